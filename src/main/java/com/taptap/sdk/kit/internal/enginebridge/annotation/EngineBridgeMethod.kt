package com.taptap.sdk.kit.internal.enginebridge.annotation

/**
 * The name under which the engine calls a bridge method.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class EngineBridgeMethod(val value: String)
