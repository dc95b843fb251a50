package com.cd.anr.hooker.checker;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * ContentObserver that hands itself to ContentObserverHooker so its handler may be replaced.
 */
public class MyContentObserver extends ContentObserver {

    public MyContentObserver(Handler handler) {
        super(handler);
        ContentObserverHooker.resetHandler(this);
    }

    // Leaves the handler untouched.
    public MyContentObserver(Handler handler, int flag) {
        super(handler);
    }
}
