/*
 * Declares an empty final class with no members in the internal HTTP package.
 */
package com.taptap.sdk.kit.internal.http;

public final class HttpRequestUtils {
}
