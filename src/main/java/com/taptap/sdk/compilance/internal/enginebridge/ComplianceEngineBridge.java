/*
 * Declares the calls of the engine-bridge service annotated as BridgeComplianceService. Each
 * @EngineBridgeMethod name equals its Java method name, and each @EngineBridgeParams key equals
 * its parameter name. Activity and callback arguments carry no key. Six methods return results
 * through an EngineBridgeCallback, while startup, exit and setTestEnvironment take none. The three
 * getters declare JSONException.
 */
package com.taptap.sdk.compilance.internal.enginebridge;

import android.app.Activity;

import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback;
import com.taptap.sdk.kit.internal.enginebridge.IEngineBridgeService;
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeMethod;
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeParams;
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeService;

import androidx.annotation.NonNull;

import org.json.JSONException;

@EngineBridgeService("BridgeComplianceService")
public interface ComplianceEngineBridge extends IEngineBridgeService {
    @EngineBridgeMethod("startup")
    void startup(@NonNull Activity activity, @EngineBridgeParams("userId") @NonNull String userId);
    
    @EngineBridgeMethod("exit")
    void exit();
    
    @EngineBridgeMethod("registerComplianceCallback")
    void registerComplianceCallback(@NonNull EngineBridgeCallback callback);
    
    /**
     * Takes both an Activity and a callback, with the amount as an int under the key amount.
     * submitPayment uses the separate key submitAmount.
     */
    @EngineBridgeMethod("checkPaymentLimit")
    void checkPaymentLimit(
            @NonNull Activity activity, @EngineBridgeParams("amount") int amount,
            @NonNull EngineBridgeCallback callback
    );
    
    @EngineBridgeMethod("submitPayment")
    void submitPayment(@EngineBridgeParams("submitAmount") int submitAmount, @NonNull EngineBridgeCallback callback);
    
    @EngineBridgeMethod("getCurrentAccessToken")
    void getCurrentAccessToken(@NonNull EngineBridgeCallback callback) throws JSONException;
    
    @EngineBridgeMethod("getUserAgeRange")
    void getUserAgeRange(@NonNull EngineBridgeCallback callback) throws JSONException;
    
    @EngineBridgeMethod("getUserRemainTime")
    void getUserRemainTime(@NonNull EngineBridgeCallback callback) throws JSONException;
    
    @EngineBridgeMethod("setTestEnvironment")
    void setTestEnvironment(@NonNull Activity activity, @EngineBridgeParams("testEnv") boolean testEnv);
    
}
