package com.tormelin.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StringRes;

import com.tormelin.BaseActivity;
import com.tormelin.common.ToastUtil;

import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

/**
 * Screen holding a presenter that lives as long as the screen: created before the screen's own
 * onCreate body runs on, told of create, start and destroy.
 */
public abstract class BaseMvpActivity<P extends PresenterLifecycle> extends BaseActivity implements PresenterView {

    public P presenter;

    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessageRes(@StringRes int msgId) {
        showMessage(getString(msgId));
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void dismissDialog() {
        hideWaiting();
    }
}
