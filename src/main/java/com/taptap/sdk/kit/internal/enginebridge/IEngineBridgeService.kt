package com.taptap.sdk.kit.internal.enginebridge

/**
 * Marks a service that an engine calls through the bridge.
 */
interface IEngineBridgeService
