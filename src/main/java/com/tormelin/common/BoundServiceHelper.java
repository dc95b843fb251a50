/*
 * Starts, stops and binds one service class through the application context. bindWithExtras first
 * calls unbind, wraps the caller's listener in a forwarding ServiceConnection, and runs
 * bindService off the main thread on the NetExecutors executor. onPostExecute then stores the
 * outcome in bound and reports it through onBindResult. unbind cancels a pending bind task and
 * unbinds only a binding already reported as made, so each new bind replaces the previous one.
 */
package com.tormelin.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;

import com.tormelin.net.utils.NetExecutors;

public class BoundServiceHelper {
    /**
     * onBindResult is called once for each bind attempt that is not cancelled, with true only when
     * bindService returned true.
     */
    public static interface ServiceConnectionListener extends ServiceConnection {
        /**
         * bind结果
         */
        public void onBindResult(boolean succ);
    }

    public Context context;
    public ServiceConnection connection;
    public Class<?> serviceClass;
    public boolean bound;
    public AsyncTask<Void, Void, Boolean> task;

    public BoundServiceHelper(Context context, Class<?> serviceClass) {
        // Only the application context is kept, and every intent, start, stop, bind and unbind
        // here goes through it.
        this.context = context.getApplicationContext();
        this.serviceClass = serviceClass;
    }

    /**
     * 绑定Service
     */
    public void bindWithExtras(final Bundle bundle, final ServiceConnectionListener listener) {
        // Runs before the fields are replaced: it cancels an unfinished bind task and unbinds a
        // finished one, so the old connection is never overwritten while still registered.
        unbind();

        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                listener.onServiceConnected(name, service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                listener.onServiceDisconnected(name);
            }
        };
        // The task captures this final copy, so the cancel path unbinds exactly the connection
        // this attempt registered, even after unbind has nulled the field or a later bind has
        // replaced it.
        final ServiceConnection conn = connection;
        task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            public Boolean doInBackground(Void... voids) {
                Intent service = new Intent(context, serviceClass);
                if (bundle != null) {
                    service.putExtras(bundle);
                }
                return context.bindService(service, conn, Context.BIND_AUTO_CREATE);
            }

            @Override
            public void onCancelled(Boolean aBoolean) {
                super.onCancelled(aBoolean);
                // A bind that finished but was cancelled is released here with its own
                // connection.
                if (aBoolean != null && aBoolean) {
                    try {
                        context.unbindService(conn);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

            @Override
            public void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // bound becomes true only here and only for a non-null true result; while the task
                // runs it stays false, so unbind leaves that binding to onCancelled.
                bound = result != null && result;
                listener.onBindResult(bound);
            }
        };
        task.executeOnExecutor(NetExecutors.getExecutor());
    }

    /**
     * 绑定Service
     */
    public void bind(final ServiceConnectionListener listener) {
        bindWithExtras(null, listener);
    }

    /**
     * Cancelling does not undo a bindService call already made; the cancelled task releases that
     * binding itself.
     */
    public final void cancelTask() {
        if (task != null) {
            try {
                // cancel(true) may interrupt doInBackground; AsyncTask then hands the result to
                // onCancelled instead of onPostExecute, so onBindResult is not called.
                task.cancel(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Clearing the field makes a second call a no-op.
            task = null;
        }
    }

    public void startService() {
        startService(null);
    }

    public void startService(Bundle extra) {
        Intent service = new Intent(context, serviceClass);
        if (extra != null) {
            service.putExtras(extra);
        }
        // Any Throwable is printed and swallowed, so the caller gets no sign that the start
        // failed.
        try {
            context.startService(service);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void stopService() {
        try {
            context.stopService(new Intent(context, serviceClass));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void unbind() {
        cancelTask();

        if (bound) {
            try {
                if (connection != null) {
                    context.unbindService(connection);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Reset even when nothing was bound, so the next bind starts from a clean state.
        bound = false;
        connection = null;
    }
}
