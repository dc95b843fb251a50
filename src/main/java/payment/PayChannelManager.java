package payment;

import com.ralmetix.app.PayCallback;
import com.ralmetix.util.PayConfigs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recharge channels of each pay code, as the pay configuration gives them ({@link #setChannels}).
 * A code without channels fails to load, so no payment starts through a channel nobody configured.
 */
public final class PayChannelManager {
    private static final Map<Integer, List<PayConfigs.ChannelConfig>> CHANNELS = new HashMap<>();

    private PayChannelManager() {
    }

    public static synchronized void setChannels(int code, List<PayConfigs.ChannelConfig> channels) {
        CHANNELS.put(code, channels);
    }

    public static void loadChannels(int code, PayCallback callback) {
        if (getChannel(code, true) != null) {
            callback.onSuccess();
        } else {
            callback.onResult(new PayCallback.CallbackResult(-1, null));
        }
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
