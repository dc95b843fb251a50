package norvorio;

import com.tormelin.mainutil.mutil.NetworkUtils2;

import prefs.PreferenceHelper;

public class NetworkUtils {
    public NetworkUtils() {
    }

    /**
     * Defaults to true until a value is stored.
     */
    public static boolean isShowBuyAlert() {
        return PreferenceHelper.getStore("realvoice").getBoolean("isShowBuyAlert", true);
    }

    public static void setShowBuyAlert(boolean isShowBuyAlert) {
        PreferenceHelper.getStore("realvoice").putBoolean("isShowBuyAlert", isShowBuyAlert);
    }

    public static int getVoiceQuality() {
        int voiceQuality = getRawVoiceQuality();
        // Stored value 3 (auto) resolves by connection: 2 on Wi-Fi, 0 otherwise. Other values pass
        // through, and the stored default is 2.
        return voiceQuality == 3 ? (NetworkUtils2.isNetworkConnectedSafely() ? 2 : 0) : voiceQuality;
    }

    /** The voice (by quality) to play among a chapter's voices: the quality in use. */
    public static int getVoiceIndex() {
        return getVoiceQuality();
    }

    public static int getRawVoiceQuality() {
        return PreferenceHelper.getStore("realvoice").getInt("voicequality", 2);
    }

    public static void setVoiceQuality(int voiceQuality) {
        PreferenceHelper.getStore("realvoice").putInt("voicequality", voiceQuality);
    }

    /**
     * def is never read. Returns 0 when offline. Returns 1 when the code's flag is set or the
     * app is on Wi-Fi, otherwise 2 (online on a metered connection).
     */
    public static int getWifiVoiceMode(String code, int def) {
        if (!com.tormelin.net.utils.NetworkUtils.isNetConnected()) {
            return 0;
        } else {
            boolean b = PreferenceHelper.getStore("wifi_voice").getBoolean(code, false);
            return b ? 1 : (NetworkUtils2.isNetworkConnectedSafely() ? 1 : 2);
        }
    }

    public static void setWifiVoice(String code, boolean wifiVoice) {
        PreferenceHelper.getStore("wifi_voice").putBoolean(code, wifiVoice);
    }

    public static boolean isWifiOnlyVoice(String code) {
        int wifiVoiceMode = getWifiVoiceMode(code, 0);
        // True only for mode 2, which requires being online.
        return wifiVoiceMode == 2;
    }

    public static boolean hasVoiceAccess() {
        if (!NetworkUtils2.isNetworkConnectedSafely()) {
            return false;
        } else {
            return true;
        }
    }
}
