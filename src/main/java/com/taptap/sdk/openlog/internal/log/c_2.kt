package com.taptap.sdk.openlog.internal.log

/**
 * Where a kind of log goes: h() its host, l() its tag, m() its path.
 */
abstract class c_2 {
    abstract fun h(): String

    abstract fun l(): String

    abstract fun m(): String
}
