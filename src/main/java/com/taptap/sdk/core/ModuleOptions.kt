/*
 * A module options type in core, with the ITapTapOptionsInternal contract.
 */
package com.taptap.sdk.core

import com.taptap.sdk.kit.ITapTapOptionsInternal

interface ModuleOptions : ITapTapOptionsInternal
