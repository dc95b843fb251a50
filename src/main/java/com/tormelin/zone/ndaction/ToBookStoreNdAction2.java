/*
 * Switches to a bookstore tab chosen by the "tabid" or "channelid" parameters. Parsing and a cache
 * lookup run on a NetExecutors thread. The resulting index is then posted to the main thread,
 * where AccountHelper.toBookStore opens the store unless the activity has been destroyed in the
 * meantime. The method returns 0 at once, before any of that work has run.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.AccountHelper;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.BookStoreActivity;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.core.ErrorLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ToBookStoreNdAction2 extends ActionHandler {

    public ToBookStoreNdAction2() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, ActionRequest actionRequest,
                               NdActionHandler handler) {

        // The activity is captured now because the runnables run later. Holding it through a
        // WeakReference lets it be collected if it goes away before they finish.
        WeakReference<Activity> activityRef = new WeakReference<>(getActivity());

        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                int tabIndex = -1;//页签index

                int channelId = -1;//频道ID


                // A missing, empty or non-numeric tabid leaves tabIndex at -1; parse errors are
                // logged rather than aborting the switch.
                try {
                    String tabIDString = actionRequest.getParameter("tabid");

                    if(!StringUtils.isEmpty(tabIDString)) {
                        tabIndex = Integer.parseInt(tabIDString);
                    }

                } catch (Throwable ex) {
                    ErrorLogger.log(ex);
                }

                // channelid is parsed independently, so a bad tabid does not prevent the channel
                // lookup.
                try {
                    String channelIDString = actionRequest.getParameter("channelid");

                    if(!StringUtils.isEmpty(channelIDString)) {
                        channelId = Integer.parseInt(channelIDString);
                    }

                } catch (Throwable ex) {
                    ErrorLogger.log(ex);
                }

                // 判断channelid
                if(channelId != -1) {

                    // Reads the stored store configuration synchronously; the blocking stays on
                    // the executor thread.
                    String cacheFileName = BookStoreActivity.getStoreConfigCacheFilePath();

                    HttpCacheHelper.Builder builder = CacheBuilderFactory.createCacheBuilder(
                            HttpCacheHelper.INSTANCE, ProtocolData.Response140.class
                    );
                    builder.setCacheKey(cacheFileName);
                    builder.setSync(true);
                    ProtocolData.Response140 response140 = (ProtocolData.Response140) builder.fetch();

                    if (response140 != null) {

                        ArrayList<ProtocolData.ChannelDto> channels = response140.channels;

                        if (channels != null && !channels.isEmpty()) {
                            int tabCount = channels.size();

                            // The position of the first channel whose id matches overrides tabid.
                            // With channel ids 5, 9 and 12 and channelid 9, tabIndex becomes 1.
                            // With no match, no cached response or an empty list, tabIndex keeps
                            // the tabid value or -1.
                            for (int i = 0; i < tabCount; i++) {
                                ProtocolData.ChannelDto channel = channels.get(i);

                                if(channel.channelId == channelId) {
                                    tabIndex = i;
                                    break;
                                }
                            }
                        }
                    }

                }

                int finalTabIndex = tabIndex;
                ActivityRunner.runOnMainThread(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        // The reference is read again on the main thread because the activity may
                        // have been destroyed or collected while the lookup ran.
                        Activity activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }

                        AccountHelper.toBookStore(activity, finalTabIndex);
                    }
                });//切换到主线程执行
            }
        });//  子线程执行请求

        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest,
                            NdActionHandler handler) {
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "switchtobookstoretab";
    }


}
