/*
 * Holds screen mode, brightness, Wi-Fi and location preferences and passes them between components
 * as a Parcelable. The values travel in a Bundle keyed by name, so writing and reading must use
 * matching keys but not a matching order.
 */
package com.tormelin.setting;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 多模式设置类
 * 
 */
public class ModeSet implements Parcelable {
	
	/**
	 * screenMode is parcelled along with the other values.
	 */
	int screenMode;// 屏幕模式
	int screenLight = 0;// 屏幕亮度
	/**
	 * New instances start as Wi-Fi only, with both location options off and brightness 0.
	 */
	boolean wifiOnly = true;// 是否使用WIFI
	boolean locByGps = false;// 是否通过GPS定位
	boolean locByNet=false;  //是否通过网络定位
	 
	// 构造
	public ModeSet() {
		super();
	}

	// 得到屏幕模式
	public int getScreenMode() {
		return screenMode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getScreenLight() {
		return screenLight;
	}

	public boolean isLocByGps() {
		return locByGps;
	}

	public boolean isLocByNet() {
		return locByNet;
	}

	public boolean isWifiOnly() {
		return wifiOnly;
	}

	public void setScreenMode(int screenMode) {
		this.screenMode = screenMode;
	}

	public void setLocByGps(boolean locByGps) {
		this.locByGps = locByGps;
	}
	public void setLocByNet(boolean locByNet) {
		this.locByNet = locByNet;
	}

	public void setScreenLight(int screenLight) {
		this.screenLight = screenLight;
	}

	public void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle b = new Bundle();
		b.putInt("screenMode", this.screenMode);
		b.putInt("screenLight", this.screenLight);
		// Keys differ from the field names: wifiOnly travels as "isWIFI", and the location flags
		// as "isLocByGPS" and "isLocByNet".
		b.putBoolean("isWIFI", this.wifiOnly);
		b.putBoolean("isLocByGPS", this.locByGps);
		b.putBoolean("isLocByNet", this.locByNet);
		dest.writeBundle(b);
	}

	public ModeSet(Parcel in) {
		// A key missing from the bundle reads as 0 or false, not as the field defaults above.
		Bundle b = in.readBundle();
		this.screenMode = b.getInt("screenMode");
		this.screenLight = b.getInt("screenLight");
		this.wifiOnly = b.getBoolean("isWIFI");
		this.locByGps = b.getBoolean("isLocByGPS");
		this.locByNet = b.getBoolean("isLocByNet");
	}  
	
	/**
	 * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
	 * nulls.
	 */
	public static final Parcelable.Creator<ModeSet> CREATOR = new Parcelable.Creator<ModeSet>() {

		@Override
		public ModeSet[] newArray(int size) {
			return new ModeSet[size];
		}
		@Override
		public ModeSet createFromParcel(Parcel in) {
			return new ModeSet(in);
		}

	};
}
