package com.tormelin.frame.inflate;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.viewholder.CloseableItemHolder;

/**
 * The view holder of a dialog fragment: its layout is inflated into a stub, initViews finds the
 * views once, bindData fills them with each new data, and dismiss asks the dialog to close.
 */
public abstract class DialogViewStubHolder<D> extends CloseableItemHolder<D> {

    public DialogViewStubHolder(@NonNull Context context, @LayoutRes int layoutRes) {
        super(context, layoutRes);
    }

    protected abstract void initViews(@NonNull View view);

    public abstract void bindData(View root, D data);

    /** Frees what the holder started (countdowns, listeners) when the dialog goes. */
    protected void release() {
    }

    @Override
    public void setupView(@NonNull View view) {
        initViews(view);
    }

    @Override
    public void bindData2(View view, D data) {
        bindData(view, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    public View getRootView() {
        return view;
    }

    public Context getContext() {
        return getContext3();
    }

    public void setData(D data) {
        updateData(data);
    }

    public void dismiss() {
        close();
    }
}
