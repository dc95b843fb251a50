/*
 * Popup menu anchored to a view, offering advertiser and copy actions, a close button and an
 * optional text line. The constructor inflates the layout by resource name, wires the clicks and
 * measures the content at once. That measured height lets showAnchored place the popup above the
 * anchor when the anchor sits in the lower half of the screen. Each click dismisses the popup
 * first and then, if a listener was given, forwards the action.
 */
package fd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tp.adx.R;
import com.tp.adx.sdk.util.ResourceUtils;

public final class MorePopupWindow extends PopupWindow {
    public final Context mContext;
    public final String mContent;
    public final MoreActionListener mListener;
    /**
     * Screen height in pixels used by showAnchored; it stays 1920 when the context is not an
     * Activity, since the display metrics are read only through an Activity.
     */
    public int mScreenHeight;

    public MorePopupWindow(Context context, View anchorView, MoreActionListener listener, String content) {
        super(anchorView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = context;
        mContent = content;
        mListener = listener;
        initView();
        measureView();
    }

    public final void initView() {
        int layoutId = ResourceUtils.getLayoutIdByName(mContext, "tp_inner_popup_more");
        View contentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        setContentView(contentView);
        setTouchable(true);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                clearStatic();
            }
        });

        View advertiserLayout = contentView.findViewById(R.id.tp_ll_advertiser);
        advertiserLayout.setOnClickListener(this::onAdvertiserClick);

        View copyLayout = contentView.findViewById(R.id.tp_ll_copy);
        copyLayout.setOnClickListener(this::onCopyClick);

        View closeImage = contentView.findViewById(R.id.tp_img_close);
        closeImage.setOnClickListener(this::onCloseClick);

        // With empty or null content, the layout's own text stays in place.
        if (!TextUtils.isEmpty(mContent)) {
            TextView textView = contentView.findViewById(R.id.tp_tv_content);
            textView.setText(mContent);
        }
    }

    public final void onAdvertiserClick(View view) {
        dismiss();
        if (mListener != null) {
            mListener.onAdvertiserClick();
        }
    }

    public final void onCopyClick(View view) {
        dismiss();
        if (mListener != null) {
            mListener.onCopyClick();
        }
    }

    public final void onCloseClick(View view) {
        dismiss();
    }

    public final void measureView() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mScreenHeight = 1920;
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
            mScreenHeight = displayMetrics.heightPixels;
        }

        View contentView = getContentView();
        int widthMeasureSpec;
        int heightMeasureSpec;

        // getWidth and getHeight return the sizes passed to the constructor, so for WRAP_CONTENT
        // the spec is UNSPECIFIED and the content reports its natural size; any other value is
        // measured EXACTLY at that size.
        int width = getWidth();
        if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthMeasureSpec = View.MeasureSpec.UNSPECIFIED;
        } else {
            widthMeasureSpec = View.MeasureSpec.EXACTLY;
        }
        int childWidthSize = View.MeasureSpec.getSize(width);
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, widthMeasureSpec);

        int height = getHeight();
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightMeasureSpec = View.MeasureSpec.UNSPECIFIED;
        } else {
            heightMeasureSpec = View.MeasureSpec.EXACTLY;
        }
        int childHeightSize = View.MeasureSpec.getSize(height);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeightSize, heightMeasureSpec);

        // Measuring here, before the popup is shown, is what gives showAnchored a non-zero
        // getMeasuredHeight.
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void showAnchored(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // Upper half of the screen: show below the anchor, otherwise above it
        if (location[1] < mScreenHeight / 2) {
            showAsDropDown(anchorView);
        } else {
            // Example: on a 1920 px screen with the anchor at y 1200, a 300 px popup and a 100 px
            // anchor give yoff -400, so the popup's bottom meets the anchor's top.
            int measuredHeight = getContentView().getMeasuredHeight();
            int vOffset = -(measuredHeight + anchorView.getHeight());
            showAsDropDown(anchorView, 0, vOffset);
        }
    }

    public static void clearStatic() {
    }

    public interface MoreActionListener {
        void onAdvertiserClick();
        void onCopyClick();
    }
}
