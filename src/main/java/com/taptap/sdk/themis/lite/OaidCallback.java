/*
 * DelayedReportTask calls the cached identifier method first and the vendor method second.
 */
package com.taptap.sdk.themis.lite;

public interface OaidCallback {

    void onOaidCached(String oaid);

    void onVendorReported(String vendor);
}
