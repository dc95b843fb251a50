/*
 * A translucent screen that previews a sample paragraph in the chosen font and background colours
 * and lets a two-part ColorPickerView change them. onCreate reads the colours, bitmap path and
 * size either from the launching Intent or from saved state. initData then loads picker points and
 * ratios from the current scheme or the day/night defaults, and initView wires the preview panel
 * and picker. Each picker change goes through the listener into applyColor, which records the
 * colour, marks which side changed and repaints. finish, also reached by Back or a tap on the
 * preview, saves points and ratios when anything changed and returns mode as the result code.
 */
package com.tormelin.setting.color;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.view.ColorPickerView;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.setting.BackgroundChooseActivity;
import com.tormelin.setting.BackgroundStyle;
import com.tormelin.setting.SchemeLoader;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.SettingManager;
import app.util.FlingExitHelper.FlingExitCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * Activity颜色选择
 */
public class ColorPickerActivity extends  BaseActivity implements FlingExitCallback {
	/**
	 * Index 0 holds the font colour and index 1 the background colour; the same indexes are the
	 * picker "type" passed to the listener.
	 */
	private int[] colors = new int[2];
	public static final String KEY_MODE = "mode_setting";
	String bitmapPath;
	int bitmapHeight;
	int bitmapWidth;
	private static final int REQUEST_COLOR = 2100;
	/**
	 * Per-type picker positions; initData replaces these starting values before initView hands
	 * them to the picker.
	 */
	private PointF[] points = new PointF[]{new PointF(-99999, -99999),new PointF(-99999, -99999)};
	private float[] ratios = new float[]{0,0};
	// 字体Panel
	private TextDemoPanel textPanel;
	// 图片Bitmap
	private Bitmap bitmap;
	// 当前阅读样式
	private BackgroundStyle setting;
	// 字体颜色选择控件
	private ColorPickerView colorPicker;
	// 字体颜色、背景颜色是否已改变
	private boolean fontChanged, backgroundChanged;
	// 当前模式，作为返回结果码
	private int mode;
	// 颜色选择改变接口
	
	private ColorPickerView.OnColorChangedListener colorChangedListener = new ColorPickerView.OnColorChangedListener() {
		@Override
		public void onColorChanged(int type,int color, float percent, PointF points) {
			// 选择器颜色改变时回调
			applyColor(type,color);
			// The point and percent are kept per type so finish can write them back to the
			// settings.
			ColorPickerActivity.this.points[type] = points;
			ColorPickerActivity.this.ratios[type] = percent;
		}
	};
	// 根据路径加载背景图片
	private Bitmap loadBitmap(String path) {
		Bitmap background = null;
		// Paths under the asset directory are opened through AssetManager and scaled to
		// bitmapWidth x bitmapHeight; any other path is decoded from the file system at its stored
		// size.
		if (!path.contains(BackgroundChooseActivity.ASSET_DIR)) {
			background = BitmapFactory.decodeFile(path);
		} else {
			InputStream is = null;
			try {
				is = getAssets().open(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Bitmap bitma = BitmapFactory.decodeStream(is);
			background = BitmapUtil.scaleBitmap(bitma,
					bitmapWidth, bitmapHeight, null, false);
			
		}
		return background;
	}

	/**
	 * A type of 1 changes the background and any other value changes the font. colors is updated
	 * even before textPanel exists, so the value still reaches the result Intent.
	 */
	private  void applyColor(int title,int color) {
		this.colors[title] = color;
		if(this.textPanel == null)
			return;
		if(title ==1){
			backgroundChanged = true;
			// The background image is released first so the solid colour is not hidden behind it.
			this.textPanel.releaseBitmap();
			this.textPanel.setBackgroundColor(color);
		}else{
			 fontChanged = true;
			 this.textPanel.setColor(color);
		}
		this.textPanel.invalidate();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 重置颜色改变标记
		fontChanged = false;
		backgroundChanged = false;
		// When the extra is absent, mode is 4; it is used both as the picker mode and as the
		// result code in finish.
		mode = getIntent().getIntExtra(KEY_MODE, 4);
		setting = SchemeLoader.loadScheme(CommonUtil.getCurrentSchemeName());
		// A loaded scheme supplies its own points and ratios; without one, the day or night
		// defaults are chosen from the current night-mode flag.
		if (setting != null) {
			points = setting.getPoints();
			ratios = setting.getTansPercent();	
		}else{
			if (!SettingManager.getInstance().isNightMode()){
				points = SettingManager.getDayPoints();
				ratios = SettingManager.getDayRatios();
			}else{
				points = SettingManager.getNightPoints();
				ratios = SettingManager.getNightRatios();
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 点击文本区域关闭页面
		View.OnClickListener finishListener = new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
		
		// 初始化TextPanel
		textPanel = (TextDemoPanel) findViewById(R.id.text_draw);
		textPanel.init();
		textPanel.setDrawMode(1);
		//获取文字
		textPanel.setParagraphData(getResources().getString(R.string.demo_paragraph_1),getResources().getString(R.string.demo_paragraph_2));
		textPanel.setOnClickListener(finishListener);
		// These colours come from onCreate, either from Intent extras or from the saved bundle.
		textPanel.setColor(colors[0]);
		textPanel.setBackgroundColor(colors[1]);
		// 添加bitmap
		if (bitmapPath != null) {
			bitmap = loadBitmap(bitmapPath);
		}
		// 背景设置bitmap
		if (bitmap != null)
			textPanel.setBitmap(bitmap);
		textPanel.invalidate();
		// 根据模式选择标题
		int title = -1;
		// Mode 5 gets the general title, 0 the font title and 1 the background title; any other
		// mode, such as the default 4, gets an empty title.
		if (mode == 5) {
			title = R.string.title_color_picker;
		} else if (mode == 0) {//编辑字体
			title = R.string.title_text_color_picker;
		} else if (mode == 1) {//编辑背景颜色
			title = R.string.title_bg_color_picker;
		}
		
		colorPicker = (ColorPickerView) findViewById(R.id.color_picker);
		colorPicker.setMode(mode);
		if (title != -1){
			colorPicker.setTitle(title);
		}else{
			colorPicker.setTitle("");
		}
		colorPicker.setColorPickerBitmapResource(R.drawable.text_color_picker,R.drawable.text_color_selected,R.drawable.text_color_rector);
		colorPicker.setSecendColorPickerBitmapResource(R.drawable.ground_color_picker, R.drawable.ground_color_selected, R.drawable.ground_color_rector);
		// The picker receives the same colors array, plus the points and ratios chosen in
		// initData.
		colorPicker.setColor(this.colors,ratios,points);
		colorPicker.setOnColorChangedListener(colorChangedListener);
	}

	@Override
	public void finish() {

		// 根据颜色是否改变及当前模式返回不同的Intent
		if (fontChanged || backgroundChanged) {
			ReadSettings settingManage = SettingManager.getInstance();
			settingManage.setPoints(points);
			settingManage.setTansPercent(ratios);
			// Scheme name and file are handled only when initData found a scheme; an exception
			// from createScheme is caught so finishing continues.
			if (setting != null){
				String fontScheme = setting.getName();
				settingContent.setSchemeName(fontScheme);
				try {
					app.file.FileUtils.createScheme(fontScheme);
				} catch (Exception e) {
					e.getMessage();
				}
			}
			settingContent.setCustomColorEnabled(true);
			settingContent.setThemeType(2); 
			Intent result = new Intent(this, BackgroundChooseActivity.class);
			result.putExtra("change", true);
			result.putExtra("font", colors[0]);
			result.putExtra("bg", colors[1]);
			// The result code is mode rather than RESULT_OK, so the caller can tell which editing
			// mode produced the result.
			setResult(mode, result);
		} else {
			Intent result = new Intent(this, BackgroundChooseActivity.class);
			result.putExtra("change", false);
			setResult(mode, result);
		}
		// setResult must run before super.finish for the result to reach the caller.
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_color_picker);
		// Intent extras are read only on a fresh start; after recreation the saved state
		// supplies these fields, and a missing colour defaults to white.
		if (savedInstanceState == null) {
			colors[0] = getIntent().getIntExtra("font",
					Color.WHITE);
			colors[1] = getIntent().getIntExtra("bg",
					Color.WHITE);
	
			// 获取图片路径
			bitmapPath = getIntent().getStringExtra("bitmap");
			bitmapWidth = getIntent().getIntExtra("width", 0);
			bitmapHeight = getIntent().getIntExtra("height", 0);
		} else {
			colors[0] = savedInstanceState.getInt("color_picker_font");
			colors[1] = savedInstanceState.getInt("color_picker_bg");
			bitmapPath = savedInstanceState.getString("color_picker_bitmap");
			bitmapHeight = savedInstanceState.getInt("color_picker_height");
			bitmapWidth = savedInstanceState.getInt("color_picker_width");
		}

		initData();

		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through finish so the result Intent is always set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// This runs after onCreate has already built the views from the same bundle, so it only
		// reassigns the same fields.
		colors[0] = savedInstanceState.getInt("color_picker_font");
		colors[1] = savedInstanceState.getInt("color_picker_bg");
		bitmapPath =  savedInstanceState.getString("color_picker_bitmap");
		bitmapHeight = savedInstanceState.getInt("color_picker_height");
		bitmapWidth = savedInstanceState.getInt("color_picker_width");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read in onCreate and onRestoreInstanceState.
		outState.putInt("color_picker_font", colors[0]);
		outState.putInt("color_picker_bg", colors[1]);
		outState.putString("color_picker_bitmap", bitmapPath);
		outState.putInt("color_picker_height", bitmapHeight);
		outState.putInt("color_picker_width", bitmapWidth);
		super.onSaveInstanceState(outState);
	}

	public boolean isTranslucent() {
		return true;
	}

	@Override
	public boolean isNeedExecuteFlingExit() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
