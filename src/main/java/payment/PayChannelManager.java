package payment;

import com.ralmetix.app.PayCallback;
import com.ralmetix.protocol.NdDataResolver;
import com.ralmetix.protocol.ProtocolData;
import com.ralmetix.protocol.base.PayConst;
import com.ralmetix.util.PayConfigs;
import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.utils.NetExecutors;

import app.device.ActivityRunner;
import app.util.core.ErrorLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recharge channels of each pay code, as the pay server's channel answer gives them ({@link #loadChannels}).
 * A code without channels fails to load, so no payment starts through a channel nobody configured.
 */
public final class PayChannelManager {
    private static final Map<Integer, List<PayConfigs.ChannelConfig>> CHANNELS = new HashMap<>();

    private PayChannelManager() {
    }

    public static synchronized void setChannels(int code, List<PayConfigs.ChannelConfig> channels) {
        CHANNELS.put(code, channels);
    }

    /**
     * A code's channels: known ones answer at once; else the pay server's channel answer (110001) for the
     * code is asked on a worker thread, and its channel's pay type becomes the code's channel. The callback
     * hears on the main thread; a code the server gives no channel fails with the server's message.
     */
    public static void loadChannels(final int code, final PayCallback callback) {
        if (getChannel(code, true) != null) {
            callback.onSuccess();
            return;
        }
        NetExecutors.getExecutor().execute(() -> {
            ProtocolData.ResponseBase answer = null;
            try {
                answer = HttpRequestFactory.<ProtocolData.ResponseBase>create(HttpHelper.Companion)
                        .setUrl(PayConst.getRequestUrl(110001) + "&Code=" + code)
                        .setResolver(NdDataResolver.class)
                        .setDataClass(ProtocolData.PayChannelInfo.class)
                        .setSync(true)
                        .get();
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
            if (answer instanceof ProtocolData.PayChannelInfo) {
                PayConfigs.ChannelConfig channel = new PayConfigs.ChannelConfig();
                channel.payType = ((ProtocolData.PayChannelInfo) answer).type;
                setChannels(code, Collections.singletonList(channel));
            }
            final String message = answer == null ? null : answer.errorMsg;
            ActivityRunner.runOnMain(() -> {
                if (getChannel(code, true) != null) {
                    callback.onSuccess();
                } else {
                    callback.onResult(new PayCallback.CallbackResult(-1, message));
                }
            });
        });
    }

    /** The code's first channel; with defaultChannel false only a code with a single channel has one. */
    public static synchronized PayConfigs.ChannelConfig getChannel(int code, boolean defaultChannel) {
        List<PayConfigs.ChannelConfig> channels = CHANNELS.get(code);
        if (channels == null || channels.isEmpty()) {
            return null;
        }
        if (!defaultChannel && channels.size() > 1) {
            return null;
        }
        return channels.get(0);
    }

    /** The pay categories offered for a product: one for each code with channels (the configuration is this app's product's). */
    public static synchronized PayConfigs.PayCategories getCategories(int productId) {
        PayConfigs.PayCategories categories = new PayConfigs.PayCategories();
        for (Map.Entry<Integer, List<PayConfigs.ChannelConfig>> entry : CHANNELS.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                PayConfigs.PayCategory category = new PayConfigs.PayCategory();
                category.type = entry.getKey();
                category.channels = entry.getValue();
                categories.categories.add(category);
            }
        }
        return categories;
    }
}
