/*
 * Keeps a process-wide power-saving profile: day and night hour ranges with a screen brightness
 * for each, a manual brightness, and Wi-Fi, auto-adjust and schedule switches, stored in the
 * preference store myPowerSetParams. One lazily created instance reads those preferences when
 * built. Callers change it through setters, persist it with saveParams, and pick a mode from the
 * clock with updateAutoMode or getCurrentMode before applyCurrentMode pushes the matching
 * brightness through BrightnessRegulator. Static helpers debounce brightness changes through a
 * Handler. A cached ModeSet snapshot of the system brightness and Wi-Fi state serves as the
 * restore point for the default mode and for resetToDefaults.
 */
package com.tormelin.setting.power;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import com.tormelin.ApplicationInit;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.setting.ModeSet;
import prefs.PreferenceHelper;
import prefs.PreferencesStore;

import java.util.Calendar;
import java.util.Date;

/**
 * A copy read from a Parcel is a separate object from the getInstance singleton and does not load
 * preferences.
 */
public class SavePower implements Parcelable {
    /** ReadSettings' power mode: 0 follows the system, this one saves power. */
    public static final int MODE_SAVE_POWER = 1;
    public static final int UNSET_MODE = -1;
    public static final int DAY_MODE = 0;
    public static final int NIGHT_MODE = 1;
    /**
     * Message codes for messageHandler. Each message carries the brightness in arg1 and arg2 and
     * the target Activity in obj.
     */
    public static final int MSG_APPLY_BRIGHTNESS = 1120;
    public static final int MSG_RESTORE_BRIGHTNESS = 1130;
    /**
     * Debounce window: a new request within this many milliseconds replaces the pending one.
     */
    public static final int MESSAGE_DELAY_MS = 50;

    /**
     * Captured on the first getModeSet call. The class monitor guards it through the synchronized
     * getModeSet and setModeSet.
     */
    private static ModeSet cachedModeSet;
    public static int savedBrightness;
    public static int sequence = 1;

    /**
     * Values of currentMode and lastMode. SCHEDULE_DAY and SCHEDULE_NIGHT equal DAY_MODE and
     * NIGHT_MODE, which is why updateAutoMode can assign the latter while applyCurrentMode
     * switches on the former.
     */
    public static final int SCHEDULE_DAY = 0;
    public static final int SCHEDULE_NIGHT = 1;
    public static final int SCHEDULE_DEFAULT = 2;
    public static final int SCHEDULE_MANUAL = 3;

    public static final int BRIGHTNESS_STEP = 20;

    /**
     * Index to field: 0 to 2 are day start, end and brightness; 3 to 5 are night start, end and
     * brightness; 6 is manual and 7 is current brightness; 10 to 12 are the Wi-Fi, auto-adjust and
     * schedule switches. loadParams and saveParams must use the same index for each field.
     */
    private static String[] PREF_KEYS = { "p0", "p1", "p2", "p3", "p4", "p5", "p6", "p7", "p8", "p9", "p10", "p11", "p12" };
    /**
     * Guards the creation of instance in getInstance; resetToDefaults clears instance without
     * taking this lock.
     */
    private static Object instanceLock = new Object();
    static SavePower instance = null;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that first
     * initializes the class. Messages with other codes, or whose obj is not an Activity, are
     * ignored.
     */
    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SavePower.MSG_APPLY_BRIGHTNESS && msg.obj != null && msg.obj instanceof Activity) {
                SavePower.applyBrightness((Activity) msg.obj, msg.arg1);
                return;
            }
            if (msg.what == SavePower.MSG_RESTORE_BRIGHTNESS && msg.obj != null && msg.obj instanceof Activity) {
                SavePower.restoreBrightness((Activity) msg.obj, msg.arg1);
            }
        }
    };

    /**
     * Returns -1 when the setting cannot be read, since any exception leaves the initial value in
     * place.
     */
    public static int getSystemBrightness(Context context) {
        int brightness = -1;
        try {
            brightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness");
        } catch (Exception e) {
            e.getMessage();
        }
        return brightness;
    }

    /**
     * The first call captures the system brightness and Wi-Fi state at that moment. Later calls
     * return the same object, so later system changes are not seen until setModeSet replaces it.
     * If the brightness read fails, the snapshot holds -1.
     */
    public static synchronized ModeSet getModeSet() {
        if (cachedModeSet == null) {
            cachedModeSet = new ModeSet();
            cachedModeSet.setScreenLight(getSystemBrightness(ApplicationInit.appContext));
            cachedModeSet.setWifiOnly(isWifiEnabled2());
        }
        return cachedModeSet;
    }

    // A range whose end is not after its start wraps past midnight.
    private boolean isInRange(int start, int end, int hour) {
        // Start is inclusive and end is exclusive. With day 8 to 18, hour 18 is outside. With
        // night 18 to 8, hours 18 through 23 and 0 through 7 are inside, and 8 is not. Equal start
        // and end make every hour match.
        if (end > start) {
            return hour >= start && hour < end;
        }
        return hour >= start || hour < end;
    }

    /**
     * Drops any pending debounced brightness so it cannot land after the mode's value, then
     * reapplies the singleton's current mode. That may do nothing when the mode is default and was
     * already applied.
     */
    public static void resetBrightness(Activity activity) {
        if (messageHandler != null) {
            if (messageHandler.hasMessages(MSG_APPLY_BRIGHTNESS)) {
                messageHandler.removeMessages(MSG_APPLY_BRIGHTNESS);
            }
            SavePower.getInstance().applyCurrentMode(activity);
        }
    }

    /**
     * Reads the live Wi-Fi state from the system service, unlike isWifiAllowed, which returns the
     * stored preference.
     */
    public static boolean isWifiEnabled2() {
        return ((WifiManager) ApplicationInit.appContext.getSystemService("wifi")).isWifiEnabled();
    }

    /**
     * Each default equals the constructor's starting value, so an empty store leaves the instance
     * as constructed. The mode fields and activeSlot are not stored.
     */
    private void loadParams() {
        PreferencesStore prefs = PreferenceHelper.getStore("myPowerSetParams");
        dayStartHour = prefs.getInt(PREF_KEYS[0], 8);
        dayEndHour = prefs.getInt(PREF_KEYS[1], 18);
        dayScreenLight = prefs.getInt(PREF_KEYS[2], 63);
        nightStartHour = prefs.getInt(PREF_KEYS[3], 18);
        nightEndHour = prefs.getInt(PREF_KEYS[4], 8);
        nightScreenLight = prefs.getInt(PREF_KEYS[5], 96);
        manualScreenLight = prefs.getInt(PREF_KEYS[6], 56);
        currentScreenLight = prefs.getInt(PREF_KEYS[7], 56);
        wifiEnabled = prefs.getBoolean(PREF_KEYS[10], true);
        autoAdjust = prefs.getBoolean(PREF_KEYS[11], false);
        scheduleEnabled = prefs.getBoolean(PREF_KEYS[12], false);
    }

    public static void scheduleRestoreBrightness(Activity activity, int brightness, boolean delayed) {
        // With delayed set, a restore waits 50 ms and any earlier pending restore is dropped, so
        // only the last call of a burst runs. Without it, a pending restore is cancelled before
        // restoring at once, so a stale delayed value cannot override it afterwards.
        if (delayed) {
            if (messageHandler != null) {
                if (messageHandler.hasMessages(MSG_RESTORE_BRIGHTNESS)) {
                    messageHandler.removeMessages(MSG_RESTORE_BRIGHTNESS);
                }
                messageHandler.sendMessageDelayed(
                        messageHandler.obtainMessage(MSG_RESTORE_BRIGHTNESS, brightness, brightness, activity),
                        MESSAGE_DELAY_MS);
            }
        } else {
            if (messageHandler != null && messageHandler.hasMessages(MSG_RESTORE_BRIGHTNESS)) {
                messageHandler.removeMessages(MSG_RESTORE_BRIGHTNESS);
            }
            BrightnessRegulator.restoreBrightness(activity, brightness);
        }
    }

    public static void restoreBrightness(Activity activity, int brightness) {
        BrightnessRegulator.restoreBrightness(activity, brightness);
    }

    /**
     * Debounces brightness. Called with 30, 40 and 50 in quick succession, the first two messages
     * are removed and only 50 is applied, 50 ms after the last call.
     */
    public static void scheduleBrightness(Activity activity, int brightness) {
        if (messageHandler != null) {
            if (messageHandler.hasMessages(MSG_APPLY_BRIGHTNESS)) {
                messageHandler.removeMessages(MSG_APPLY_BRIGHTNESS);
            }
            messageHandler.sendMessageDelayed(
                    messageHandler.obtainMessage(MSG_APPLY_BRIGHTNESS, brightness, brightness, activity),
                    MESSAGE_DELAY_MS);
        }
    }

    /**
     * Cancels a pending scheduleBrightness message first, so it cannot overwrite this value
     * afterwards.
     */
    public static void setBrightnessNow(Activity activity, int brightness) {
        if (messageHandler != null && messageHandler.hasMessages(MSG_APPLY_BRIGHTNESS)) {
            messageHandler.removeMessages(MSG_APPLY_BRIGHTNESS);
        }
        BrightnessRegulator.setBrightness(activity, brightness);
    }

    private int currentHour() {
        // Local hour, 0 to 23.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * After resetToDefaults clears instance, the next call builds a new object that rereads
     * preferences.
     */
    public static SavePower getInstance() {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new SavePower();
            }
        }
        return instance;
    }

    public static void applyBrightness(Activity activity, int brightness) {
        BrightnessRegulator.setBrightness(activity, brightness);
    }

    /**
     * Replaces the snapshot used by the default mode, getModeScreenLight and resetToDefaults.
     */
    public static synchronized void setModeSet(ModeSet modeSet) {
        cachedModeSet = modeSet;
    }

    /**
     * Reaches the system only when the requested state differs from the current one; otherwise
     * returns true and changes nothing.
     */
    public boolean applyWifiState(boolean enabled) {
        WifiManager wifiManager = (WifiManager) ApplicationInit.appContext.getSystemService("wifi");
        if (wifiManager.isWifiEnabled() != enabled) {
            return wifiManager.setWifiEnabled(enabled);
        }
        return true;
    }

    /**
     * Keeps the preference in memory only; saveParams must run for it to persist. Returns
     * applyWifiState's result.
     */
    public boolean setWifiEnabled(boolean enabled) {
        wifiEnabled = enabled;
        return applyWifiState(enabled);
    }

    public void load() {
        loadParams();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void updateAutoMode() {
        // Does nothing in manual mode. The day range is tested first, so an hour in both ranges
        // counts as day. SCHEDULE_DEFAULT results only when the hour is in neither range, for
        // example day 8 to 12 and night 20 to 6 at hour 14. The defaults 8 to 18 and 18 to 8 cover
        // every hour.
        if (currentMode != SCHEDULE_MANUAL) {
            if (isInRange(dayStartHour, dayEndHour, new Date(System.currentTimeMillis()).getHours())) {
                currentMode = DAY_MODE;
            } else if (isInRange(nightStartHour, nightEndHour, new Date(System.currentTimeMillis()).getHours())) {
                currentMode = NIGHT_MODE;
            } else {
                currentMode = SCHEDULE_DEFAULT;
            }
        }
    }

    public void refreshManualMode() {
        // Counterpart of updateAutoMode: acts only in manual mode and leaves it for whichever mode
        // the clock picks, with the same day-first order.
        if (currentMode == SCHEDULE_MANUAL) {
            if (isInRange(dayStartHour, dayEndHour, new Date(System.currentTimeMillis()).getHours())) {
                currentMode = DAY_MODE;
            } else if (isInRange(nightStartHour, nightEndHour, new Date(System.currentTimeMillis()).getHours())) {
                currentMode = NIGHT_MODE;
            } else {
                currentMode = SCHEDULE_DEFAULT;
            }
        }
    }

    /**
     * The modes match the schedule constants 0 to 3; lastMode records the last applied mode, so the
     * default mode is applied only when entered from another mode.
     */
    public void applyCurrentMode(Activity activity) {
        // A fresh instance has currentMode and lastMode both SCHEDULE_DEFAULT, so the first call
        // changes nothing. After a day mode has been applied, switching to default sets the
        // snapshot brightness once. Day, night and manual are reapplied on every call.
        if (currentMode != SCHEDULE_DEFAULT || lastMode != currentMode) {
            switch (currentMode) {
                case SCHEDULE_DAY:
                    applyScreenLight(activity, dayScreenLight);
                    break;
                case SCHEDULE_NIGHT:
                    applyScreenLight(activity, nightScreenLight);
                    break;
                case SCHEDULE_DEFAULT:
                    applyScreenLight(activity, getModeSet().getScreenLight());
                    break;
                case SCHEDULE_MANUAL:
                    applyScreenLight(activity, manualScreenLight);
                    break;
            }
            lastMode = currentMode;
        }
    }

    public boolean isGpsEnabled(Context context) {
        // Substring test on the allowed-provider list kept in Settings.Secure.
        return Settings.Secure.getString(context.getContentResolver(), "location_providers_allowed").contains("gps");
    }

    public boolean isNetworkLocationEnabled(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "location_providers_allowed").contains("network");
    }

    public boolean isWifiAllowed() {
        // The stored preference, not the live state; compare isWifiEnabled2.
        return wifiEnabled;
    }

    public void useManualMode() {
        // updateAutoMode then leaves the mode alone until refreshManualMode moves it back to the
        // schedule.
        currentMode = SCHEDULE_MANUAL;
    }

    public void resetToDefaults(Activity activity, boolean resetBrightness, boolean resetLocation) {
        // Puts the system back to the ModeSet snapshot. Brightness is restored only when asked,
        // Wi-Fi is always restored, and the snapshot's GPS and network flags are passed to
        // onLocationChanged and onSensorChanged.
        if (resetBrightness) {
            BrightnessRegulator.setBrightness(activity, getModeSet().getScreenLight());
        }
        applyWifiState(getModeSet().isWifiOnly());
        onLocationChanged(getModeSet().isLocByGps());
        onSensorChanged(getModeSet().isLocByNet());
        // Drops the singleton. Any setter changes not written by saveParams are lost, because the
        // next getInstance reloads from preferences.
        instance = null;
    }

    public void saveParams() {
        // Writes the same keys loadParams reads. currentMode, lastMode and activeSlot are not
        // saved, so each new instance starts in SCHEDULE_DEFAULT.
        PreferencesStore prefs = PreferenceHelper.getStore("myPowerSetParams");
        prefs.putInt(PREF_KEYS[0], dayStartHour);
        prefs.putInt(PREF_KEYS[1], dayEndHour);
        prefs.putInt(PREF_KEYS[2], dayScreenLight);
        prefs.putInt(PREF_KEYS[3], nightStartHour);
        prefs.putInt(PREF_KEYS[4], nightEndHour);
        prefs.putInt(PREF_KEYS[5], nightScreenLight);
        prefs.putInt(PREF_KEYS[6], manualScreenLight);
        prefs.putInt(PREF_KEYS[7], currentScreenLight);
        prefs.putBoolean(PREF_KEYS[10], wifiEnabled);
        prefs.putBoolean(PREF_KEYS[11], autoAdjust);
        prefs.putBoolean(PREF_KEYS[12], scheduleEnabled);
    }

    public void release() {
    }

    private int dayStartHour;
    private int dayEndHour;
    private int dayScreenLight;
    private int nightStartHour;
    private int nightEndHour;
    private int nightScreenLight;
    private int manualScreenLight;
    private int currentScreenLight;
    private boolean wifiEnabled;
    private boolean autoAdjust;
    private boolean scheduleEnabled;
    /**
     * 0 until applyAutoBrightness sets it to 1 for day or 2 for night.
     */
    private int activeSlot;
    /**
     * One of the SCHEDULE_ values; lastMode is the mode that applyCurrentMode last applied.
     */
    private int currentMode;
    private int lastMode;

    /**
     * Private, so getInstance and CREATOR are the only ways to build one. load then overwrites
     * these starting values with any stored ones.
     */
    private SavePower() {
        dayStartHour = 8;
        dayEndHour = 18;
        dayScreenLight = 63;
        nightStartHour = 18;
        nightEndHour = 8;
        nightScreenLight = 96;
        manualScreenLight = 56;
        currentScreenLight = 56;
        wifiEnabled = true;
        autoAdjust = false;
        scheduleEnabled = false;
        activeSlot = DAY_MODE;
        currentMode = SCHEDULE_DEFAULT;
        lastMode = SCHEDULE_DEFAULT;
        load();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setDayEndHour(int dayEndHour) {
        this.dayEndHour = dayEndHour;
    }

    public int getDayEndHour() {
        return dayEndHour;
    }

    public void setDayScreenLight(int dayScreenLight) {
        this.dayScreenLight = dayScreenLight;
    }

    public void setDayStartHour(int dayStartHour) {
        this.dayStartHour = dayStartHour;
    }

    public int getDayScreenLight() {
        return dayScreenLight;
    }

    public int getDayStartHour() {
        return dayStartHour;
    }

    public void setScheduleEnabled(boolean scheduleEnabled) {
        // Stores the switch and passes it on to onLocationChanged.
        this.scheduleEnabled = scheduleEnabled;
        onLocationChanged(scheduleEnabled);
    }

    public void onLocationChanged(boolean enabled) {
    }

    public void setAutoAdjust(boolean autoAdjust) {
        // Stores the switch and passes it on to onSensorChanged.
        this.autoAdjust = autoAdjust;
        onSensorChanged(autoAdjust);
    }

    public void onSensorChanged(boolean enabled) {
    }

    public void setManualScreenLight(int manualScreenLight) {
        this.manualScreenLight = manualScreenLight;
    }

    public void setNightEndHour(int nightEndHour) {
        this.nightEndHour = nightEndHour;
    }

    public int getManualScreenLight() {
        return manualScreenLight;
    }

    public void setNightScreenLight(int nightScreenLight) {
        this.nightScreenLight = nightScreenLight;
    }

    public void setNightStartHour(int nightStartHour) {
        this.nightStartHour = nightStartHour;
    }

    public void applyAutoBrightness(Activity activity) {
        // Sets brightness straight from the clock without touching currentMode, lastMode or
        // currentScreenLight. An hour in neither range changes nothing.
        int hour = currentHour();
        if (isInRange(dayStartHour, dayEndHour, hour)) {
            activeSlot = 1;
            BrightnessRegulator.setBrightness(activity, dayScreenLight);
        } else if (isInRange(nightStartHour, nightEndHour, hour)) {
            activeSlot = 2;
            BrightnessRegulator.setBrightness(activity, nightScreenLight);
        }
    }

    public int getCurrentMode() {
        // Recomputes from the clock first unless in manual mode, so the result may differ from
        // what applyCurrentMode last applied.
        updateAutoMode();
        return currentMode;
    }

    public void applyScreenLight(Activity activity, int value) {
        // Records the value so getCurrentScreenLight and saveParams see what was last pushed.
        currentScreenLight = value;
        BrightnessRegulator.setBrightness(activity, value);
    }

    public int getNightEndHour() {
        return nightEndHour;
    }

    public int getNightScreenLight() {
        return nightScreenLight;
    }

    public int getNightStartHour() {
        return nightStartHour;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the six schedule values travel. The manual and current brightness, the switches and
        // the modes are not included.
        Bundle bundle = new Bundle();
        bundle.putInt("dayStartHour", dayStartHour);
        bundle.putInt("dayEndHour", dayEndHour);
        bundle.putInt("nightStartHour", nightStartHour);
        bundle.putInt("nightEndHour", nightEndHour);
        bundle.putInt("dayScreenLight", dayScreenLight);
        bundle.putInt("nightScreenLight", nightScreenLight);
        parcel.writeBundle(bundle);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public SavePower createFromParcel(Parcel parcel) {
            return new SavePower(parcel);
        }

        @Override
        public SavePower[] newArray(int size) {
            return new SavePower[size];
        }
    };

    private SavePower(Parcel parcel) {
        dayStartHour = 8;
        dayEndHour = 18;
        dayScreenLight = 63;
        nightStartHour = 18;
        nightEndHour = 8;
        nightScreenLight = 96;
        manualScreenLight = 56;
        currentScreenLight = 56;
        wifiEnabled = true;
        autoAdjust = false;
        scheduleEnabled = false;
        activeSlot = DAY_MODE;
        currentMode = SCHEDULE_DEFAULT;
        lastMode = SCHEDULE_DEFAULT;
        // load is not called, so preferences are not consulted: the receiver gets constructor
        // defaults plus the parcelled values, and a key missing from the Bundle reads as 0.
        Bundle bundle = parcel.readBundle();
        dayStartHour = bundle.getInt("dayStartHour");
        dayEndHour = bundle.getInt("dayEndHour");
        nightStartHour = bundle.getInt("nightStartHour");
        nightEndHour = bundle.getInt("nightEndHour");
        dayScreenLight = bundle.getInt("dayScreenLight");
        nightScreenLight = bundle.getInt("nightScreenLight");
    }

    public int getCurrentScreenLight() {
        return currentScreenLight;
    }

    public int getModeScreenLight(Activity activity) {
        // The activity is not used. The value is the snapshot brightness, or -1 if the system read
        // failed.
        return getModeSet().getScreenLight();
    }

    public boolean isScheduleEnabled() {
        return scheduleEnabled;
    }

    public boolean isAutoAdjust() {
        return autoAdjust;
    }
}
