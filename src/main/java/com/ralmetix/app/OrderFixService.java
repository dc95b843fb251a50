/*
 * Base for order-fixing services: an AbstractService whose binder lets clients start a fix and
 * register a listener that is called when the fix completes.
 */
package com.ralmetix.app;

import android.os.IBinder;

import com.tormelin.service.AbstractService;

public abstract class OrderFixService extends AbstractService<OrderFixService.FixBinder> {
    public interface OnCompleteListener {
        /**
         * 补单完成后回调
         */
        void onComplete();
    }

    public interface FixBinder extends IBinder {
        /**
         * 取消补单
         */
        void startFix();

        /**
         * 注册补单完成回调
         */
        void registerCompleteListener(OnCompleteListener listener);
    }
}
