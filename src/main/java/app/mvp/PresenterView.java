package app.mvp;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * 提供一些通用的方法
 */
public interface PresenterView {

    /**
     * BasePresenter uses this context to post work onto the UI thread.
     */
    Context getContext();

    void showMessage(String msg);

    void showMessageRes(@StringRes int msgId);

    /**
     * 显示错误码
     *
     * @param code 错误码
     */
    void showErrorMessage(int code);

    /**
     * 隐藏等待框
     */
    void hideWaiting();

    /**
     * 显示提示信息
     *
     * @param msg 显示的信息内容
     */
    void showToast(String msg);

    /**
     * 隐藏对话框
     */
    void dismissDialog();
}
