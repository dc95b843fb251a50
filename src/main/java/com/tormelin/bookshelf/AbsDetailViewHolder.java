/*
 * Base holder for detail sections inflated from a ViewStub. It adds two host checks: whether
 * ActivityGuard allows finishing for the holder's view, and whether the hosting activity is a
 * resumed BaseActivity. It also keeps a pending-load flag that callers set and read.
 */
package com.tormelin.bookshelf;

import android.app.Activity;
import android.view.ViewStub;

import app.recycle.CardView2;

import com.tormelin.ActivityUtils;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.frame.activity.BaseActivity;

/**
 * 基于ViewStub的详情子Holder基类。
 */
public abstract class AbsDetailViewHolder<D> extends CardView2<D> {

    public boolean pendingLoad; // 标记是否存在待加载数据

    public AbsDetailViewHolder(ViewStub viewStub) {
        super(viewStub);
    }

    /**
     * 检查宿主View的状态
     */
    public boolean isHostReady() {
        return ActivityGuard.isViewFinishAllowed(getView());
    }

    /**
     * 判断宿主Activity是否处于resumed状态
     */
    public boolean isHostResumed() {
        // Any host that is not a BaseActivity, a null result included, counts as not resumed.
        Activity activity = ActivityUtils.getActivity(context);
        if (activity instanceof com.tormelin.frame.activity.BaseActivity) {
            return ((com.tormelin.frame.activity.BaseActivity) activity).isActivityResumed();
        }
        return false;
    }

    /**
     * 标记/查询是否存在待加载数据
     */
    public boolean isPendingLoad() {
        return pendingLoad;
    }

    /**
     * 设置是否存在待加载数据
     */
    public void setPendingLoad(boolean pending) {
        this.pendingLoad = pending;
    }

    /**
     * The int argument is ignored, so this behaves like the one-argument constructor.
     */
    public AbsDetailViewHolder(ViewStub viewStub, int i) {
        super(viewStub);
    }

}
