/*
 * Abstract panel, inflated from a ViewStub, that shows a SpeedDescriptionInfo tip. isValid
 * requires non-null data with a non-empty description. bindData sets the tip text, adding a
 * trailing go icon when ndAction is present, and shows an info icon that carries
 * speedDetailedDescription in its tag. The root view and the icon share one click handler: the
 * icon opens an arrow popup with the tagged text, and the root opens the charge page for ndAction.
 * initViews must run before bindData because it looks up tipText and tipIcon.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.frame.window.ArrowMessagePopupWindow;
import com.tormelin.frame.window.PopupPositioner;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;

import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.data.AppUtils;
import span.DrawableSpan;
import app.text2.StringUtils;
import app.util.ResourceExtractor;

public abstract class SpeedDescriptionHolder extends AbstractPanel<ProtocolData.SpeedDescriptionInfo> implements View.OnClickListener {

    public TextView tipText;
    public ImageView tipIcon;
    public View container;

    public SpeedDescriptionHolder(ViewStub viewStub) {
        super(viewStub, 0);
    }

    @Override
    public void bindData(View item, ProtocolData.SpeedDescriptionInfo data) {
        if (!StringUtils.isEmpty(data.ndAction)) {
            // The two spaces and the five-character "<img>" marker are what the drawable span is
            // laid over.
            String text = data.description + "  <img>";
            CharSequence txt = TextViewHelper.styleBracketTextWithOptions(item.getContext(), text, 0, false, false, 0, true);
            SpannableString spannable = new SpannableString(txt);
            DrawableSpan drawableSpan = new DrawableSpan(ResourceExtractor.getDrawable(R.drawable.icon_go));
            // For "abc" the text is "abc  <img>", length 10, so the span covers indices 5 to 10,
            // exactly the marker.
            int length = spannable.length();
            // The span covers length-5 to length. This relies on the styled text still ending
            // with the "<img>" marker. If styling shortens the text below 5 characters, setSpan
            // throws.
            spannable.setSpan(drawableSpan, length - 5, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipText.setText(spannable);
        } else {
            // With no action there is no icon span, and tapping the root does nothing (see
            // onClick).
            tipText.setText(data.description);
        }

        boolean isEmpty = StringUtils.isEmpty(data.speedDetailedDescription);
        // GONE also removes the icon's space from the layout when there is no detail text.
        tipIcon.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            // onClick reads this tag back under the same key.
            tipIcon.setTag(R.id.style_click_wrap_data, data.speedDetailedDescription);
        }
    }

    @Override
    public boolean isValid(ProtocolData.SpeedDescriptionInfo data) {
        return data != null && !StringUtils.isEmpty(data.description);
    }

    @Override
    public void onClick(View v) {
        // Every click passes through this DeviceUtils2.isSameDimension check first and is ignored
        // when it returns false.
        if (!DeviceUtils2.isSameDimension(v.getId(), 800)) {
            return;
        }

        if (v.getId() == R.id.vip_tip) {
            Object tag = v.getTag(R.id.style_click_wrap_data);
            // A String tag exists only when bindData found a detailed description.
            if (tag instanceof String) {
                PopupPositioner.showPopupAt(v, 0, 0, 0, true, new PopupPositioner.PopupCreator() {

                    @Override
                    public PopupWindow create(@NonNull Context context) {
                        // The popup's day or night look is taken from ReadSettings at click time.
                        ArrowMessagePopupWindow popupWindow = new ArrowMessagePopupWindow(context, (String) tag, ReadSettings.getInstance().isDayMode());
                        return popupWindow;
                    }

                    @Override
                    public void onShown(PopupWindow popupWindow) {

                    }
                });
            }
        } else {
            // Only the root and tipIcon have this listener, so this branch handles root taps; an
            // empty ndAction does nothing.
            if (!StringUtils.isEmpty(((ProtocolData.SpeedDescriptionInfo) data).ndAction)) {
                TextSpanInfo textSpanInfo = new TextSpanInfo(0);
                textSpanInfo.text = ((ProtocolData.SpeedDescriptionInfo) data).ndAction;
                textSpanInfo.start = 5;
                ChapterChargeRouter.showChargePage(v.getContext(), textSpanInfo);
            }
        }
    }

    @Override
    @CallSuper
    public void initViews(View view) {
        Context context = view.getContext();

        view.setBackground(DrawableUtils.createGradientDrawableWithRadius(context, new int[]{
                Color.parseColor("#fc7db6"),
                Color.parseColor("#fc4c9d")
        }, GradientDrawable.Orientation.TL_BR, 0, 0, AppUtils.dpToPxPlain(33f)));

        // Both views come from the inflated stub layout and must exist before bindData runs.
        tipText = (TextView) findView(R.id.vip_text);
        tipIcon = (ImageView) findView(R.id.vip_tip);

        ViewCompat.setBackground(view, DrawableUtils.createGradientDrawableWithRadius(context, new int[]{
                Color.parseColor("#A6fff0db"),
                Color.parseColor("#A6ffe9ce")
        }, GradientDrawable.Orientation.BR_TL, 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 9f)));

        // Both views share this listener, and onClick tells them apart by view id.
        view.setOnClickListener(this);
        tipIcon.setOnClickListener(this);
        // Called once the views and backgrounds are in place.
        refresh();
    }

    @Override
    public void expose() {

    }

    public SpeedDescriptionHolder(ViewStub viewStub, int type) {
        // Passes 0 as the parent's second argument, the same as the one-argument constructor.
        super(viewStub, 0);
    }
}
