/*
 * Makes a span of text clickable as a link to a stored URL. On click it tints the clicked range of
 * the TextView's SpannableString and posts a delayed main-thread message that removes the tint. It
 * then hands the URL to a registered listener or, when none is set, to ActionDispatcher. The tint
 * range comes from setPosition and may be shifted by setOffset, so both must run before a click
 * for the tint to land on the right characters.
 */
package com.tormelin.zone.personal;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ActionDispatcher;

public class SimpleUrlSpan extends ClickableSpan {

	/**
	 * Character range of the link in the displayed text, used only for the tint spans; both stay 0
	 * until setPosition is called.
	 */
	private int start;
	private int end;
	private String url;
	/**
	 * Text that last received the tint, kept so the handler and a later click can remove the tint
	 * span from it.
	 */
	private SpannableString mBackgroundSpand;
	private BackgroundColorSpan mClickSpan;
	private boolean needUnderLine = true;
	private OnUrlClickListener mUrlClickListener;
	/**
	 * Bound to the main looper so delayed span changes run on the UI thread; what 2 removes the
	 * current tint span, and what 1 adds a red background over start..end.
	 */
	private Handler mSpanHandler = new Handler(Looper.getMainLooper()) {
		
		@Override
		public void handleMessage(Message msg) {
			if (mBackgroundSpand != null) {
				if (msg.what == 1) {
					mBackgroundSpand.setSpan(new BackgroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				} else if (msg.what == 2) {
					if (mClickSpan != null) {
						mBackgroundSpand.removeSpan(mClickSpan);
					}
				}
			}
		};
	};
	
	public SimpleUrlSpan(String url, boolean isNeedUnderLine) {
		this.url = url;
		needUnderLine = isNeedUnderLine;
	}
	
	/**
	 * Shifts the whole range, e.g. 3..8 with offset 10 becomes 13..18; zero or negative offsets
	 * are ignored.
	 */
	public void setOffset(int offset) {
		if (offset > 0) {
			start += offset;
			end += offset;
		}
	}
	
	public void setPosition(int start, int end) {
		this.start = start;
		this.end = end;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View widget) {
		if (widget != null && widget instanceof TextView) {
			CharSequence charSequence = ((TextView) widget).getText();
			// Only a SpannableString can take new spans, so other text types skip the tint but
			// still dispatch the URL below.
			if (charSequence != null && charSequence instanceof SpannableString) {
				// Clears the tint from an earlier click first so repeated clicks do not stack
				// background spans.
				if (mBackgroundSpand != null && mClickSpan != null) {
					mBackgroundSpand.removeSpan(mClickSpan);
				}
				mBackgroundSpand = ((SpannableString) charSequence);
				mClickSpan = new BackgroundColorSpan(ApplicationInit.appContext.getResources().getColor(R.color.bg_url_click));
				mBackgroundSpand.setSpan(mClickSpan, 
						start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			if (mSpanHandler != null) {
				// After 500 ms, message 2 removes the click tint span from the text.
				mSpanHandler.sendEmptyMessageDelayed(2, 500);
			}
		}
		
		// A set listener takes over navigation entirely; the dispatcher is only the fallback.
		if (mUrlClickListener != null) {
			mUrlClickListener.onClick(url, widget);
		} else {
			ActionDispatcher.executeForViewWithCallback(widget, url, null);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(widget);
	}

	public void setOnUrlClickListener(OnUrlClickListener listener) {
		mUrlClickListener = listener;
	}
	
	public static interface OnUrlClickListener {
		public void onClick(String url, View widget);
	}

	/**
	 * Draws the link in the paint's link colour, with an underline only if the constructor asked
	 * for one.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(ds.linkColor);// 设置文字颜色
		ds.setUnderlineText(needUnderLine);
	}
}
