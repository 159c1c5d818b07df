package com.taptap.sdk.kit.internal.store

/**
 * An entry kept in a store; the store hands entries back in this order.
 */
interface Storable<T> : Comparable<T>
