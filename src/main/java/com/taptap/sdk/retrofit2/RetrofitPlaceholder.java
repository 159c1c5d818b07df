/*
 * An empty public final class with no state or behavior; it only makes this type name exist in the
 * package.
 */
package com.taptap.sdk.retrofit2;

public final class RetrofitPlaceholder {
}
