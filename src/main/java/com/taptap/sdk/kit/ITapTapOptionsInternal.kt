package com.taptap.sdk.kit

/**
 * A module's own options; TapServices hands each to the service of the same module name.
 */
interface ITapTapOptionsInternal {
    val moduleName: String
}
