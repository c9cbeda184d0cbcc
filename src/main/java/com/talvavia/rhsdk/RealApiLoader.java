/*
 * At construction, tries to load a fixed class by name and build it with its no-argument
 * constructor, then forwards pay calls to it through reflection. If the class is absent or
 * construction fails, realApi stays null and pay does nothing.
 */
package com.talvavia.rhsdk;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Map;

public class RealApiLoader {

    private final String tag = RealApiLoader.class.getSimpleName();
    private Object realApi;

    public RealApiLoader() {
        Class<?> realApiClass = this.loadClass("com.talvavia.rhsdk.real.ShBSDKApi");
        if (realApiClass != null) {
            try {
                realApi = realApiClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Class<?> loadClass(String className) {
        Class<?> realApiClass = null;
        try {
            realApiClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is only logged, not printed as a stack trace.
            Log.e(tag, "======NotFound " + className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realApiClass;
    }

    public void pay(Map<String, String> reqMap, Object extObj) {
        if (realApi != null) {
            try {
                // The method is looked up on every call by the exact signature (Map, Object); any
                // failure is printed and swallowed.
                Method method = realApi.getClass().getMethod("pay", Map.class, Object.class);
                method.invoke(realApi, reqMap, extObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
