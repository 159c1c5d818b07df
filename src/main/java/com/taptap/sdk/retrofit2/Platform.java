/*
 * Picks per-runtime behavior for interface proxies: whether a reflected method is a default
 * method, how to call it on a proxy, and how to name a parameter in messages. The base class
 * treats no method as default, so invokeDefault may only be reached after isDefaultMethod returned
 * true; otherwise it throws AssertionError. Java8 and Api24Platform answer the check with
 * Method.isDefault and hand the call to DefaultMethodSupport, and Api24Platform refuses the call
 * below API 26.
 */
package com.taptap.sdk.retrofit2;

import android.annotation.TargetApi;
import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

class Platform {
  boolean isDefaultMethod(Method method) {
    return false;
  }

  @Nullable Object invokeDefault(Method method, Class<?> declaringClass, Object proxy,
      @Nullable Object[] args) throws Throwable {
    throw new AssertionError();
  }

  /**
   * Index is zero-based but the message is one-based, so index 0 yields "parameter #1".
   */
  String describeParameter(Method method, int index) {
    return "parameter #" + (index + 1);
  }

  @IgnoreJRERequirement
  static class Java8 extends Platform {
    @Override boolean isDefaultMethod(Method method) {
      return method.isDefault();
    }

    @Override Object invokeDefault(Method method, Class<?> declaringClass, Object proxy,
        @Nullable Object[] args) throws Throwable {
      return DefaultMethodSupport.invoke(method, declaringClass, proxy, args);
    }

    @Override String describeParameter(Method method, int index) {
      // Names are present only when the class was compiled with parameter metadata; otherwise this
      // falls back to the numbered form, so index 2 becomes "parameter #3".
      Parameter parameter = method.getParameters()[index];
      if (parameter.isNamePresent()) {
        return "parameter '" + parameter.getName() + "'";
      }
      return super.describeParameter(method, index);
    }
  }

  @TargetApi(24)
  @IgnoreJRERequirement
  static final class Api24Platform extends Platform {
    @Override boolean isDefaultMethod(Method method) {
      return method.isDefault();
    }

    @Override Object invokeDefault(Method method, Class<?> declaringClass, Object proxy,
        @Nullable Object[] args) throws Throwable {
      // This class delegates only from API 26 up; on 24 and 25 the call fails at once with
      // UnsupportedOperationException.
      if (Build.VERSION.SDK_INT < 26) {
        throw new UnsupportedOperationException(
            "Calling default methods on API 24 and 25 is not supported");
      }
      return DefaultMethodSupport.invoke(method, declaringClass, proxy, args);
    }

  }
}
