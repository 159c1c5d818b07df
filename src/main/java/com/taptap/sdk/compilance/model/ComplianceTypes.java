package com.taptap.sdk.compilance.model;

/**
 * 合规集成类型常量。
 */
public final class ComplianceTypes {
    /**
     * String values telling which compliance integration, full or basic, is used.
     */
    @androidx.annotation.NonNull
    public static final String TYPE_COMPLIANCE = "compliance";

    @androidx.annotation.NonNull
    public static final String TYPE_COMPLIANCE_BASIC = "compliance_basic";
}
