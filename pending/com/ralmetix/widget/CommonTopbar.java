/*
 * Top bar layout that restyles its back, title and close views from the shared ThemeResources
 * singleton once its children are inflated. onFinishInflate looks the child views up by id, then
 * applyTheme reads each theme value by string key and applies it only when the lookup returns
 * something, so missing entries keep the layout's own styling.
 */
package com.ralmetix.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmetix.android.lib.R;
import com.ralmetix.util.ThemeResources;

public class CommonTopbar extends RelativeLayout
{
	public static final String CERTIFICATE_SELECTOR = "ipay_pay_certificate_selector"; // 证书选择器

    /**
     * Set by applyTheme and decides which background key is read.
     */
    public boolean hasTopPadding;
    public ThemeResources themeResources;
    /**
     * 顶部背景（附加顶部内边距）
     */
    public final String topbarBgPaddingTopKey = "topbar_bg_addition_padding_top";
    /**
     * 顶部背景
     */
    public final String topbarBgKey = "topbar_bg";
    /**
     * 返回按钮  （图片）
     */
    public final String backSelectorKey = "btn_topbar_back_selector";
    /**
     * 标题颜色  （颜色值）
     */
    public final String titleColorKey = "uniform_top_bar_title_color";
    /**
     * 关闭按钮  （颜色）
     */
    public final String textSelectorKey = "btn_topbar_text_selector";
    /**
     * drawable 资源类型
     */
    public final String drawableKey = "drawable";

    public TextView backButton;
    public TextView titleView;
    public TextView closeButton;

    public ImageView certificateView; // 证书图标

	public CommonTopbar(Context context) {
		this(context, null);
	}

	public CommonTopbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonTopbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    }
	

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		backButton = (TextView) findViewById(R.id.title_back);
        titleView = (TextView) findViewById(R.id.title_textview);
        closeButton = (TextView) findViewById(R.id.title_close);

        certificateView = (ImageView) findViewById(R.id.certificate);
		
		// Must run after the lookups above, because applyTheme dereferences backButton, titleView
		// and closeButton.
		applyTheme();
	}

    /**
     * Can be called again later to re-read the current theme; it fetches the singleton anew on
     * each call.
     */
    public final void applyTheme()
    {
        themeResources = ThemeResources.getInstance();
        hasTopPadding = themeResources.hasAdditionPaddingTop();
        // When the theme reports extra top padding, the key "topbar_bg_addition_padding_top" is
        // used, otherwise "topbar_bg".
        Drawable bgDrawable = themeResources.getDrawable(hasTopPadding ? topbarBgPaddingTopKey : topbarBgKey);
        if (bgDrawable != null)
        {
            this.setBackgroundDrawable(bgDrawable);
        }

        Drawable backDrawable = themeResources.getDrawable(backSelectorKey);
        if (backDrawable != null)
        {
            backButton.setBackgroundDrawable(backDrawable);
        }

        int titleColor = themeResources.getColor(titleColorKey);
        // Zero is read as no color, so a theme color of 0x00000000 is never applied to the title.
        if (titleColor != 0)
        {
            titleView.setTextColor(titleColor);
        }


        ColorStateList textColorSelector = themeResources.getColorStateList(textSelectorKey);
        if (textColorSelector != null)
        {
            closeButton.setTextColor(textColorSelector);
        }
    }
}
