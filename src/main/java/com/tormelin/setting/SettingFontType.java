/*
 * Lets the reader turn bold, italic and underline on and off for book text while a demo panel
 * previews the result. Each style is kept in ReadSettings as a nullable string, with null meaning
 * off. A click on a label or its button toggles the style through setBold, setItalic or
 * setUnderline, which update the panel, the button and the setting together. onCreate attaches to
 * the shared TextDrawBackground and registers this activity as its listener; onDestroy undoes
 * both, so background changes repaint the panel only while the screen exists.
 */
package com.tormelin.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.text.TextDrawBackground;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.common.view.NavigationBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SettingFontType extends BaseActivity implements TextDrawBackground.BackgroundListener {

    public TextDemoPanel demoPanel = null;

    public Button boldButton;

    public Button italicButton;

    public Button underlineButton;

    public NavigationBar navigationBar;

    public ReadSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching and adding the listener here pair with removeListener and detach in onDestroy.
        TextDrawBackground.getInstance().attach();
        TextDrawBackground.getInstance().addListener(this);
        setContentView(R.layout.settingfonttype_layout);
        settings = ReadSettings.getInstance();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);

        demoPanel = (TextDemoPanel) findViewById(R.id.textDemoPanel);
        // The demo text is drawn 12 larger than the stored reading size; a stored 18, for example,
        // gives 30.
        demoPanel.setTextsize(settings.getTextSize() + 12);
        demoPanel.init();
        demoPanel.applyTypeface();

        boldButton = (Button) findViewById(R.id.fond_bold_selected);
        // Each button starts selected when its style string is non-null.
        boldButton.setSelected(null != settings.getFontBold());
        boldButton.setOnClickListener(clickListener);

        italicButton = (Button) findViewById(R.id.font_italy_selected);
        italicButton.setSelected(null != settings.getFontItalic());
        italicButton.setOnClickListener(clickListener);

        underlineButton = (Button) findViewById(R.id.font_underline_selected);
        underlineButton.setSelected(null != settings.getFontUnderline());
        underlineButton.setOnClickListener(clickListener);

        findViewById(R.id.font_bold).setOnClickListener(clickListener);

        findViewById(R.id.font_italy).setOnClickListener(clickListener);

        findViewById(R.id.font_underline).setOnClickListener(clickListener);
    }

    /**
     * Changes the preview, then the button, then the stored value. Turning the style on stores
     * "bold" and clears plain style. Turning it off stores null and leaves plain style unchanged.
     */
    public final void setBold(boolean select) {
        demoPanel.setFakeBold(select);
        demoPanel.invalidate();
        boldButton.setSelected(select);

        String bold = select ? "bold" : null;
        settings.setFontBold(bold);

        if (bold != null)
            settings.setPlainStyle(false);
    }

    public final void setItalic(boolean select) {
        demoPanel.setItalic(select);
        demoPanel.invalidate();
        italicButton.setSelected(select);

        // The stored marker for italic is "italy"; readers of this setting only test it for null.
        String italic = select ? "italy" : null;
        settings.setFontItalic(italic);

        if (italic != null)
            settings.setPlainStyle(false);
    }

    public final void setUnderline(boolean select) {
        demoPanel.setUnderline(select);
        demoPanel.invalidate();
        underlineButton.setSelected(select);

        // Same pattern as setBold, with "unline" as the stored marker.
        String underline = select ? "unline" : null;
        settings.setFontUnderline(underline);

        if (underline != null)
            settings.setPlainStyle(false);
    }

    @Override
    public void onDestroy() {
        // Releasing the bitmap and nulling demoPanel makes any later onBackgroundChanged call skip
        // the repaint.
        if (null != demoPanel) {
            demoPanel.releaseBitmap();
            demoPanel = null;
        }
        TextDrawBackground.getInstance().removeListener(this);
        TextDrawBackground.getInstance().detach();
        super.onDestroy();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            boolean isChecked = false;
            // Each style's label row and its button share one case, so tapping either toggles the
            // same setting. The new state is the inverse of whether the stored string is non-null.
            switch (v.getId()) {
                case R.id.font_underline:// 下划线
                case R.id.font_underline_selected: {
                    setUnderline(isChecked = settings.getFontUnderline() == null);
                    break;
                }
                case R.id.font_italy:// 斜体
                case R.id.font_italy_selected: {
                    setItalic(isChecked = settings.getFontItalic() == null);
                    break;
                }
                case R.id.font_bold:// 粗体
                case R.id.fond_bold_selected: {
                    setBold(isChecked = settings.getFontBold() == null);
                    break;
                }

                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public void onBackgroundChanged() {
        // postInvalidate is used so the repaint can be requested from a thread other than the UI
        // thread.
        if (null != demoPanel) {
            demoPanel.postInvalidate();
        }
    }

}
