package com.tormelin.control.data.bean;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.tormelin.control.util.NetworkUtils;
import com.tormelin.control.util.devices.DeviceUtils;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Device and system snapshot, round-tripped through JSON under the same key names.
 */
public class SysInfo {
    private String manufacturer;
    private String rom;
    private String model;
    private String device1;
    private String deviceId;
    private String access;
    private String battery;
    private String locale;
    private String screenHeight;
    private String screenWidth;
    private String osVersion;
    private String utcoffset;
    private String cpuType;
    /**
     * Held in megabytes after init divides the byte count by 1024*1024; 8589934592 bytes gives
     * 8192.
     */
    private long totalMem;

    public void init(Application application) {
        setManufacturer(DeviceUtils.getManufacturer());
        setModel(DeviceUtils.getModel());
        setDevice1(DeviceUtils.getDevice());
        setDeviceId(DeviceUtils.getAndroidId(application));
        setAccess(NetworkUtils.getAccessType(application));
        setLocale(Locale.getDefault().getLanguage());
        int[] widthAndHeight = DeviceUtils.getScreenSize(application);
        // Reads index 1 whenever the array is non-empty, so it assumes at least two entries.
        if (widthAndHeight.length > 0) {
            setScreenWidth(String.valueOf(widthAndHeight[0]));
            setScreenHeight(String.valueOf(widthAndHeight[1]));
        }
        setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        setUtcoffset(DeviceUtils.getTimeZoneOffset());
        setCpuType(Build.CPU_ABI);
        setBattery(String.valueOf(DeviceUtils.getBatteryLevel(application)));
        // getMemoryInfo fills memoryInfo in place; totalMem is read only after this call.
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        //默认字节
        setTotalMem(memoryInfo.totalMem / (1024 * 1024));

    }

    public void setAccess(String access) {
        this.access = access;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setCpuType(String cpuType) {
        this.cpuType = cpuType;
    }

    public void setDevice1(String device1) {
        this.device1 = device1;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Null or empty input leaves every field unchanged; a missing key (toJson leaves out null
     * fields, such as rom after init) keeps that field's old value and the reads go on.
     */
    public void setJsonObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.length() > 0) {
                try {
                    setManufacturer(jsonObject.optString("manufacturer", manufacturer));
                    setRom(jsonObject.optString("rom", rom));
                    setModel(jsonObject.optString("model", model));
                    setDevice1(jsonObject.optString("device1", device1));
                    setDeviceId(jsonObject.optString("deviceId", deviceId));
                    setAccess(jsonObject.optString("access", access));
                    setBattery(jsonObject.optString("battery", battery));
                    setLocale(jsonObject.optString("locale", locale));
                    setScreenHeight(jsonObject.optString("screenHeight", screenHeight));
                    setScreenWidth(jsonObject.optString("screenWidth", screenWidth));
                    setOsVersion(jsonObject.optString("osVersion", osVersion));
                    setUtcoffset(jsonObject.optString("utcoffset", utcoffset));
                    setCpuType(jsonObject.optString("cpuType", cpuType));
                    // optLong also accepts numeric strings, so totalMem in megabytes survives a
                    // toJson round-trip.
                    setTotalMem(jsonObject.optLong("totalMem", totalMem));
                } catch (Exception e) {
                }
            }
        }
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setTotalMem(long totalMem) {
        this.totalMem = totalMem;
    }

    public void setUtcoffset(String utcoffset) {
        this.utcoffset = utcoffset;
    }

    /**
     * rom is never set by init, so it stays null and is left out here unless setRom or
     * setJsonObject provided it.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("manufacturer", manufacturer);
            jsonObject.put("rom", rom);
            jsonObject.put("model", model);
            jsonObject.put("device1", device1);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("access", access);
            jsonObject.put("battery", battery);
            jsonObject.put("locale", locale);
            jsonObject.put("screenHeight", screenHeight);
            jsonObject.put("screenWidth", screenWidth);
            jsonObject.put("osVersion", osVersion);
            jsonObject.put("utcoffset", utcoffset);
            jsonObject.put("cpuType", cpuType);
            jsonObject.put("totalMem", totalMem);
        } catch (Exception e) {
        }
        return jsonObject;
    }
}
