/*
 * Adds a presenter to BaseFragment whose lifecycle follows the fragment: it is created and started
 * in onCreate and destroyed in onDestroy. getContext returns the host activity, so it is null
 * while detached.
 */
package com.tormelin.frame.fragment;

import android.content.Context;
import android.os.Bundle;

import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

public abstract class BaseMvpFragment<P extends PresenterLifecycle,T extends BaseFragment.FragmentViewState> extends BaseFragment<T> implements PresenterView {
    public P presenter;

    @Override
    public Context getContext() {
        return getActivity();
    }

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // createPresenter must not return null, since onCreate dereferences the result
        // immediately.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Guards against onDestroy running without a presenter, for example when createPresenter
        // threw during onCreate.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
