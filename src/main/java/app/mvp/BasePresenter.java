/*
 * Base for presenters bound to one view and one model. The constructor keeps the view, also keeps
 * it as activity when it is an Activity, and asks the subclass for its model. onDestroy drops the
 * view, after which the helpers that forward to it do nothing. onCreate and onStart are empty
 * hooks for subclasses to fill.
 */
package app.mvp;

import android.app.Activity;
import android.os.Bundle;

import com.tormelin.AnimatedActivity;

import app.device.ActivityRunner;

import javax.annotation.Nullable;

public abstract class BasePresenter<V extends PresenterView, M extends BaseModel> implements PresenterLifecycle {

    public V view;

    public M model;

    public BasePresenter(V view) {
        this.view = view;
        if (view instanceof Activity) {
            activity = (Activity) view;
        }
        // Called from the constructor, so subclass field initializers have not yet run when
        // createModel executes, and it must not rely on them.
        model = createModel();
    }

    /**
     * 创建对应的Model
     */
    public abstract M createModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        // Only the view is released; activity keeps its reference after destroy.
        if (view != null) {
            view = null;
        }
    }

    public M getModel() {
        return model;
    }

    /**
     * 获取View
     *
     * @return 返回空表示已经被回收，不空则返回
     */
    @Nullable
    public V getView() {
        return view;
    }

    public void runOnUiThread(final Runnable runnable) {
        // Read once into a local so the later check and use see the same reference.
        V v = view;
        if (v == null) {
            return;
        }

        if (runnable == null) {
            return;
        }

        // Posts the block to the UI thread using the view's context.
        ActivityRunner.runOnUiThread(v.getContext(), runnable);
    }

    public void showErrorMessage(final int resultCode) {
        if(view != null) {
            view.showErrorMessage(resultCode);
        }
    }

    /** The view's waiting indicator, where the view is a screen that has one. */
    public void showWaiting() {
        // A null view fails instanceof, so this is a no-op after onDestroy.
        if (view instanceof AnimatedActivity) {
            ((AnimatedActivity) view).showWaiting(0);
        }
    }

    public void hideWaiting() {
        if(view != null) {
            view.hideWaiting();
        }
    }

    public Activity activity;

    public void dismissDialog() {
        if (view != null) {
            view.dismissDialog();
        }
    }
}
