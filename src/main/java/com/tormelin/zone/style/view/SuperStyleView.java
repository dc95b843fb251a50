/*
 * A FrameLayout base for style views that holds shared per-item state in a data Bundle, along with
 * arguments, loaders, a view builder and two listeners. Each putData method writes into the bundle
 * and then gives the whole bundle to itemStateListener, so the owner can keep it; ensureData lets
 * the owner supply the bundle that is used. bindClickListener sends clicks to styleClickListener
 * together with the item's href and the current bundle. The lifecycle methods here are empty
 * hooks, and the hit-testing helpers share one scratch Rect.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ViewLifecycle;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.style.StylePagination;
import com.tormelin.zone.style.StyleViewBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

public class SuperStyleView extends FrameLayout implements ViewLifecycle {
    public HttpHelper dataPullover;
    public IDrawablePullover drawablePullover;
    /**
     * Set to 0 by initDefaults; it is changed only through setModelCode.
     */
    public int modelCode;
    public Bundle arguments;
    public ItemStateChangedListener itemStateListener;
    public StyleViewBuilder styleViewBuilder;
    public StyleClickListener styleClickListener;
    public Bundle data;
    /**
     * Cleared by setRecycledFlag; nothing in this class sets it to true.
     */
    public boolean active;
    public boolean hasNext;
    public boolean onlyOne;
    /**
     * Scratch rect reused by isPointInView, so each call overwrites the previous result.
     */
    public Rect hitRect;
    public String stateKey;

    public static interface PageCallback {
        public void onPageLoaded(StylePagination pagination);

        public void onLoadingChanged(boolean isLoading);
    }

    /**
     * Adds nothing to PageCallback and serves only as a distinct type; the same holds for
     * PageSwitchCallback.
     */
    public static interface ItemPageCallback extends PageCallback {
    }

    public static interface PageSwitchCallback extends PageCallback {
    }

    public static interface PageListener {
        public void onPaginationChanged(StylePagination pagination);

        public void onPaginationEnabled(boolean enabled);
    }

    public static interface StyleClickListener {
        public void onStyleClick(NdDataConst.FormStyle sourceStyle, String payload, View view, Bundle data);
    }

    public static interface ItemStateChangedListener {
        public void onItemStateChanged(Bundle data);
    }

    public SuperStyleView(Context context) {
        this(context, null);
    }
    /**
     * Gives the view a non-null data bundle from construction, so the putData methods store values
     * without needing ensureData first.
     */
    private void initDefaults(Context context) {
        hitRect = new Rect();
        data = new Bundle();
        modelCode = 0;
    }
    private void initLayout(Context context) {
        
    }
    public SuperStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
        initLayout(context);
    }
    /**
     * Returns the same view for chaining; a null view is returned unchanged. The bundle passed to
     * the listener is read at click time, so a later ensureData swap is picked up. The click is
     * tracked for analytics even when no listener or item is set.
     */
    public View bindClickListener(final View view, final NdDataConst.FormStyle formStyle,
            final ProtocolData.PortalItem_BaseStyle item) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (styleClickListener != null && item != null) {
                        String payload = ProtocolDataUtils.getHref(item);
                        styleClickListener.onStyleClick(formStyle, payload, view, data);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return view;
    }

    public final boolean hasDataKey(String key) {
        return data != null && data.containsKey(key);
    }

    public Serializable getArgument(String key) {
        return arguments != null ? arguments.getSerializable(key) : null;
    }

    /**
     * The data getters return the supplied default, or null, when the bundle has been set to null.
     */
    public final int getDataInt(String key, int defualtValue) {
        return data != null ? data.getInt(key, defualtValue) : defualtValue;
    }

    public final Serializable getDataSerializable(String key) {
        return data != null ? data.getSerializable(key) : null;
    }

    public final boolean getDataBoolean(String key, boolean defualtValue) {
        return data != null ? data.getBoolean(key, defualtValue) : defualtValue;
    }

    public String getStateKey() {
        return stateKey;
    }

    public IDrawablePullover getDrawablePullover() {
        return drawablePullover;
    }

    public Bundle getData() {
        return data;
    }

    public StyleClickListener getStyleClickListener() {
        return this.styleClickListener;
    }

    /**
     * Example: index 4 with size 5 is true. When size is 0 it is true only for index -1.
     */
    public boolean isLastIndex(int index, int size) {
        return index == size - 1;
    }

    /**
     * x and y must be in the coordinates of the view's parent, since getHitRect reports in that
     * space. A view that is invisible or gone never matches.
     */
    public final boolean isPointInView(View view, int x, int y) {
        if (view != null && view.getVisibility() == VISIBLE) {
            view.getHitRect(hitRect);
            return hitRect.contains(x, y);
        }
        return false;
    }

    public boolean isActive() {
        return active;
    }


    

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void pause() {
    }

    /**
     * Only a direct StyleLayout parent is told to refresh its adapter; any other parent is
     * ignored.
     */
    public void notifyParentLayout() {
        ViewParent parent = getParent();
        if (parent != null && parent instanceof StyleLayout) {
            ((StyleLayout)parent).notifyAdapterChanged();
        }
    }

    public View getItemAt(int x, int y) {
        return null;
    }

    /**
     * 返回包含该点的可见子视图；非ViewGroup时返回自身，未命中时返回null
     */
    public final View findTouchedChild(View view, int x, int y) {
        if (view != null && view.getVisibility() == VISIBLE) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup)view;
                View child;
                // Scanning runs from the last child down, so the child drawn on top wins when
                // children overlap. A non-ViewGroup is returned without checking the point.
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    child = group.getChildAt(i);
                    if (isPointInView(child, x, y)) {
                        return child;
                    }
                }
                return null;
            }
            return view;
        }
        return null;
    }

    public final void putDataInt(String key, int value) {
        if (data != null) {
            data.putInt(key, value);
        }
        // The listener fires even when the bundle is null and nothing was stored; in that case it
        // receives null.
        if (itemStateListener != null) {
            itemStateListener.onItemStateChanged(data);
        }
    }

    public void resume() {
    }

    public void setArguments(Bundle arguments2) {
        arguments = arguments2;
    }

    public void setColorFilter(ColorFilter cf) {
    }

    public void setDataPullover(HttpHelper dataPullover2) {
        dataPullover = dataPullover2;
    }

    public void setDrawablePullover(IDrawablePullover drawablePullover) {
        this.drawablePullover = drawablePullover;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setModelCode(int code) {
        modelCode = code;
    }

    public void setOnItemStateChangedListener(ItemStateChangedListener itemStateListener) {
        this.itemStateListener = itemStateListener;
    }

    public void setOnStyleClickListener(StyleClickListener styleClickListener) {
        this.styleClickListener = styleClickListener;
    }

    /**
     * 标记为唯一的内容项
     */
    public void setOnlyOne(boolean value) {
        onlyOne = value;
    }

    /**
     * 设置回收标志
     */
    public void setRecycledFlag() {
        // Only clears active; no other state is reset.
        this.active = false;
    }

    public void setStateKey(String key) {
        stateKey = key;
    }

    public void setStyleViewBuilder(StyleViewBuilder builder) {
        styleViewBuilder = builder;
    }

    public void setVisibility(int visibility) {
        // Calls the framework only when the visibility actually changes.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
        }
    }

    public final void putDataSerializable(String key, Serializable value) {
        // force is true, so an existing value under the key is always overwritten.
        putDataSerializableIfAbsent(key, value, true);
    }
    public final void putDataSerializableIfAbsent(String key, Serializable value, boolean force) {
        // With force false, the value is written only if the key is missing; for example, a second
        // call with the same key changes nothing. The listener fires only when a write happens,
        // which differs from putDataInt and putDataBoolean.
        if (data != null && (!data.containsKey(key) || force)) {
            data.putSerializable(key, value);
            if (itemStateListener != null) {
                itemStateListener.onItemStateChanged(data);
            }
        }
    }

    public final void putDataBoolean(String key, boolean value) {
        if (data != null) {
            data.putBoolean(key, value);
        }
        
        if (itemStateListener != null) {
            itemStateListener.onItemStateChanged(data);
        }
    }

    @Override
    public void destroy() {
        
    }

    public Bundle ensureData(Bundle data) {
        // A non-null argument becomes the live bundle by reference, so later writes appear in the
        // caller's bundle. A null argument keeps the current bundle, or creates a new one if there
        // is none.
        if (data != null) {
            this.data = data;
        }
        if (this.data == null) {
            this.data = new Bundle();
        }
        return this.data;
    }
}
