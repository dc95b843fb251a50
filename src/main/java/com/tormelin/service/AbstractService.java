/*
 * Base for bound services: it creates the binder in onCreate, returns that same binder from every
 * onBind call, and sets a destroyed flag in onDestroy.
 */
package com.tormelin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public abstract class AbstractService<T extends IBinder> extends Service {

    public String name;
    public T binder;
    public boolean destroyed;

    public AbstractService() {
        // Uses the simple name of the concrete subclass, not of this base class.
        name = getClass().getSimpleName();
        destroyed = false;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Nullable
    @Override
    public T onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        destroyed = false;
        // A new binder is made on each onCreate, after the destroyed flag is reset.
        binder = createBinder();
    }

    /**
     * 创建一个继承至IBinder的服务端实例
     */
    public abstract T createBinder();

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
