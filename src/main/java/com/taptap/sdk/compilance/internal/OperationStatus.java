/*
 * Holds five private, non-null status strings: init, start, success, fail and cancel.
 */
package com.taptap.sdk.compilance.internal;

import androidx.annotation.NonNull;

public final class OperationStatus {
    @NonNull
    private static final String INIT = "init";
    @NonNull
    private static final String START = "start";
    @NonNull
    private static final String SUCCESS = "success";
    @NonNull
    private static final String FAIL = "fail";
    @NonNull
    private static final String CANCEL = "cancel";
}
