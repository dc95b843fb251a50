/*
 * Shows the favorite entry of MetaDetail inside a FrameLayout that serves as this page's content
 * view. onInit resolves the entry, creates the container and builds the detail view synchronously,
 * showing a waiting indicator while it does. showView reports the detail view to click tracking
 * each time the page is shown.
 */
package com.tormelin.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.tormelin.BaseActivity;
import com.tormelin.zone.personal.MetaDetail;
import com.tormelin.zone.personal.MetaDetailHelper;

import tracking.ClickTrackUtils;

public class MetaDetailFragment extends FavoriteBaseFragment {

    /**
     * Resolved in onInit before loadDetail, which passes it to createMetaDetail.
     */
    public MetaDetailHelper.Entry entry;

    public MetaDetail detail;

    public FrameLayout container;

    public MetaDetailFragment() {
        super(0);
    }

    @Override
    public void showView() {
        super.showView();
        if (null != detail) {
            ClickTrackUtils.trackView(detail.getView());
        }
    }

    /**
     * The container must exist before loadDetail so the detail view has somewhere to be attached.
     */
    public final void initContainer(Bundle data) {
        container = new FrameLayout(activity);
        loadDetail(data);
    }

    /**
     * Exceptions from building the detail are caught, so hideWaiting always runs after
     * showWaiting.
     */
    public final void loadDetail(Bundle data) {
        if (activity instanceof BaseActivity) {// 显示等待框
            ((BaseActivity) activity).showWaiting(0);
        }

        Exception exception = null;
        try {
            detail = MetaDetail.createMetaDetail(activity, entry, data);

            // When the container or the detail is null, nothing is attached and the content view
            // stays empty.
            if (null != container && null != detail) {
                if (null != detail.getView()) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    container.addView(detail.getView(), params);
                }
            }
        } catch (Exception e) {
            exception = e;
        }

        if (exception != null) {
            String message = exception.getMessage();
        }

        if (activity instanceof BaseActivity) {// 隐藏等待框
            ((BaseActivity) activity).hideWaiting();
        }
    }

    @Override
    public View getContentView() {
        // This is null until onInit has run.
        return container;
    }

    @Override
    public void onInit(Bundle data) {
        entry = MetaDetailHelper.getPersonalDataEntry(MetaDetail.Meta.favorite);
        initContainer(data);
    }
}
