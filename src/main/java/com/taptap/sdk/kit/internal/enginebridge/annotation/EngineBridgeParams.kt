package com.taptap.sdk.kit.internal.enginebridge.annotation

/**
 * The name of the engine's argument that a bridge method parameter takes.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class EngineBridgeParams(val value: String)
