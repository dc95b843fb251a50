/*
 * Provides a base Fragment that inflates the layout returned by getLayoutId and, once the view
 * exists, builds a typed view-state holder through createViewBinding, dropping it again when the
 * view is destroyed. The PresenterView message hooks forward to ToastUtil, ErrorWarner, the global
 * ActionDispatcher handler, or the host BaseActivity's waiting indicator. Each lifecycle override
 * calls super first and then reports the event to FragmentTrackHelper.
 */
package com.tormelin.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.ErrorWarner;
import com.tormelin.frame.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.mvp.PresenterView;
import app.util.ActionDispatcher;

public abstract class BaseFragment<T extends BaseFragment.FragmentViewState> extends Fragment implements PresenterView {
    /**
     * Non-null only between onViewCreated and onDestroyView, so reading it before the view exists
     * or after it is torn down yields null.
     */
    public T viewBinding;

    public T getViewBinding() {
        return viewBinding;
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showText(message);
    }

    @Override
    public void showToast(String message) {
        // Does nothing while the fragment is detached or when no ActionDispatcher.handler has been
        // installed; otherwise the handler receives the host activity along with the text.
        FragmentActivity activity=getActivity();
        if(activity==null){
            return;
        }
        ActionDispatcher.ActionHandler actionHandler = ActionDispatcher.handler;
        if(actionHandler!=null) {
            actionHandler.execute(activity, message);
        }
    }

    @Override
    public void dismissDialog() {
        // A null activity fails the instanceof test, so this and hideWaiting are no-ops while
        // detached or when the host is not a BaseActivity.
        if(getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).hideWaiting();
        }
    }

    @Override
    public void hideWaiting() {
        if(getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).hideWaiting();
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Called from onViewCreated with the inflated root view, and the returned holder becomes
     * viewBinding.
     */
    public abstract T createViewBinding(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout root's own layout_* attributes get no parent
        // params at this point; the container is left to the fragment machinery to attach the
        // view.
        return inflater.inflate(getLayoutId(),null);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the holder does not keep references to views that belong to the
        // destroyed view hierarchy.
        viewBinding = null;
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated and before tracking, so subclasses that read viewBinding
        // later in onViewCreated find it already set.
        viewBinding = createViewBinding(view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void showErrorMessage(int errorCode) {
        ErrorWarner.showMessage(errorCode);
    }

    @Override
    public void showMessageRes(int resId) {
        ToastUtil.showRes(resId);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Has no members; any class a subclass returns from createViewBinding can act as the
     * view-state holder.
     */
    public interface FragmentViewState {
    }


}
