/*
 * Attaches click data to views for CommentStyleHelper's listeners. Every entry point ends in
 * bindClickWithData, which stores a ClickWrapper under the style_click_wrap_data tag, reusing an
 * existing one on recycled views, and then sets the click listener.
 */
package com.tormelin.zone.adapter;

import android.os.Bundle;
import android.view.View;

import com.tormelin.R;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;

public class FormBinder {
	
	public static boolean enabled;

	public static final void bindClick(View textView, View.OnClickListener listener,
			NdDataConst.FormStyle formStyle, ProtocolData.PortalItem_BaseStyle baseStyle, ProtocolData.PortalForm form) {
		// Empty text makes the click listener fall back to the href of baseStyle.
		bindClickWithData(textView, listener, formStyle, baseStyle,
				form, "", null);
	}
	
	public static final void bindClickWithText(View textView, View.OnClickListener listener,
			NdDataConst.FormStyle formStyle, ProtocolData.PortalItem_BaseStyle baseStyle, ProtocolData.PortalForm form, String text) {
		bindClickWithData(textView, listener, formStyle, baseStyle,
				form, text, null);
	}

	/**
	 * Updating the existing wrapper keeps a recycled view from carrying the previous row's style,
	 * form or bundle.
	 */
	public static final void bindClickWithData(View textView, View.OnClickListener listener,
			NdDataConst.FormStyle formStyle, ProtocolData.PortalItem_BaseStyle baseStyle, ProtocolData.PortalForm form, String text, Bundle bundle) {		
		ClickWrapper wrapper = (ClickWrapper) textView
				.getTag(R.id.style_click_wrap_data);
		if (wrapper == null) {
			wrapper = new ClickWrapper(textView, formStyle,
					baseStyle, bundle, form, null);
			textView.setTag(R.id.style_click_wrap_data, wrapper);
		} else {
			wrapper.update(textView, formStyle, baseStyle,
					bundle, form, null);
		}

		// Text is overwritten on every bind, so an empty string clears a previous row's text.
		wrapper.text = text;

		textView.setOnClickListener(listener);
	}

	public static final void bindFormItemClick(View textView, FormChild childItem, ProtocolData.PortalItem_BaseStyle style) {
		bindFormItemClickWithText(textView, childItem, style, "");
	}

	public static final void bindFormItemClickWithText(View textView, FormChild childItem, ProtocolData.PortalItem_BaseStyle style, String text) {
		// The item's own click listener is used, and its form style comes from the bits of
		// styleType from bit 8 upward.
		bindClickWithData(textView, childItem.clickListener,
				NdDataConst.FormStyle.toFormStyle(childItem.styleType >> 8), style,
				childItem.form, text, null);
	}

	public static final void bindHeaderItemClick(View textView,
			StyleSectionItem item, String text) {
		// Uses the form at the section's current index only for its style. No base style or form
		// is attached, so the click relies on the given text and builds an empty book list.
		ProtocolData.PortalForm form = item.styleInfo.getFormAt(item.styleInfo.currentIndex);
		bindClickWithData(textView, item.clickListener,
				NdDataConst.FormStyle.toFormStyle(form.style), null,
				null, text, null);
	}
	
}
