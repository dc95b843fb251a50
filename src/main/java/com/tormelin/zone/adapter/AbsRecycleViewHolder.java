/*
 * Base RecyclerView row holder that keeps its bound item and routes binding through doBind, which
 * reports exceptions to ErrorTracker. An optional HolderCallback gets onBind when the row is
 * clicked and onRecycle when the row is exposed. Setting the callback also makes the holder the
 * item view's click listener. checkAndBindDataHashCode keeps the last hash code it saw as a tag on
 * the item view, so a repeated bind of the same data can be detected.
 */
package com.tormelin.zone.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Exposable;

import com.tormelin.ErrorTracker;
import com.tormelin.frame.core.R;
import com.tormelin.zone.adapter.creator.HolderCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class AbsRecycleViewHolder<D> extends RecyclerView.ViewHolder implements
        Exposable, View.OnClickListener {
    public static final String TAG = "RecycleViewHolder";
    private D data;
    private HolderCallback<D, AbsRecycleViewHolder<D>> callback;

    public AbsRecycleViewHolder(View itemView) {
        super(itemView);
    }

    public AbsRecycleViewHolder(View itemView, int i) {
        super(itemView);
    }

    public abstract void bindData(D d, int position);

    public void bindData(D d, int position, int stateIndex) {
        bindData(d, position);
    }

    /**
     * 防止重复回调数据
     */
    public boolean checkAndBindDataHashCode(int hashCode){
        boolean result = false;
        if(itemView == null) {
            return false;
        }

        if(hashCode == RecyclerView.NO_ID) return false;

        Object tag = itemView.getTag(R.id.style_click_wrap_data_hash_code);
        int dataCode = -1;
        // If the tag is missing or not an Integer, dataCode stays -1, which never matches because
        // -1 already returned above.
        if( tag instanceof Integer) {
            dataCode = (int) tag;
        }

        if(hashCode == dataCode) {
            result = true;
        }

        itemView.setTag(R.id.style_click_wrap_data_hash_code,hashCode);
        return result;
    }

    /**
     * The state index defaults to the position.
     */
    public void doBind(D d, int position) {
        doBind(d, position, position);
    }

    public final void doBind(D d, int position, int stateIndex) {
        try {
            // The item is stored before bindData runs, so getData() inside bindData already
            // returns the new item.
            setData(d);
            bindData(d, position, stateIndex);
        } catch (Exception e) {
            ErrorTracker.reportError(e);
        }
    }

    /**
     * This replaces any click listener already set on the item view.
     */
    public void setCallback(HolderCallback<D, AbsRecycleViewHolder<D>> callback) {
        this.callback = callback;
        itemView.setOnClickListener(this);
    }

    @Override
    @CallSuper
    public void expose() {
        // Exposure is reported to the callback as onRecycle.
        if (callback != null)
            callback.onRecycle(this);
    }

    /** The host resumed; holders that forward it to their binder override this. */
    public void onResume() {
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    /**
     * This path skips doBind's exception handling and always binds at position 0.
     */
    public final void bindData(D d){
        this.data = d;
        bindData(d, 0);
    }

    /**
     * 保持样式的情况下重新使用
     * 注意：会再次call一次bindview(D,position)
     */
    public void rebindData() {
        // This calls the two-argument bindData directly, so an override of the three-argument
        // bindData is not run.
        bindData(data, getPosition());
    }

    public <V extends View> V findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click is reported to the callback as onBind; tracking runs whether or not a callback
        // is set.
        if (callback != null)
            callback.onBind(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
