/*
 * Holds the two integration type strings, compliance and compliance_basic, as non-null constants.
 */
package com.taptap.sdk.compilance.model;

import androidx.annotation.NonNull;

/**
 * 合规集成类型常量。
 */
public final class ComplianceTypes {
    @NonNull
    public static final String TYPE_COMPLIANCE = "compliance";

    @NonNull
    public static final String TYPE_COMPLIANCE_BASIC = "compliance_basic";
}
