/*
 * Reading-page popup that tells the user a trial period has ended and offers an action to
 * continue. The constructor pulls the first integer out of the server text, formats it into a
 * colored hint and wires the button to dismiss and dispatch a showactivityalert action. The holder
 * looks up the views and styles icon, hint, button and background for night or day mode. With null
 * info the popup is still built, but the hint is never set and the button has no listener.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.frame.window.ContentPopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.ndaction.ActionHandler;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.util.ActionDispatcher;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.util.SpanUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p/>
 * 激活行为试用时间已结束弹出窗口
 */
public class ActivationPopup extends ContentPopupWindow<ActivationPopup.ActivationPopupHolder> {

    public ActivationPopup(final Activity activity, ProtocolData.ReadPageActivityInfo activityInfo) {
        super(activity, null);
        ActivationPopupHolder holder = getViewHolder();
        final ProtocolData.ReadPageActivityInfo info = activityInfo;
        if (info == null) {
            return;
        }
        String day = "";
        try {
            // Takes the first optionally signed integer in the text, for example "7 days left"
            // yields "7". With no digits day stays empty, and a null info.info throws inside the
            // try, which leaves day empty as well.
            Pattern pattern = Pattern.compile("-?\\d+");
            Matcher matcher = pattern.matcher(info.info);
            if (matcher.find()) {
                day = info.info.substring(matcher.start(), matcher.end());
            }
        } catch (Throwable e) {
            e.getMessage();
        }

        holder.hint.setText(SpanUtils.createColoredSizeSpan(activity, FormatUtils.format(ResourceExtractor.getString(R.string.activation_timefinish), day), 1.0F, ResourceExtractor.getColor(R.color.uniform_text_new)));
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps on the same view within 1000 ms.
                if (!DeviceUtils2.isClickAllowed(v.hashCode(), 1000)) {
                    return;
                }
                dismiss();
                // Dismisses first, then builds the showactivityalert action URL with an empty
                // parameter and dispatches it with no callback.
                String action = ActionHandler.ActionUrlBuilder.buildUrl("showactivityalert", "");
                ActionDispatcher.executeWithCallback(activity, action, null);
            }
        });
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.popup_advertise_cold_complete, null);
    }

    @Override
    public ActivationPopupHolder createViewHolder() {
        return new ActivationPopupHolder();
    }

    @Override
    public int getAlpha() {
        return 0;
    }

    public static class ActivationPopupHolder implements BasePopupWindow.ViewHolder {
        public View root;
        public ImageView icon;
        public TextView hint;
        public TextView action;

        @Override
        public void bind(View view) {
            icon = (ImageView) view.findViewById(R.id.icon);
            root = view.findViewById(R.id.root);
            hint = (TextView) view.findViewById(R.id.hint);
            action = (TextView) view.findViewById(R.id.action);
            // Night mode shows icon and hint at full opacity; day mode dims the icon to 0.5 and
            // the hint to 0.87.
            boolean night = ReadSettings.getInstance().isNightMode();
            TextViewHelper.applyButtonStyle(action, night, AppUtils.dp2px(14));
            icon.setAlpha(night ? 1F : 0.5F);
            hint.setAlpha(night ? 1F : 0.87F);
            // Night uses black at 80% alpha and day an opaque dark gray, with 8dp converted to
            // pixels through the application context as the last argument.
            Drawable bg = DrawableUtils.createDrawable(view.getContext(),//设置背景颜色
                    night ? ColorUtils.withAlpha(Color.parseColor("#000000"), 0.80F) : Color.parseColor("#FF3B3B3B"),
                    0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8));
            root.setBackground(bg);

        }
    }


}
