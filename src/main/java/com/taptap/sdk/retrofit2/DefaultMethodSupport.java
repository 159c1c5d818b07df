package com.taptap.sdk.retrofit2;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

/**
 * Calls an interface's default method on a proxy of that interface.
 */
final class DefaultMethodSupport {
    private DefaultMethodSupport() {
    }

    static Object invoke(Method method, Class<?> declaringClass, Object proxy, Object[] args) throws Throwable {
        return MethodHandles.privateLookupIn(declaringClass, MethodHandles.lookup())
                .unreflectSpecial(method, declaringClass)
                .bindTo(proxy)
                .invokeWithArguments(args);
    }
}
