/*
 * Abstract bottom popup base that gives subclasses two display helpers. One formats a yuebi count
 * as styled text, and the other fills a head view from the current session.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.frame.window.BottomPopupWindow;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

/**
 * <p> Base bottom window with helpers for the user's head image and yuebi text </p>
 */
public abstract class BaseUserWindow<VH extends BottomPopupWindow.BottomPopupViewHolder> extends BottomPopupWindow<VH> {

    public BaseUserWindow(Context context) {
        super(context, null);
    }

    public BaseUserWindow(Context context, View background) {
        super(context, background);
    }

    /**
     * Appends the localized suffix after the number and colors only the digits. For example, 25
     * gives "25" plus the suffix, with the span covering characters 0 to 2. INCLUSIVE_EXCLUSIVE
     * means text inserted later at the start also takes the color.
     */
    public CharSequence buildYuebiText(Context context, int yueBi) {
        String yueBiString = String.valueOf(yueBi);
        String text = new StringBuilder().append(yueBiString).append(context.getString(R.string.present_yuebi)).toString();
        SpannableString spannableString = new SpannableString(text);

        int yueBiLength = yueBiString.length();
        spannableString.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.uniform_text_5)),
                0,
                yueBiLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    public void bindUserHead(UserHeadView headView) {
        // With no current session the head view is left as it was: neither the image nor the vip
        // state is touched.
        UserSessionInfo userSessionInfo = SessionManager.current;
        if (userSessionInfo != null) {
            headView.setHeadUrl(userSessionInfo.getUserHeadImg());
            headView.setVip(userSessionInfo.isVip, userSessionInfo.headFrameUrl);
        }
    }

}
