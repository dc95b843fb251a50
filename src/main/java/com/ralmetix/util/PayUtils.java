package com.ralmetix.util;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/** The pay module's entry: its context and the listeners told of each successful payment. */
public final class PayUtils {

    private static final CopyOnWriteArrayList<PaySuccessListener> listeners = new CopyOnWriteArrayList<>();
    private static Context context;

    public interface PaySuccessListener {
        void onPaySuccess(PayResult result);
    }

    /** A payment that went through: the product bought and its order. */
    public static class PayResult {
        public String productId;
        public String orderId;
    }

    private PayUtils() {
    }

    public static void init(Context context) {
        PayUtils.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static void addSuccessListener(PaySuccessListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public static void removeSuccessListener(PaySuccessListener listener) {
        listeners.remove(listener);
    }

    public static void register(PaySuccessListener listener) {
        addSuccessListener(listener);
    }

    public static void unregister(PaySuccessListener listener) {
        removeSuccessListener(listener);
    }
}
