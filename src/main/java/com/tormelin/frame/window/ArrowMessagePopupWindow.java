/*
 * Shows a text message in a bubble popup with an arrow image that sits either above the bubble
 * (pointing up) or below it (pointing down) toward an anchor view. The base constructor inflates
 * the layout through createContentView and binds the view holder, and this constructor then sets
 * the text, a colored background and the night style. Placement works in one of two ways. The
 * PopupLayoutCallback methods (prepareMeasure, onPlaceBelow, setOffset) only toggle which arrow is
 * visible and set the arrow margins. The show methods instead compute both the popup position and
 * the arrow's left margin themselves from the anchor's screen location, which they write into the
 * shared anchorLocation array. Each show method overwrites that array, so it only reflects the
 * most recent placement.
 */
package com.tormelin.frame.window;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.ActivityUtils;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.StyleApplier;
import com.tormelin.frame.R;

import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;


import app.text2.AppUtil2;

public class ArrowMessagePopupWindow extends ContentPopupWindow<ArrowMessagePopupWindow.ArrowMessageViewHolder> implements PopupPositioner.PopupLayoutCallback {
    /**
     * Holds the message text view and the two arrow images, looked up by id in the inflated
     * content view; a field stays null if the layout lacks that id.
     */
    public static final class ArrowMessageViewHolder implements BasePopupWindow.ViewHolder {
        public TextView message;
        public ImageView arrowTop;
        public ImageView arrowDown;
        public View rootView;

        @Override
        public void bind(View rootView) {
            // The root is kept so the constructor can apply the night style to the whole inflated
            // tree, not just the message.
            this.rootView = rootView;
            message = (TextView) rootView.findViewById(R.id.message);
            arrowTop = (ImageView) rootView.findViewById(R.id.arrow_top);
            arrowDown = (ImageView) rootView.findViewById(R.id.arrow_down);
        }
    }


    @Override
    public void onPlaceBelow() {
        ArrowMessageViewHolder viewHolder = getViewHolder();

        // The holder is null when the base constructor returned early because no content view
        // could be created.
        if (viewHolder == null) return;

        // Placed below the anchor, the bubble needs its upward arrow on top; GONE rather than
        // INVISIBLE keeps the downward arrow from taking up layout space.
        viewHolder.arrowTop.setVisibility(View.VISIBLE);
        viewHolder.arrowDown.setVisibility(View.GONE);
    }

    public ArrowMessagePopupWindow(Context context, String message) {
        this(context, message, true);
    }

    public ArrowMessagePopupWindow(Context context, String message, boolean isNightMode) {
        // Passing null makes the base constructor call createContentView and createViewHolder, so
        // the holder is already bound when the next lines use it.
        super(context, null);

        ArrowMessageViewHolder viewHolder = getViewHolder();
        viewHolder.message.setText(message);
        // Night mode uses translucent black and otherwise opaque dark grey; the last argument is
        // 7dp converted to pixels.
        viewHolder.message.setBackground(DrawableUtils.createDrawable(context, Color.parseColor(isNightMode ? "#b3000000" : "#323232"), 0, 0, DeviceUtils2.dipToPx(7.0F)));

        StyleApplier.applyNightStyle(viewHolder.rootView, isNightMode);
    }

    @Override
    public View createContentView(Context context) {
        // The inflated layout must contain the message, arrow_top and arrow_down ids that bind
        // looks up; with a null root, the root element's own layout attributes are not applied.
        return View.inflate(context, R.layout.layout_arrow_message, null);
    }

    /**
     * 箭头在宽度y内居中，再偏移x
     *
     * @param x 箭头的水平偏移
     * @param y 箭头居中所参照的宽度
     */
    @Override
    public void setOffset(int x, int y) {
        // Both arrows get the same margin so that whichever one prepareMeasure or onPlaceBelow
        // leaves visible is already positioned.
        ArrowMessageViewHolder viewHolder = getViewHolder();
        if (null == viewHolder) return;

        setArrowMargin(viewHolder.arrowTop, x, y);
        setArrowMargin(viewHolder.arrowDown, x, y);
    }


    @Override
    public void prepareMeasure() {
        ArrowMessageViewHolder viewHolder = getViewHolder();
        if (viewHolder == null) return;
        // The default before measuring is placement above the anchor, so the bubble is measured
        // with the downward arrow under it; onPlaceBelow swaps the two.
        viewHolder.arrowDown.setVisibility(View.VISIBLE);//底部箭头显示
        viewHolder.arrowTop.setVisibility(View.GONE);//头部箭头不显示
    }

    /**
     * 设置气泡和箭头的颜色
     *
     * @param arrowColor 箭头颜色
     */
    public void setArrowColor(int arrowColor) {

        // Bubble background and both arrow images are recolored together so the arrow blends into
        // the bubble; getContentView() supplies the context because no Context field is kept here.
        getViewHolder().message.setBackground(DrawableUtils.createDrawable(getContentView().getContext(), arrowColor, 0, 0, DeviceUtils2.dipToPx(7.0F)));
        getViewHolder().arrowTop.setImageDrawable(DrawableUtils.tintDrawableRes(getContentView().getContext(), arrowColor, R.drawable.icon_popup_arrow_down));
        getViewHolder().arrowDown.setImageDrawable(DrawableUtils.tintDrawableRes(getContentView().getContext(), arrowColor, R.drawable.icon_popup_arrow_down));
    }

    /**
     * Screen coordinates [x, y] of the anchor's top-left corner, written by every show method
     * before it computes margins and offsets.
     */
    public int[] anchorLocation = new int[2];


    @Override
    public ArrowMessageViewHolder createViewHolder() {
        return new ArrowMessageViewHolder();
    }

    /**
     * Returns the message view's [left, right] margins, or [0, 0] when the holder or message is
     * missing or its layout params carry no margins; the result always has two elements.
     */
    public final int[] getArrowMargins() {
        ArrowMessageViewHolder viewHolder = getViewHolder();
        if (viewHolder != null) {
            View v = viewHolder.message;
            if (v != null && v.getLayoutParams() != null && viewHolder.message.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) viewHolder.message.getLayoutParams();
                return new int[]{
                        margin.leftMargin, margin.rightMargin
                };
            }
        }

        return new int[]{
                0, 0
        };
    }

    /**
     * 针对 箭头和左右两边之间的间距调整
     *
     * @deprecated
     */
    @Deprecated
    public void showAsDropDownWithArrow(View view, final int xOff, final int yOff) {
        // Shows the popup as a drop-down first and corrects the top arrow's margin afterward,
        // because the arrow's on-screen position is only known once the popup window has been laid
        // out.
        final View anchor = view;
        anchor.getLocationOnScreen(anchorLocation);

        //显示向上的箭头，同时隐藏掉向下的箭头。
        final ArrowMessageViewHolder viewHolder = getViewHolder();
        viewHolder.arrowDown.setVisibility(View.GONE);
        viewHolder.arrowTop.setVisibility(View.VISIBLE);
        final ViewGroup.LayoutParams layoutParams = viewHolder.arrowTop.getLayoutParams();

        Activity activity = ActivityUtils.getActivity(anchor);
        // Without a hosting activity nothing is shown, although the arrow visibility has already
        // been switched.
        if (activity == null) return;

        super.showAsDropDown(view, xOff, yOff);
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // INVISIBLE keeps the arrow's space while hiding it, so the arrow does not flash at
            // its old position before the posted correction runs.
            viewHolder.arrowTop.setVisibility(View.INVISIBLE);
            //挺后面执行的。
            viewHolder.arrowTop.post(new Runnable() {
                @Override
                public void run() {
                    if (anchor != null && getViewHolder() != null &&
                            getViewHolder().message != null) {
                        // The anchor's location is read again when the runnable executes rather
                        // than reusing the value taken before showing.
                        anchor.getLocationOnScreen(anchorLocation);
                        ViewGroup.LayoutParams layoutParamsMessage = (ViewGroup.LayoutParams) getViewHolder().message.getLayoutParams();

                        int leftMarginMessage = 0;
                        if (layoutParamsMessage instanceof ViewGroup.MarginLayoutParams) {
                            leftMarginMessage = ((ViewGroup.MarginLayoutParams) layoutParamsMessage).leftMargin;
                        }

                        int[] loc_2 = new int[2];
                        getViewHolder().arrowTop.getLocationOnScreen(loc_2);

                        // This is the horizontal gap between the anchor's left edge and the
                        // arrow's current left edge; the new margin adds it plus the message's
                        // left margin and half the anchor width, e.g. margin 10, arrow at x=40,
                        // anchor at x=100 width 60, message margin 8 gives 10+60+8+30=108.
                        int difXY = anchorLocation[0] - loc_2[0];

                        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin + difXY + leftMarginMessage + anchor.getWidth() / 2;

                        getViewHolder().arrowTop.setVisibility(View.VISIBLE);
                    }
                }
            });
        }


    }


    /**
     * @deprecated
     */
    @Deprecated
    public void showAtTop(View anchor, int xOff, int yOff) {
        // Same as showAtTopWithOffset with no extra arrow shift.
        showAtTopWithOffset(anchor, 0, xOff, yOff);
    }


    /**
     * 有箭头，默认锚点的中央
     *
     * @param xOff1 箭头相对anchor中央的偏移
     * @param xOff  弹窗的水平偏移
     * @deprecated
     */
    @Deprecated
    public void showAtTopWithOffset(View anchor, int xOff1, int xOff, int yOff) {
        {
            // Despite the name, the popup goes below the anchor (y is the anchor's bottom plus
            // yOff with Gravity.TOP), so the upward arrow is the one shown.
            anchor.getLocationOnScreen(anchorLocation);

            ArrowMessageViewHolder viewHolder = getViewHolder();

            viewHolder.arrowDown.setVisibility(View.GONE);
            viewHolder.arrowTop.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = viewHolder.arrowTop.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                Drawable drawable = viewHolder.arrowTop.getDrawable();
                // The arrow's left margin centers it on the anchor in screen coordinates, e.g.
                // anchor at x=300 width 100 and arrow width 20 gives 300+40+xOff1.
                int width = drawable == null ? 0 : drawable.getIntrinsicWidth();
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = anchorLocation[0] + (anchor.getWidth() - width) / 2 + xOff1;
            }
            Activity activity = ActivityUtils.getActivity(anchor);
            if (activity == null) return;
            // Resources.getSystem() gives the whole display's width, not the activity window's.
            DisplayMetrics outMetrics = Resources.getSystem().getDisplayMetrics();

            // The shift is minus half the spare screen width, e.g. screen 1080 and popup width 600
            // give selfw 480 and delW -240; a non-positive width such as MATCH_PARENT (-1) gives
            // no shift.
            int selfw = getWidth() > 0 ? outMetrics.widthPixels - getWidth() : 0;
            int delW = -(selfw / 2);//向左偏移
            showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, delW + xOff, anchorLocation[1] + anchor.getHeight() + yOff);
        }

    }

    /**
     * 有箭头，默认锚点的中央 并且 加上自定义承载锚点的View
     *
     * @param xOff1 箭头相对anchor中央的偏移
     * @param xOff  弹窗的水平偏移
     * @param view  承载弹窗的View
     * @deprecated
     */
    @Deprecated
    public void showAtTopInView(View anchor, int xOff1, int xOff, int yOff, View view) {
        {
            // Identical to showAtTopWithOffset except that the popup is attached to the given view
            // instead of the activity's decor view.
            anchor.getLocationOnScreen(anchorLocation);

            ArrowMessageViewHolder viewHolder = getViewHolder();

            viewHolder.arrowDown.setVisibility(View.GONE);
            viewHolder.arrowTop.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = viewHolder.arrowTop.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                Drawable drawable = viewHolder.arrowTop.getDrawable();
                int width = drawable == null ? 0 : drawable.getIntrinsicWidth();
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = anchorLocation[0] + (anchor.getWidth() - width) / 2 + xOff1;
            }
            Activity activity = ActivityUtils.getActivity(anchor);
            if (activity == null) return;
            DisplayMetrics outMetrics = Resources.getSystem().getDisplayMetrics();

            int selfw = getWidth() > 0 ? outMetrics.widthPixels - getWidth() : 0;
            int delW = -(selfw / 2);//向左偏移
            showAtLocation(view, Gravity.TOP, delW + xOff, anchorLocation[1] + anchor.getHeight() + yOff);
        }

    }

    /**
     * @deprecated
     */
    @Deprecated
    public void showAtBottom(View anchor, int xOff, int yOff) {
        // Places the popup above the anchor with the downward arrow centered on the anchor; no
        // horizontal adjustment is made for the popup's width.
        anchor.getLocationOnScreen(anchorLocation);

        ArrowMessageViewHolder viewHolder = getViewHolder();
        viewHolder.arrowDown.setVisibility(View.VISIBLE);
        viewHolder.arrowTop.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = viewHolder.arrowDown.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            Drawable drawable = viewHolder.arrowDown.getDrawable();
            int width = drawable == null ? 0 : drawable.getIntrinsicWidth();
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = anchorLocation[0] + (anchor.getWidth() - width) / 2;
        }

        Activity activity = ActivityUtils.getActivity(anchor);
        if (activity == null) return;
        int[] windowScreenSize = AppUtil2.getViewScreenSize(anchor);

        // With Gravity.BOTTOM the y offset counts up from the bottom edge, so subtracting the
        // anchor's top from the size value aims the popup's bottom edge at the anchor's top, then
        // adds yOff.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, xOff, windowScreenSize[1] - anchorLocation[1] + yOff);
    }


    /**
     * @deprecated
     */
    @Deprecated
    public void showAtBottomAdjusted(View anchor, int xOff, int yOff) {
        anchor.getLocationOnScreen(anchorLocation);

        ArrowMessageViewHolder viewHolder = getViewHolder();
        viewHolder.arrowDown.setVisibility(View.VISIBLE);
        viewHolder.arrowTop.setVisibility(View.GONE);
        // delW is the horizontal popup offset; it stays 0 when the width is not positive, such as
        // the default MATCH_PARENT.
        int delW = 0;
        if (getWidth() > 0) {
            DisplayMetrics outMetrics = Resources.getSystem().getDisplayMetrics();
            int width1 = outMetrics.widthPixels;
            int xError = width1 - getWidth();//向左偏移
            // With screen 1080 and popup width 600 (xError 480): an anchor at x=700 overflows,
            // giving delW = 480-(1080-700) = 100, while an anchor at x=200 gives delW = 200-480 =
            // -280.
            if (anchorLocation[0] + getWidth() > width1)//如果偏移后超出屏幕
            {
                delW = xError - (width1 - anchorLocation[0]);
            } else {
                delW = anchorLocation[0] - xError;
            }
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.arrowDown.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            Drawable drawable = viewHolder.arrowDown.getDrawable();
            int width = drawable == null ? 0 : drawable.getIntrinsicWidth();
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = anchorLocation[0] + (anchor.getWidth() - width) / 2;

            if (getWidth() > 0) {
                DisplayMetrics outMetrics = Resources.getSystem().getDisplayMetrics();
                int width1 = outMetrics.widthPixels;
                int xError = width1 - getWidth();//向左偏移
                if (anchorLocation[0] + getWidth() > width1)//如果偏移后超出屏幕
                {
                    // In the overflow case the arrow margin is the anchor's centered position
                    // minus xError, e.g. 700+(80-20)/2-480 = 250, and delW takes this same value,
                    // replacing the one computed above.
                    delW = anchorLocation[0] + (anchor.getWidth() - width) / 2 - xError;
                    ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = delW;
                }
            }
        }

        Activity activity = ActivityUtils.getActivity(anchor);
        if (activity == null) return;
        int[] windowScreenSize = AppUtil2.getViewScreenSize(anchor);

        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, delW + xOff, windowScreenSize[1] - anchorLocation[1] + yOff);
    }


    @Deprecated
    public void showAtAnchorDecor(View anchor, int xOff, int yOff) {
        // Passing the decor view makes showAtAnchor take the branch that does not subtract the
        // navigation bar height.
        Activity activity = ActivityUtils.getActivity(anchor);
        if (activity == null) return;
        showAtAnchor(anchor, xOff, yOff, activity.getWindow().getDecorView());
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Goes through BasePopupWindow, which applies the top activity's alpha and turns a failed
        // show into notifyDismiss.
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 箭头指向anchor，弹窗显示在anchor上方
     *
     * @param parent 承载弹窗的View；不是decorView时需扣除导航栏高度
     * @deprecated
     */
    @Deprecated
    public void showAtAnchor(View anchor, int xOff, int yOff, View parent) {
        // Places the popup above the anchor, right-aligned to the anchor's right edge and kept on
        // screen, with the downward arrow under the anchor's left edge.
        if (parent == null) return;
        anchor.getLocationOnScreen(anchorLocation);

        ArrowMessageViewHolder viewHolder = getViewHolder();

        viewHolder.arrowDown.setVisibility(View.VISIBLE);
        viewHolder.arrowTop.setVisibility(View.GONE);

        int[] margins = getArrowMargins();
        int mLeftMargin = margins.length > 0 ? margins[0] : 0;
        int mRightMargin = margins.length > 1 ? margins[1] : 0;
        // The side padding plus margin marks where the bubble's visible area starts and ends
        // inside the popup's width.
        final int paddingRight = viewHolder.message.getPaddingRight() + mRightMargin;
        final int paddingleft = viewHolder.message.getPaddingLeft() + mLeftMargin;
        int dstX = 0;
        if (getWidth() > 0) {
            DisplayMetrics outMetrics = Resources.getSystem().getDisplayMetrics();
            int width1 = outMetrics.widthPixels;
            // The bubble's right edge lines up with the anchor's right edge, e.g. anchor x=900
            // width 100, xOff 0, popup width 600, paddingRight 20 gives dstX = 1000-580 = 420.
            dstX = anchorLocation[0] + anchor.getWidth() + xOff - (getWidth() - paddingRight);

            // dstX is clamped to [0, screenWidth - popupWidth]; in the example, 420+600 = 1020
            // fits a 1080 screen, so it stays 420.
            if (dstX < 0) {
                dstX = 0;
            }

            if (dstX + getWidth() > width1)//如果偏移后超出屏幕
            {
                dstX = width1 - getWidth();
            }
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.arrowDown.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // The arrow's margin points it at the anchor's left edge relative to the popup, at
            // least the left inset and at most the width minus the right inset and the arrow; in
            // the example max(900-420, paddingleft) = 480, and the cap is 600-20-20 = 560, so the
            // margin is 480.
            int delW = Math.max(anchorLocation[0] - dstX, paddingleft);
            Drawable drawable = viewHolder.arrowDown.getDrawable();
            int width = drawable == null ? 0 : drawable.getIntrinsicWidth();
            int maxMargin = getWidth() - paddingRight - width;
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = delW > maxMargin ? maxMargin : delW;


        }
        Activity activity = ActivityUtils.getActivity(anchor);
        if (activity == null) return;
        // For the decor view the y offset is measured as in showAtBottom; for any other parent the
        // navigation bar height is subtracted as well.
        if (parent == activity.getWindow().getDecorView()) {
            int[] windowScreenSize = AppUtil2.getViewScreenSize(anchor);
            showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, dstX, windowScreenSize[1] - anchorLocation[1] + yOff);
        } else {
            int heightDiff = SmartBarUtils.getSystemNavigationBarHeight(activity);
            int[] windowScreenSize = AppUtil2.getViewScreenSize(anchor);
            showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, dstX, windowScreenSize[1] - heightDiff - anchorLocation[1] + yOff);
        }

    }


    /**
     * Example: y=200, arrow intrinsic width 20, x=10 gives leftMargin (200-20)/2+10 = 100; nothing
     * changes when the arrow is null or its params carry no margins.
     */
    public final void setArrowMargin(ImageView arrow, int x, int y) {
        if (arrow == null) return;
        ViewGroup.LayoutParams layoutParams = arrow.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            Drawable drawable = arrow.getDrawable();
            int width = drawable == null ? 0 : drawable.getIntrinsicWidth();
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = (y - width) / 2 + x;
        }
    }

    /**
     * 设置气泡左右两边的偏移量
     *
     * @param margin 左右两边的边距
     */
    public void setHorizontalMargin(float margin) {
        // The float is truncated toward zero, e.g. 12.7 becomes 12; these margins are what
        // getArrowMargins returns to showAtAnchor.
        ArrowMessageViewHolder viewHolder = getViewHolder();
        if (null == viewHolder || null == viewHolder.message) return;
        ViewGroup.LayoutParams layoutParams = viewHolder.message.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {

            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = (int) margin;
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = (int) margin;

        }
    }

    /**
     * 设置行间距
     */
    public void setTextLineSpacing(float x, float y) {
        ArrowMessageViewHolder viewHolder = getViewHolder();
        if (null == viewHolder || null == viewHolder.message) return;
        // As in TextView.setLineSpacing, x is extra spacing in pixels and y is the multiplier.
        viewHolder.message.setLineSpacing(x, y);
    }

}
