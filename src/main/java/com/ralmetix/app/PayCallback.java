/*
 * Defines what a payment flow reports back: onSuccess when it succeeds, or onResult with a code
 * and message wrapped in CallbackResult.
 */
package com.ralmetix.app;

import androidx.annotation.NonNull;

public interface PayCallback {
    void onSuccess();
    void onResult(@NonNull CallbackResult result);

    class CallbackResult {
        public int code;
        public String message;
        public CallbackResult(){}
        public CallbackResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
        // 参数被忽略，字段保持默认值
        public CallbackResult(int code) {}
    }
}
