package com.taptap.sdk.compilance.internal;

import annotations.NonNull2;

/**
 * Operation state names as string values. All of them are private to this class.
 */
public final class OperationStatus {
    @NonNull2
    private static final String INIT = "init";
    @NonNull2
    private static final String START = "start";
    @NonNull2
    private static final String SUCCESS = "success";
    @NonNull2
    private static final String FAIL = "fail";
    @NonNull2
    private static final String CANCEL = "cancel";
}
