/*
 * Shows a message bubble with a downward arrow just above an anchor view, and hides it when the
 * user touches elsewhere. Each holder registers itself on AppEventBus when it is built.
 * onBindHeader stores the anchor weakly and passes the data to updateData. bindData2 fills in the
 * text, shows the bubble and positions it. positionArrowSafely moves positioning onto the main
 * thread, and positionArrow waits for the next pre-draw pass so that measured sizes are available.
 * release() is the only place that unregisters the holder from the bus.
 */
package app.reader.widget;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormelin.common.StyleApplier;
import com.tormelin.frame.databinding.LayoutArrowMessageBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.data.AdFreeListHeaderVo;

import java.lang.ref.WeakReference;

import analytics.CrashReporter;
import app.crash.PreDrawHelper;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.adfree.AdFreeListener;
import app.adfree.AppEventBus;
import app.recycle.DrawableUtils;
import app.util.core.ErrorLogger;

/**
 * 免广告提示头部
 */

public class AdFreeHeaderViewHolder extends AsyncViewStubHolder<AdFreeListHeaderVo> implements AdFreeListener {
    /**
     * Null until setupView binds the inflated view; positionArrow, execute2 and dispatchTouchEvent
     * return early while it is null.
     */
    public LayoutArrowMessageBinding binding;


    /**
     * Weak, so the holder does not keep the anchor view alive; it is null until onBindHeader runs
     * while the host is resumed, and release() clears it.
     */
    public WeakReference<View> anchorRef;

    public AdFreeHeaderViewHolder(AsyncViewStub bindView) {
        super(bindView);
        enableKeepAlive();
        // Registering as AdFreeListener is how onBindHeader receives anchors; only release()
        // removes it.
        AppEventBus.INSTANCE.addListener(this);
    }

    //确保在主线程定位箭头
    public final void positionArrowSafely(View anchor) {
        // Off the main thread, the call is posted through the host view rather than touching views
        // directly; the Runnable captures anchor.
        if (DeviceUtils2.isMainThread()) {
            positionArrow(anchor);
        } else {
            ActivityRunner.runOnUiThread(getHostView(), new Runnable() {
                @Override
                public void run() {
                    positionArrow(anchor);
                }
            });
        }
    }


    @MainThread
    public final void positionArrow(View anchor) {
        if (binding == null) {
            return;
        }
        ConstraintLayout rootLayout = binding.rootView;
        // Values are read inside a one-shot pre-draw listener because the anchor position and
        // bubble height are only reliable once layout has measured them.
        ViewTreeObserver.OnPreDrawListener observer = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                try {
                    int[] location = new int[2];
                    anchor.getLocationInWindow(location);
                    // A height of 0 means the bubble is not measured yet; the margins are then
                    // left alone, but the listener is still removed below, so this call makes no
                    // later retry.
                    int tipHeight = rootLayout.getMeasuredHeight();
                    if (tipHeight > 0) {
                        // Puts the bubble's bottom 5dp above the anchor's top: anchor y 800,
                        // bubble height 120 and 5dp = 15px at density 3 give a topMargin of 665.
                        if (rootLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams())
                                    .topMargin = location[1] - tipHeight - DeviceUtils2.dipToPx(5F);
                        }

                        //箭头的位置矫正
                        if (shouldOffsetArrow()&&binding.arrowDown.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) binding.arrowDown.getLayoutParams()).leftMargin =
                                    location[0] + anchor.getMeasuredWidth() / 2 - binding.arrowDown.getMeasuredWidth() / 2;
                        }
                        // Needed so the changed margins take effect. When shouldOffsetArrow is
                        // true, the arrow's leftMargin was set to the anchor centre minus half the
                        // arrow width: x 500, width 60 and arrow 24 give 518.
                        rootLayout.requestLayout();
                    }
                    // Removing itself limits each positionArrow call to a single adjustment.
                    PreDrawHelper.INSTANCE.removePreDrawListener(rootLayout, this);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    CrashReporter.report(e);
                }
                // Returning false cancels this frame's draw, so the bubble is never drawn at its
                // old spot before the relayout.
                return false;
            }
        };
        PreDrawHelper.INSTANCE.addPreDrawListener(rootLayout, observer);
    }


    @Override
    public void execute2() {
        if (binding == null)
            return;
        boolean isNightMode = isResumed();
        StyleApplier.applyNightStyle(binding.rootView, isNightMode);
        //背景
        int backgroundColor = Color.parseColor(isNightMode ? "#b3000000" : "#323232");
        binding.message.setBackground(DrawableUtils.createDrawable(getContext3(), backgroundColor, 0, 0, DeviceUtils2.dipToPx(7F)));
    }

    @Override
    public void bindData2(View bindView, AdFreeListHeaderVo headerVo) {
        // Without a live anchor there is nowhere to point, so the bubble is hidden; this happens
        // before any onBindHeader, after release(), or once the anchor view has been collected.
        if (anchorRef == null || anchorRef.get() == null) {
            binding.rootView.setVisibility(View.GONE);
            return;
        }
        //显示文案
        binding.message.setText(headerVo.adFreeTip);
        binding.rootView.setVisibility(View.VISIBLE);
        // Positioning waits for the pre-draw pass, after the new text has changed the bubble's
        // height.
        positionArrowSafely(anchorRef.get());
    }

    /**
     * Subclasses return true to centre the arrow over the anchor; with false, the arrow keeps the
     * 20dp left margin set in setupView.
     */
    public boolean shouldOffsetArrow() {
        return false;
    }

    @Override
    public void setupView(@NonNull View convertView) {
        binding = LayoutArrowMessageBinding.bind(convertView);
        // Only the downward arrow is used, because positionArrow places the bubble above its
        // anchor.
        binding.arrowTop.setVisibility(View.GONE);
        if (binding.arrowDown.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) binding.arrowDown.getLayoutParams()).leftMargin =
                    AppUtils.dpToPxPlain(20f);
        }
        //设置内部边距
        if (binding.message.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.message.getLayoutParams();
            layoutParams.leftMargin = DeviceUtils2.dipToPx(10F);
            layoutParams.rightMargin = DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 10F);
        }
    }

    @Override
    public void onBindHeader(@NonNull View anchor, @NonNull AdFreeListHeaderVo data) {
        //只有界面在最前面才执行
        if (isHostResumed()) {
            anchorRef = new WeakReference<>(anchor);
            updateData(data);
        }
    }

    /**
     * 当点击提示和锚点以外的地方时隐藏说明文本
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (binding == null) {
            return false;
        }
        // isShown is false if any ancestor is hidden, not only rootView.
        boolean shown = binding.rootView.isShown();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (shown) { //检查是否点击了锚点或者说明文字
                Rect rect = new Rect();
                int[] location = new int[2];
                // Event x/y are compared with window coordinates, so the events are expected in
                // window space, as an activity-level dispatch delivers them.
                binding.rootView.getLocationInWindow(location);
                rect.set(location[0], location[1], location[0] + binding.rootView.getWidth(), location[1] + binding.rootView.getHeight());
                View anchor = anchorRef != null ? anchorRef.get() : null;
                boolean tipTouch = rect.contains((int) event.getX(), (int) event.getY());
                boolean iconTouch = false;
                if (anchor != null) {
                    // location and rect are reused for the anchor, whose measured size stands for
                    // its bounds.
                    anchor.getLocationInWindow(location);
                    rect.set(location[0], location[1], location[0] + anchor.getMeasuredWidth(), location[1] + anchor.getMeasuredHeight());
                    iconTouch = rect.contains((int) event.getX(), (int) event.getY());
                }
                if (!iconTouch && !tipTouch) {//点击其他地方时隐藏
                    binding.rootView.setVisibility(View.GONE);
                }
                // Every ACTION_DOWN while the bubble is shown returns true, whether or not it hid
                // the bubble; every other case returns false.
                return true;
            }
        }
        return false;
    }


    /**
     * Call this when the holder is discarded; otherwise it stays registered on AppEventBus and
     * keeps receiving onBindHeader.
     */
    public void release() {
        if (anchorRef != null) {
            anchorRef = null;
        }
        AppEventBus.INSTANCE.removeListener(this);
    }
}
