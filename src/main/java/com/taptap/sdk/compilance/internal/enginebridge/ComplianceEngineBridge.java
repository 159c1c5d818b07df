package com.taptap.sdk.compilance.internal.enginebridge;

import android.app.Activity;

import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback;
import com.taptap.sdk.kit.internal.enginebridge.IEngineBridgeService;
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeMethod;
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeParams;
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeService;

import annotations.NonNull2;

import org.json.JSONException;

/**
 * Compliance calls exposed to the engine bridge under the service name BridgeComplianceService.
 * Each method annotation gives the name the engine calls it by, and EngineBridgeParams names the
 * argument.
 */
@EngineBridgeService("BridgeComplianceService")
public interface ComplianceEngineBridge extends IEngineBridgeService {
    @EngineBridgeMethod("startup")
    void startup(@NonNull2 Activity activity, @EngineBridgeParams("userId") @NonNull2 String userId);
    
    @EngineBridgeMethod("exit")
    void exit();
    
    @EngineBridgeMethod("registerComplianceCallback")
    void registerComplianceCallback(@NonNull2 EngineBridgeCallback callback);
    
    /**
     * The limit result comes back through the callback, not as a return value.
     */
    @EngineBridgeMethod("checkPaymentLimit")
    void checkPaymentLimit(
            @NonNull2 Activity activity, @EngineBridgeParams("amount") int amount,
            @NonNull2 EngineBridgeCallback callback
    );
    
    @EngineBridgeMethod("submitPayment")
    void submitPayment(@EngineBridgeParams("submitAmount") int submitAmount, @NonNull2 EngineBridgeCallback callback);
    
    /**
     * These three getters answer only through the callback and may throw JSONException.
     */
    @EngineBridgeMethod("getCurrentAccessToken")
    void getCurrentAccessToken(@NonNull2 EngineBridgeCallback callback) throws JSONException;
    
    @EngineBridgeMethod("getUserAgeRange")
    void getUserAgeRange(@NonNull2 EngineBridgeCallback callback) throws JSONException;
    
    @EngineBridgeMethod("getUserRemainTime")
    void getUserRemainTime(@NonNull2 EngineBridgeCallback callback) throws JSONException;
    
    @EngineBridgeMethod("setTestEnvironment")
    void setTestEnvironment(@NonNull2 Activity activity, @EngineBridgeParams("testEnv") boolean testEnv);
    
}
