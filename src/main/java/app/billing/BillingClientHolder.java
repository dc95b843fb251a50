/*
 * Wraps one Play Billing client at a time and lets many callers share its connection.
 * startConnection counts callers and answers at once when already connected. Otherwise it queues
 * each listener while a single connect attempt runs through KotlinUtils.runSafelyOnIo, retried up
 * to MAX_RETRY_COUNT times; the setup result or a disconnect then goes to the queued listeners,
 * each removed after its call. endConnection closes the real client only after the count reaches
 * zero and RECONNECT_DELAY_MS passes with no new start. Purchase updates go to the registered
 * BillingListeners, and the other BillingClient methods pass straight to the current client, which
 * is rebuilt when found CLOSED.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.tormelin.common.ToastUtil;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.net.utils.NetExecutors;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import analytics.CrashReporter;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import executor.DelegateExecutorService;
import app.util.core.ErrorLogger;

/**
 * 包装BillingClient防止重复链接，多客户端等问题
 */
public class BillingClientHolder extends BillingClient implements PurchasesUpdatedListener {
    /**
     * Created only by getInstance; the constructor is public, so other holders can still be built
     * directly.
     */
    public static BillingClientHolder instance;
    /**
     * Caps the extra attempts after a failed setup. retryCount starts at 0 and a failure retries
     * while retryCount < 3, so the attempts run 0, 1, 2, 3; after the fourth failure that result
     * is delivered. That makes at most four startConnection calls, with no delay between them.
     */
    public static final int MAX_RETRY_COUNT = 3; // 连接失败时的最大重试次数
    /**
     * 120_000 ms is two minutes, the wait between the last endConnection and the real
     * endConnection on the client.
     */
    public static final int RECONNECT_DELAY_MS = 120_000;// 120秒
    public final Context appContext;
    /**
     * Replaced only in startConnection when the state is CLOSED. It is volatile so that the
     * connect task and the delegate methods read the newest client.
     */
    @NonNull
    public volatile BillingClient billingClient;

    // 更新
    public final List<BillingListener> purchaseCallbacks;

    // 状态
    public volatile boolean connecting = false;
    /**
     * Callers waiting for the current attempt. Every access is inside synchronized
     * (stateListeners), and each entry gets one setup or disconnect callback before it is removed.
     */
    public final List<BillingClientStateListener> stateListeners;
    /**
     * Goes up by one for each startConnection and down by one for each endConnection, and is
     * clamped at zero. It has no lock.
     */
    public int connectCount;
    /**
     * Posted by endConnection and removed again by startConnection. When it runs, it closes the
     * current client and clears connecting; any exception is only logged and reported.
     */
    public final ManagedRunnable endConnectionTask = new ManagedRunnable() {
        @Override
        public void execute() {
            try {
                billingClient.endConnection();
                connecting = false;
            } catch (Exception e) {
                ErrorLogger.reportFailure(e);
                CrashReporter.reportException(e);
            }
        }
    };

    /**
     * The same wrapped executor is injected into every client that createBillingClient builds.
     */
    public final ExecutorService executor;

    public BillingClientHolder(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
        // The executor must exist before createBillingClient runs, because injectExecutor hands it
        // to the new client.
        this.executor = createWrappedExecutor();
        this.purchaseCallbacks = new ArrayList<>();
        this.stateListeners = new ArrayList<>();
        this.billingClient = createBillingClient();
    }

    /**
     * Synchronized, so concurrent first calls still create only one holder; the context of later
     * calls is ignored.
     */
    public static synchronized BillingClientHolder getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new BillingClientHolder(context);
        }
        return instance;
    }

    @NonNull
    public final BillingClient createBillingClient() {
        BillingClient.Builder builder = BillingClient.newBuilder(appContext);
        builder.setListener(this);
        BillingClient client = builder.enablePendingPurchases().build();
        injectExecutor(client, executor);
        return client;
    }

    /**
     * Builds a fixed pool of one thread per CPU. A SynchronousQueue stores nothing, so when every
     * thread is busy a new task is rejected by the default handler. For example, with 8 cores a
     * ninth concurrent task throws RejectedExecutionException.
     */
    public final ExecutorService createExecutor() {
        final int cpuCount = Runtime.getRuntime().availableProcessors();
        final ThreadFactory threadFactory = new ThreadFactory() {
            public final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                // Threads are numbered from 1 in creation order.
                final String name = "Google-billing  #" + counter.getAndIncrement();
                return new Thread(runnable, name);
            }
        };
        return new ThreadPoolExecutor(
                cpuCount,
                cpuCount, // 最大线程数等于核心线程数，即固定大小
                8L,
                TimeUnit.SECONDS, // 超时单位
                new SynchronousQueue<>(),
                threadFactory // 自定义线程工厂
        ) {
            // Both shutdown calls are overridden to do nothing, so users of the pool cannot stop
            // it.
            @Override
            public void shutdown() {
                // 禁止关闭
            }

            @Override
            public List<Runnable> shutdownNow() {
                // 禁止强制关闭并返回空列表
                return Collections.emptyList();
            }
        };
    }

    public final ExecutorService createWrappedExecutor() {
        // Wraps the shared NetExecutors executor. shutdown and shutdownNow on the wrapper do
        // nothing, so they never reach the shared executor.
        final ExecutorService executorService = NetExecutors.getExecutor();
        return new DelegateExecutorService(executorService) {
            @Override
            public void shutdown() {
                // 禁止关闭
            }

            @Override
            public List<Runnable> shutdownNow() {
                return Collections.emptyList();
            }
        };
    }

    public static void injectExecutor(@NonNull BillingClient client, @NonNull ExecutorService executor) {
        // Looks up the named declared field on BillingClientImpl by reflection, writes the
        // executor into it, and restores the field's previous accessible flag. If the class or
        // field is not found, or the write fails, the error is reported and the client keeps
        // whatever it had.
        try {
            // 注入Executor
            Class<?> clientImplClass = Class.forName("com.android.billingclient.api.BillingClientImpl");
            Field executorServiceField = clientImplClass.getDeclaredField("zzD");
            boolean accessible = executorServiceField.isAccessible();
            executorServiceField.setAccessible(true); // 设置为可访问
            executorServiceField.get(client);
            // 替换线程池为自定义实例
            executorServiceField.set(client, executor);
            executorServiceField.setAccessible(accessible);
        } catch (Throwable e) {
            ErrorLogger.reportFailure(e);
            CrashReporter.reportWithLevel(e, 6);
        }
    }

    // 监听器
    @NonNull
    public final BillingClientStateListener createStateListener() {
        // Records the thread that creates the listener. startConnection creates it, so callbacks
        // return to the main thread only when the connect began there.
        final boolean isMainThread = DeviceUtils2.isMainThread();

        // 若发起时在主线程而回调不在主线程，则切回主线程分发
        return new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // The result is posted to the main thread only if the connect began there and the
                // callback arrived elsewhere; in every other case it is delivered on the
                // callback's own thread.
                if (isMainThread && !DeviceUtils2.isMainThread()) {
                    ActivityRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyServiceDisconnected();
                        }
                    });
                } else {
                    notifyServiceDisconnected();
                }
            }

            @Override
            public void onBillingSetupFinished(@NonNull final BillingResult result) {
                if (isMainThread && !DeviceUtils2.isMainThread()) {
                    ActivityRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            notifySetupResult(result);
                        }
                    });
                } else {
                    notifySetupResult(result);
                }
            }
        };
    }

    /**
     * 带次数限制的重试连接
     */
    public static void connect(BillingClient client, int retryCount, BillingClientStateListener listener) {
        // Starts one connection attempt through a retry listener. A null client ends the call with
        // no callback.
        if (client == null) return;

        BillingClientStateListener retryListener = createRetryListener(client, retryCount, listener);

        try {
            client.startConnection(retryListener);
        } catch (Throwable throwable) {
            ErrorLogger.reportFailure(throwable);
            final String crashMessage = Log.getStackTraceString(throwable);
            // The stack trace text is matched literally. On the bind-limit message, the report
            // goes out at level 6 and the process exits; any other exception is reported at level
            // 5.
            if (crashMessage.contains("Too many bind requests(999+) for service Intent")) {
                CrashReporter.reportMessage(crashMessage, 6, "Pay");
                System.exit(0);
            } else {
                CrashReporter.reportMessage(crashMessage, 5, "Pay");
                if (listener != null) {
                    // This synthetic result, code 999 with the trace in its debug message, goes
                    // straight to listener and bypasses the retry listener. A startConnection that
                    // throws is therefore never retried.
                    listener.onBillingSetupFinished(BillingResult.newBuilder()
                            .setResponseCode(999)
                            .setDebugMessage("connect google pay service crash\uff1a".concat(crashMessage))
                            .build());
                }
            }
        }
    }

    public static void postConnect(BillingClient client, int retryCount, BillingClientStateListener listener) {
        // 以弱引用持有client
        WeakReference<BillingClient> clientRef = new WeakReference<>(client);

        KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
            @Override
            public void run() {
                BillingClient client = clientRef.get();
                if (client == null) {
                    return;
                }
                connect(client, retryCount, listener);
            }
        });
    }

    @NonNull
    public static BillingClientStateListener createRetryListener(BillingClient client, int retryCount, BillingClientStateListener listener) {
        // The weak reference means a collected client ends the retry chain silently, with no
        // result delivered to listener.
        WeakReference<BillingClient> clientRef = new WeakReference<>(client);
        return new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                BillingClient client = clientRef.get();
                if (client == null) {
                    return;
                }

                // Only a non-OK code retries, and only while retryCount is below MAX_RETRY_COUNT.
                // An OK result, or a failure at retryCount 3, falls through to listener.
                boolean shouldRetry = billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK &&
                        retryCount < MAX_RETRY_COUNT;

                if (shouldRetry) {
                    int nextRetry = retryCount + 1;
                    postConnect(client, nextRetry, listener);
                    return;
                }

                // listener receives either OK or the last failing result after the retries run
                // out.
                listener.onBillingSetupFinished(billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is passed on directly and starts no retry.
                if (null != listener) {
                    listener.onBillingServiceDisconnected();
                }
            }
        };
    }

    /*
    接口封装
     */
    /*********************************************************************************
     *                                   连接管理
     *********************************************************************************/
    /**
     * 获取驱动连接
     */
    @Override
    public void startConnection(@NonNull BillingClientStateListener listener) {
        // Cancels a pending delayed close, so a start inside the two-minute window keeps the
        // existing connection.
        ActivityRunner.removeCallbacks(endConnectionTask);
        connectCount++;
        final int state = getConnectionState();
        // When already connected, the listener is answered on the caller's thread with a newly
        // built OK result. It is never queued, so it gets no later disconnect callback from this
        // holder.
        if (state == ConnectionState.CONNECTED) {
            listener.onBillingSetupFinished(BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.OK)
                    .build());
            return;
        }

        synchronized (stateListeners) {
            stateListeners.add(listener);
        }

        // While an attempt is in flight, a later caller is only queued, and that attempt's notify
        // call answers it. The flag is cleared in the notify methods' finally blocks and in
        // endConnectionTask.
        if (connecting) {
            return;
        }
        connecting = true;

        if (state == ConnectionState.DISCONNECTED || state == ConnectionState.CLOSED) {
            // supports reconnection
            if (state == ConnectionState.CLOSED) {
                billingClient = createBillingClient();
            }
        }

        // Built here so that it records the thread of this startConnection call. The attempt
        // always starts with retryCount 0.
        final BillingClientStateListener wrappedListener = createStateListener();
        postConnect(billingClient, 0, wrappedListener);
    }

    /**
     * Calls onBillingServiceDisconnected on each queued listener and removes it. If a listener
     * throws, the loop stops, and the listeners after it stay queued for the next result;
     * connecting is cleared in every case.
     */
    public final void notifyServiceDisconnected() {
        try {
            synchronized (stateListeners) {
                Iterator<BillingClientStateListener> iterator = stateListeners.iterator();
                while (iterator.hasNext()) {
                    final BillingClientStateListener listener = iterator.next();
                    listener.onBillingServiceDisconnected();
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            ErrorLogger.reportFailure(e);
            CrashReporter.reportException(e);
        } finally {
            connecting = false;
        }
    }

    /**
     * Same one-shot fan-out for the setup result. Each queued listener gets the result once and is
     * removed, and a throwing listener leaves the ones after it queued.
     */
    public final void notifySetupResult(BillingResult result) {
        try {
            synchronized (stateListeners) {
                Iterator<BillingClientStateListener> iterator = stateListeners.iterator();
                while (iterator.hasNext()) {
                    final BillingClientStateListener listener = iterator.next();
                    listener.onBillingSetupFinished(result);
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            ErrorLogger.reportFailure(e);
            CrashReporter.reportException(e);
        } finally {
            connecting = false;
        }
    }

    /**
     * Reference-counted release. For example, two callers that start make the count 2; the first
     * endConnection brings it to 1 and does nothing more. The second brings it to 0 and posts the
     * close for 120 s later. Extra calls clamp the count at 0 and post the close again.
     */
    @Override
    public void endConnection() {
        connectCount--;
        if (connectCount <= 0) {
            connectCount = 0;
            ActivityRunner.postDelayed(endConnectionTask, RECONNECT_DELAY_MS);
        }
    }

    // 外部优惠相关接口，未实现

    @NonNull
    @Override
    public BillingResult showExternalOfferInformationDialog(@NonNull Activity activity, @NonNull ExternalOfferInformationDialogListener listener) {
        return null;
    }

    @Override
    public void isExternalOfferAvailableAsync(@NonNull ExternalOfferAvailabilityListener listener) {

    }

    @Override
    public void createExternalOfferReportingDetailsAsync(@NonNull ExternalOfferReportingDetailsListener listener) {
    }

    /*********************************************************************************
     *                                   消费管理
     *********************************************************************************/
    public void addPurchaseListener(final BillingListener callback) {
        // A null callback is ignored.
        if (callback == null) return;

        synchronized (purchaseCallbacks) {
            // Uses equals, so a listener registered twice is called only once per update.
            if (!purchaseCallbacks.contains(callback)) {
                purchaseCallbacks.add(callback);
            }
        }
    }

    public void removePurchaseListener(BillingListener callback) {
        // Removing a null or unregistered listener leaves the list unchanged.
        if (callback == null) return;

        synchronized (purchaseCallbacks) {
            purchaseCallbacks.remove(callback);
        }
    }

    /**
     * Calls each listener while purchaseCallbacks is locked and being iterated, so onPurchases
     * must not add or remove listeners on this thread. purchases may be null and is passed through
     * unchanged.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        synchronized (purchaseCallbacks) {
            for (BillingListener listener : purchaseCallbacks) {
                listener.onPurchases(billingResult, purchases);
            }
        }
    }

    /**
     * Reads a declared field of the current client by reflection. It shows a toast saying whether
     * that value is the NetExecutors executor itself, along with the value; a failure is only
     * logged.
     */
    public final void logExecutorState() {
        try {
            Class<?> clientImplClass = Class.forName("com.android.billingclient.api.BillingClientImpl");
            Field executorServiceField = clientImplClass.getDeclaredField("zzA");
            boolean accessible = executorServiceField.isAccessible();
            executorServiceField.setAccessible(true);

            Object currentExecutor = executorServiceField.get(billingClient);
            ToastUtil.show("working ExecutorService:" + (currentExecutor == NetExecutors.getExecutor()) + ",o:" + currentExecutor);

            executorServiceField.setAccessible(accessible);
        } catch (Throwable throwable) {
            ErrorLogger.reportFailure(throwable);
        }
    }

    /**
     * From here on, each BillingClient method forwards to billingClient as it stands at call time,
     * which may be a client rebuilt by startConnection.
     */
    @Override
    public void isAlternativeBillingOnlyAvailableAsync(@NonNull AlternativeBillingOnlyAvailabilityListener listener) {
        billingClient.isAlternativeBillingOnlyAvailableAsync(listener);
    }

    @NonNull
    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(@NonNull Activity activity, @NonNull AlternativeBillingOnlyInformationDialogListener listener) {
        return billingClient.showAlternativeBillingOnlyInformationDialog(activity, listener);
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(@NonNull AlternativeBillingOnlyReportingDetailsListener listener) {
        billingClient.createAlternativeBillingOnlyReportingDetailsAsync(listener);
    }

    @Override
    public boolean isReady() {
        return billingClient.isReady();
    }

    @NonNull
    @Override
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        return billingClient.launchBillingFlow(activity, params);
    }

    /**
     * startConnection reads this state, so it always reflects the client currently held.
     */
    @Override
    public int getConnectionState() {
        return billingClient.getConnectionState();
    }

    @NonNull
    @Override
    public BillingResult isFeatureSupported(@NonNull String featureType) {
        return billingClient.isFeatureSupported(featureType);
    }

    /*********************************************************************************
     *                              Google 接口                                 *
     *********************************************************************************/
    /**
     * 查询商品
     *
     * @param params   查询参数
     * @param listener 查询回调
     */
    @Override
    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params, @NonNull ProductDetailsResponseListener listener) {
        billingClient.queryProductDetailsAsync(params, listener);
    }

    /**
     * 查询历史订单
     *
     * @param queryPurchaseHistoryParams 查询参数
     * @param listener                   查询回调
     */
    @Override
    public void queryPurchaseHistoryAsync(@NonNull QueryPurchaseHistoryParams queryPurchaseHistoryParams, @NonNull PurchaseHistoryResponseListener listener) {
        billingClient.queryPurchaseHistoryAsync(queryPurchaseHistoryParams, listener);
    }

    @Override
    public void queryPurchaseHistoryAsync(@NonNull String productType, @NonNull PurchaseHistoryResponseListener listener) {
        billingClient.queryPurchaseHistoryAsync(productType, listener);
    }

    /**
     * 查询当前持有的订单
     */
    @Override
    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params, @NonNull PurchasesResponseListener listener) {
        billingClient.queryPurchasesAsync(params, listener);
    }

    @Override
    public void queryPurchasesAsync(@NonNull String skuType, @NonNull PurchasesResponseListener listener) {
        billingClient.queryPurchasesAsync(skuType, listener);
    }

    @Deprecated
    @Override
    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener listener) {
        billingClient.querySkuDetailsAsync(params, listener);
    }

    /**
     * 显示应用内消息
     *
     * @param activity 上下文
     * @param params   消息参数
     * @param listener 结果回调
     */
    @NonNull
    @Override
    public BillingResult showInAppMessages(@NonNull Activity activity, @NonNull InAppMessageParams params, @NonNull InAppMessageResponseListener listener) {
        return billingClient.showInAppMessages(activity, params, listener);
    }

    /**
     * 消费订单
     *
     * @param consumeParams  消费参数
     * @param consumeListner 消费结果
     */
    @Override
    public void consumeAsync(@NonNull ConsumeParams consumeParams, @NonNull ConsumeResponseListener consumeListner) {
        billingClient.consumeAsync(consumeParams, consumeListner);
    }

    @Override
    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams acknowledgePurchaseParams, @NonNull AcknowledgePurchaseResponseListener listener) {
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
    }

    @Override
    public void getBillingConfigAsync(@NonNull GetBillingConfigParams params, @NonNull BillingConfigResponseListener listener) {
        billingClient.getBillingConfigAsync(params, listener);
    }
}
