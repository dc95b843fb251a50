/*
 * Adjusts screen brightness for reading. On resume it either follows the system or applies the
 * stored level or power-saving mode, and on pause it restores the system setting it saved.
 */
package com.tormelin;

import android.os.Bundle;

import com.tormelin.common.BrightnessRegulator;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.power.SavePower;

public abstract class SuperViewerActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		applyScreenSettings();
	}

	@Override
	public void onPause() {
		super.onPause();
		boolean autoBrightness = ReadSettings.getInstance().isAutoBrightness();
		// Only the manual-brightness case pushed the system setting in applyScreenSettings, so
		// only that case pops it back.
		if (!autoBrightness) {
			BrightnessRegulator.popSystemAutoBrightness();
		}
	}

	/**
	 * 应用设置屏幕相关设定
	 */
	public void applyScreenSettings() {
		ReadSettings readSettings = ReadSettings.getInstance();
		boolean autoBright = readSettings.isAutoBrightness();
		if (autoBright) { // 跟随系统亮度
			BrightnessRegulator.setBrightness(this, -1);
		} else {
			BrightnessRegulator.pushSystemAutoBrightSetting();
			// 设置省电模式
			SavePower power = SavePower.getInstance();
			power.load();

			switch (settingContent.getPowerMode()) { // 采用系统设置屏幕电量
				// Power-saving mode releases SavePower and resets brightness; any other mode
				// applies the stored brightness level.
				case SavePower.MODE_SAVE_POWER:
					SavePower.getInstance().release();
					SavePower.resetBrightness(this);
					break;
				default:
					SavePower.applyBrightness(this,
							ReadSettings.getInstance().getBrightnessLevel());
					break;
			}
		}
	}
}
