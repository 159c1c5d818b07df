package com.taptap.sdk.kit.internal.enginebridge.annotation

/**
 * The name under which the engine finds a bridge service.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class EngineBridgeService(val value: String)
