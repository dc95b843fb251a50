/*
 * Bound service that lets other processes ask this one to reload its reading settings. onCreate
 * builds a handler and a Messenger kept in a static field, and onBind hands out that Messenger's
 * binder. A message whose what equals MSG_ACTION triggers ReadSettings.reload; any other message
 * is ignored.
 */
package com.tormelin.os;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.tormelin.setting.ReadSettings;

public class ProcessCommunicationService extends Service {
    public IncomingHandler handler;
    // 定义一个静态变量来持有服务端的 Messenger 实例
    public static Messenger messenger;

    // 服务端定义消息类型常量
    public static final int MSG_ACTION = 1;

    public static class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_ACTION) {
                ReadSettings.reload();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Depends on onCreate having set the messenger, which the service lifecycle runs before
        // any bind.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 创建服务端的 Handler 实例
        handler = new IncomingHandler();
        // 创建服务端的 Messenger 实例
        messenger = new Messenger(handler);
    }

    
}
