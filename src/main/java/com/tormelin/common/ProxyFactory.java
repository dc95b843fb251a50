/*
 * Wraps an object in a java.lang.reflect.Proxy whose handler forwards each interface call to the
 * object, unless a flag check blocks it. createProxy builds the proxy over the interfaces declared
 * directly by the target's class and gives a ProxyHandler the flags, tag and extra. On every call,
 * a positive flags value makes the handler consult AppUtils.checkDeviceFlag with the target's
 * hash. A false answer turns the call into a null result without reaching the target.
 */
package com.tormelin.common;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.data.AppUtils;

public class ProxyFactory<O> {
    public static final int DEFAULT_FLAGS = 1000;

    public class ProxyHandler implements InvocationHandler {
        public Context context;
        public Object target;
        public int targetHash;
        public String tag;
        public String extra;

        // 掩体, 如果值大于0, 掩体打开; 否则掩体关闭
        public int flags = DEFAULT_FLAGS;

        public ProxyHandler(Object target) {
            this(null, target, DEFAULT_FLAGS, null, null);
        }

        public ProxyHandler(Object target, int flags) {
            this(null, target, flags, null, null);
        }

        public ProxyHandler(Context context, Object target, String tag, String extra) {
            this(context, target, DEFAULT_FLAGS, tag, extra);
        }

        public ProxyHandler(Context context, Object target, int flags, String tag, String extra) {
            this.target = target;
            // The hash is computed once here and a null target gives 0, so later changes to the
            // target's hashCode do not affect the flag check.
            this.targetHash = target != null ? target.hashCode() : 0;
            this.flags = flags;
            this.context = context;
            this.tag = tag;
            this.extra = extra;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result;
            // A flags value of zero or less skips the check and always forwards the call.
            if (flags > 0 && !AppUtils.checkDeviceFlag(targetHash, flags)) {
                result = null;
            } else {
                try {
                    result = method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    // Unwrap so callers see the target's own exception instead of the reflective
                    // wrapper.
                    throw e.getCause();
                }
            }

            return result;
        }
    }

    public O createProxy(Context context, O target, int flags, String tag, String extra) {
        O linner = null;
        if (target != null) {
            try {
                // Only interfaces declared directly by the target's class are proxied, so the
                // result can be cast only to those; any failure while building leaves the method
                // returning null.
                linner = (O) Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(),
                        new ProxyHandler(context, target, flags, tag, extra));
            } catch(Throwable e) {
                e.getMessage();
            }
        }
        return linner;
    }

    public O createProxy(Context context, O target, String tag, String extra) {
        return createProxy(context, target, DEFAULT_FLAGS, tag, extra);
    }

    public O createProxy(O target) {
        return createProxy(null, target, DEFAULT_FLAGS, null, null);
    }

    public O createProxy(O target, int flags) {
        return createProxy(null, target, flags, null, null);
    }
}
