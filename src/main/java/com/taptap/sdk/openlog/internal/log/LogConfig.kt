package com.taptap.sdk.openlog.internal.log

/**
 * Where a kind of log goes: its host, its tag and its path.
 */
abstract class LogConfig {
    abstract fun host(): String

    abstract fun tag(): String

    abstract fun path(): String
}
