/*
 * Shared base for the read-page task and activity holders, which bind a
 * ReadTaskNormalLayoutBinding when the async stub inflates. Whether a holder shows depends on both
 * its data and a visible flag set from outside, and updateVisibility re-renders only when that
 * combined validity flips. After rendering, the measured width is reported to the
 * AdProgressListener. updateLayoutMargins sets the item's top margin from the reader's line
 * spacing and top bar settings.
 */
package com.tormelin.bookread.text.advertise;

import app.cyrovio.ScreenMargins;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.bookread.text.textpanel.TextPanelInfoPainter;
import com.tormelin.databinding.ReadTaskNormalLayoutBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.setting.ReadSettings;

import app.data.AppUtils;
import app.device.DeviceUtils2;

/**
 * @Description 阅读任务广告
 */
public abstract class BaseAdHolder<D> extends AsyncViewStubHolder<D> {

    public ReadTaskNormalLayoutBinding binding;
    public final ReadTaskAdController.AdProgressListener callback;

    public boolean hasExposed = false;

    public BaseAdHolder(AsyncViewStub hostView, ReadTaskAdController.AdProgressListener callback) {
        super(hostView);
        this.callback = callback;
    }

    /**
     * updateVisibility changes this and refreshes only when the combined validity in isDataValid
     * flips.
     */
    public boolean visible = false;

    public void updateLayoutMargins() {
        if (null == binding) {
            return;
        }
        View layout = binding.rootView;
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Style 0 uses line spacing plus 10dp. Otherwise half the top bar height, converted
            // from dp, is taken off the line spacing and floored at 3dp; e.g. spacing 30px with a
            // 40px bar gives 30 - 20 = 10px, unless 3dp is larger.
            if (ReadSettings.getInstance().topBarStyle == 0) {
                int topMargin = ScreenMargins.getLineSpacing();
                marginLayoutParams.topMargin = topMargin + AppUtils.dpToPxPlain(10.0F);
            } else {
                int minLineSpace = AppUtils.dpToPxPlain(3.0F);
                int topMargin = ScreenMargins.getLineSpacing() - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, ReadSettings.getInstance().getTopBarHeight()) / 2;
                marginLayoutParams.topMargin = Math.max(minLineSpace, topMargin);
            }

        }
        // Reassigning the params is what makes the view apply the changed margin.
        layout.setLayoutParams(layoutParams);
    }

    public void updateVisibility(boolean visible) {
        // Validity is compared before and after the change. With data present, false to true makes
        // it valid and triggers refresh2; with null data the flag changes but nothing re-renders.
        boolean old = isDataValid(getData());
        this.visible = visible;
        if (isDataValid(getData()) != old) {
            refresh2();
        }
    }

    @Override
    public void setupView(@NonNull View itemView) {
        binding = ReadTaskNormalLayoutBinding.bind(itemView);
    }

    @Override
    public void onAfterRender() {
        if (null == binding) {
            return;
        }
        // The measured width plus any right margin is compared with getPageIndex(). A positive
        // width is first raised to at least that value, so the listener hears only a larger width
        // or a non-positive one.
        view.measure(-2, -2);
        int parentWidth = view.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            parentWidth += marginLayoutParams.rightMargin;
        }

        int pageWidth = TextPanelInfoPainter.getInstance().getPageIndex();
        if (parentWidth > 0) {
            parentWidth = Math.max(pageWidth, parentWidth);
        }

        if (parentWidth != pageWidth) {
            if (null != callback) {
                callback.onWidthMeasured(parentWidth);
            }
        }

    }

    @Override
    public boolean isDataValid(D data) {
        return null != data && visible;
    }
}
