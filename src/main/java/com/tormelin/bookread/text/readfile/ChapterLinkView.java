/*
 * Displays one chapter-end link as a row with an optional icon and a link-styled title, and opens
 * the link's href through BookActions when tapped. bindChapterLink fills the row after
 * onFinishInflate has found its child views and set the text size. The icon loads at once or, when
 * AppUtils.checkScreenFlag() returns false, on the next onAttachedToWindow. A finished icon load
 * only asks the ReadParagraph callback to update.
 */
package com.tormelin.bookread.text.readfile;

import text.encoding.ChapterEndInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import html.HtmlUtils;

import com.tormelin.R;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import text.encoding.ReadElement;

import java.lang.ref.WeakReference;

public class ChapterLinkView extends LinearLayout {

	public ImageView iconView;
	public TextView titleView;
	public ChapterEndInfo.TagInfo2 chapterLink;
	/**
	 * Set when an icon load was put off until the view is attached.
	 */
	public boolean iconPending = false;
	public ReadParagraph callback;
	
	public void setCallback(ReadParagraph callback) {
		this.callback = callback;
	}
	
	/**
	 * Needs iconView and titleView from onFinishInflate; the icon view is hidden when iconUrl is
	 * empty.
	 */
	public void bindChapterLink(ChapterEndInfo.TagInfo2 tagInfo) {
		chapterLink = tagInfo;
		
		boolean hasIconUri = !StringUtils.isEmpty(tagInfo.iconUrl);
		
		iconView.setVisibility(hasIconUri ? VISIBLE : GONE);

        TextViewHelper.setLinkTextWithColor(getContext(), titleView, HtmlUtils.wrapInTag(tagInfo.title, tagInfo.href), null, getResources().getColor(R.color.chapter_link_text_colo));

		refresh();
		
		// Cleared first so that rebinding to a link without an icon drops a load deferred by an
		// earlier bind.
		iconPending = false;
		if(hasIconUri) {
			if(!AppUtils.checkScreenFlag()) {
				iconPending = true;
			} else {
			    loadIcon();
			}
		}
	}
	
	private void initClickListener(Context context) {
		setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Taps for which DeviceUtils2.isSameDimension returns false are only recorded, not
				// acted on; both paths record the click through the tracking helper.
				if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				
				if (chapterLink != null) {
					BookActions.openLink(chapterLink.href);
				}
				
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	private void loadIcon() {
		if (chapterLink == null)
			return;
		if (iconView == null) {
			return;
		}
		if (StringUtils.isEmpty(chapterLink.iconUrl)) {
			return;
		}

		// The request holds the view weakly, and onPulled does nothing once
		// DeviceUtils2.isViewDestroyed reports the view, so a load that finishes late leaves it
		// untouched.
		final WeakReference<ChapterLinkView> reference = new WeakReference<ChapterLinkView>(this);
		DrawablePulloverFactory.createDrawablePullover().pullForImageView(chapterLink.iconUrl, null, iconView,
				new IDrawablePullover.OnPullDrawableAdapter() {
					@Override
					public void onPulled(int position, Bitmap arg1, String arg2) {
						final ChapterLinkView v = reference.get();

						if (DeviceUtils2.isViewDestroyed(v))
							return;

						// The bitmap is not used here; the callback is only told to update.
						if(v.callback != null) {
							v.callback.notifyUpdate();
						}
					}
				});
	}
	
	/**
	 * Reapplies only the text color from the current settings; the text size is set once in
	 * onFinishInflate.
	 */
	public void refresh() {
		applyTextColor();
	}

	private void applyTextColor() {
		int c = ReadSettings.getInstance().getTextColor();
		titleView.setTextColor(c);
	}
	
	private void applyTextSize() {
		// Example: a setting of 4 gives 16, scaled by 0.8 to 12.8 before dpToPx.
		int textSizeInDP = 12 + ReadSettings.getInstance().getTextSize();
		float textSizeInPX = textSizeInDP * 0.8f;
		textSizeInPX = AppUtils.dpToPx(textSizeInPX);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPX);
	}
	 
	/**
	 * Every constructor installs the same click listener.
	 */
	public ChapterLinkView(Context context) {
		super(context);
		initClickListener(context);
	}

	public ChapterLinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClickListener(context);
	}

	public ChapterLinkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClickListener(context);
	}
	
	@RequiresApi(api = 21)
	public ChapterLinkView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initClickListener(context);
	}

	/**
	 * Runs the load that bindChapterLink put off, once.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(iconPending) {
			iconPending = false;
			loadIcon();
		}
	}
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView) findViewById(R.id.left_icon);
		titleView = (TextView) findViewById(R.id.text);
		applyTextSize();
	}

	/**
	 * Any Throwable raised while sending the accessibility event is swallowed.
	 */
	@Override
	public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
		try {
			super.sendAccessibilityEventUnchecked(event);
		} catch (Throwable e) {
			e.getMessage();
		}
	}
}
