/*
 * Holds a screen lock while the reader is in the foreground. onResume acquires the lock and
 * re-applies it with default flags, and onPause releases it. An AtomicBoolean makes each acquire
 * and each release happen only once per resume and pause.
 */
package com.tormelin;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

import readerlock.ReaderHelper;
import readerlock.ScreenLockUtils;

public class TextReaderActivity extends ReaderActivity {
    private ReaderHelper readerHelper;

    /** 是否已持有屏幕锁，用于防止重复申请/释放锁 */
    private AtomicBoolean loadingFlag;

    /** 屏幕锁令牌，由 {@link ScreenLockUtils} 管理 */
    private int screenLockToken;

    /**
     * 申请屏幕锁。
     */
    private void acquireScreenLock() {
        try {
            // compareAndSet lets only the first call after a release acquire; the flag is null
            // before onCreate, so nothing happens then.
            if (loadingFlag != null && loadingFlag.compareAndSet(false, true)) {
                screenLockToken = ScreenLockUtils.acquireLock(this);
            }
        } catch (Exception ex) {
            // Rolls the flag back when acquiring throws, so the next onResume tries again and
            // onPause does not release a token that was never granted.
            if (loadingFlag != null) {
                loadingFlag.compareAndSet(true, false);
            }
            String msg = ex.getMessage();
        }
    }

    /**
     * 释放屏幕锁。
     */
    private void releaseScreenLock() {
        // Releases only if the flag was set, using the token that acquireLock returned.
        if (loadingFlag != null && loadingFlag.compareAndSet(true, false)) {
            ScreenLockUtils.releaseLock(this, screenLockToken);
        }
    }

    /**
     * 通知 ReaderHelper 工作状态变更。
     */
    public void notifyHelperState(boolean working) {
        if (readerHelper != null) {
            readerHelper.onStateChanged(working);
        }
    }

    /**
     * 持有锁时重新应用屏幕锁。
     */
    private void reapplyScreenLock() {
        if (loadingFlag != null && loadingFlag.get()) {
            ScreenLockUtils.reapplyLock(this, ScreenLockUtils.defaultFlags(), screenLockToken);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the first onResume, so the lock calls take effect from then on.
        loadingFlag = new AtomicBoolean(false);
        readerHelper = new ReaderHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseScreenLock();
    }

    @Override
    public void onResume() {
        super.onResume();
        acquireScreenLock();
        reapplyScreenLock();
        if (readerHelper != null) {
            readerHelper.resume();
        }
    }
}
