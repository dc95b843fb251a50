/*
 * Picks screen corrections for the current device by matching Build.MODEL against the KnownDevices
 * table. The constructor tests the entries in a fixed order; the first match turns on brightness,
 * gamma or alpha correction and copies that entry's value into profile, and no match leaves every
 * flag off. The getters return 0 for a disabled correction, and correctGamma and correctGammaFloat
 * change values only for the meizu_m9 profile. getInstance returns one shared instance held by
 * InstanceHolder.
 */
package com.tormelin.common;

import android.os.Build;

public class ScreenGammaHelper {
    public boolean brightnessEnabled;
    public boolean gammaEnabled;
    public boolean alphaEnabled;
	public DeviceProfile profile = new DeviceProfile();
	public ScreenGammaHelper(){
		profile.model = Build.MODEL;
		profile.brightness = 0.0f;
		brightnessEnabled = false;
		gammaEnabled = false;
		alphaEnabled = false;
		//设置特使型号参数
		if(profile.equals(KnownDevices.ZTE_PROFILE)){
			brightnessEnabled = true;
			gammaEnabled = true;
			profile.brightness = KnownDevices.ZTE_PROFILE.brightness;
		}
		else if(profile.equals(KnownDevices.MI_1S_PROFILE)){
			brightnessEnabled = true;
			profile.brightness = KnownDevices.MI_1S_PROFILE.brightness;
		}
		else if(profile.equals(KnownDevices.MEIZU_M9_PROFILE)){
			brightnessEnabled = true;
			profile.brightness = KnownDevices.MEIZU_M9_PROFILE.brightness;
		}
		else if(profile.equals(KnownDevices.M032_PROFILE)) {
			alphaEnabled = true;
			profile.alphaLevel = KnownDevices.M032_PROFILE.alphaLevel;
		}
	}
	public DeviceProfile getProfile() {
		return profile;
	}
	
	public float getBrightnessOffset(){
		return brightnessEnabled?profile.brightness:0.0f;
	}
	public int getAlphaLevel(){ return alphaEnabled?profile.alphaLevel:0;}
	public int correctGamma(int originValue){
		int result = originValue;
		if(profile.equals(KnownDevices.MEIZU_M9_PROFILE)){
			 // Maps 0..255 downward: 200 gives (0.784 - 0.47) / 0.53 * 255, about 151; inputs
			 // below about 120 come out negative and are clamped to 0.
			 result = (int)((originValue/255.0f-0.47)/(0.53f)*255);
			 if(result<0){
				 result = 0;
			 }
		}
		return result;
	}
	public boolean isGammaEnabled() {
		return gammaEnabled;
	}

	public boolean isBrightnessEnabled() {
		return brightnessEnabled;
	}

	public boolean isAlphaEnabled() {
		return alphaEnabled;
	}

	public float correctGammaFloat(float originValue){
		float result = originValue;
		if(profile.equals(KnownDevices.MEIZU_M9_PROFILE)){
			 // The opposite scaling on the 0..1 range: 0 becomes 0.47, 0.5 becomes 0.735, and 1
			 // stays 1.
			 result = originValue*0.53f+0.47f;
		}
		return result;
	}
	public static class InstanceHolder{
		/**
		 * Built when InstanceHolder is first initialized, which the first getInstance call
		 * triggers.
		 */
		public final static ScreenGammaHelper INSTANCE = new ScreenGammaHelper();
	}
	public static ScreenGammaHelper getInstance(){
		return InstanceHolder.INSTANCE;
	}
	public static class KnownDevices{
		public final static DeviceProfile ZTE_PROFILE = new DeviceProfile("ZTE-U V880",15.0f/255.0f);
		public final static DeviceProfile MI_1S_PROFILE = new DeviceProfile("MI 1S",1.0f/100.0f);
		public final static DeviceProfile MEIZU_M9_PROFILE = new DeviceProfile("meizu_m9",0.04f);
		public final static DeviceProfile M032_PROFILE = new DeviceProfile("M032",0.0f,155);//M032
	}
	public static class DeviceProfile{
		public String model;
		public float brightness;
		public int alphaLevel;
		public DeviceProfile(){}
		public DeviceProfile(String model,float brightness){
			this.model=model;
			this.brightness = brightness;
		}
		public DeviceProfile(String model,float brightness,int alpha){
			this.model=model;
			this.brightness = brightness;
			this.alphaLevel=alpha;
		}
		@Override
		public boolean equals(Object o){
			boolean ret = super.equals(o);
			if(!ret&&o!=null&&o instanceof DeviceProfile){
				DeviceProfile profile = (DeviceProfile)o;
				// True when this model equals o's model or starts with it, so the match is
				// one-directional and the receiver's model must be non-null.
				ret = this.model.equals(profile.model)||this.model.startsWith(profile.model);
			}
			return ret;
		}
		@Override
		public int hashCode(){
			return super.hashCode();
		}
	}
}
