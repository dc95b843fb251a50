/*
 * Base for the app's dialog fragments: subclasses supply a layout and initView, and the base
 * styles and sizes the window, guards show and dismiss calls against exceptions, and reports
 * timing and tracking. The dialog is built in onCreate, onCreateDialog, onCreateView and
 * onViewCreated, then sized in onStart from fields set before showing (fixedWidth, widthRatio,
 * fullWidth, bottomGravity, cancelOnTouchOutside). onResume reports the time to first appearance
 * when pageId is set, and posts a callback to onVisibleChanged. Failures in inflation, initView or
 * window setup are reported and end in dismissAllowingStateLoss rather than a crash.
 */
package com.tormelin.frame.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormelin.common.SmartBarUtils;
import com.tormelin.frame.R;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import app.util.core.ErrorLogger;

import app.util.ResourceExtractor;

import analytics.CrashReporter;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Sentinel returned by getDimAmount meaning keep the window's existing dim amount.
     */
    public static final int INVALID_VALUE = -1;
    public static final String TAG = "BaseDialogFragment";
    public DismissListener dismissListener;
    public boolean bottomGravity = true;
    public boolean fullWidth = true;
    /**
     * Creation time in ms, set in onCreate only when pageId > 0; reset to 0 once reported, so
     * later resumes report nothing.
     */
    public long showStartTime = -1;
    /**
     * Null leaves the dialog's outside-touch behaviour as it is; a value is applied in
     * onCreateDialog.
     */
    public Boolean cancelOnTouchOutside = null;
    /**
     * Fraction of the display width; used only when > 0 and fixedWidth is not set.
     */
    public float widthRatio = 0f;
    /**
     * Width in pixels; when > 0 it wins over fullWidth and widthRatio.
     */
    public int fixedWidth = 0;
    public boolean cancelable = true;

    /**
     * Set true at the start of onResume and false at the start of onPause.
     */
    public boolean resumed = false;

    /**
     * 触发一次可见性是否改变
     */
    public boolean visibleNotified = false;

    /**
     * Page id for duration reporting; it must be set before onCreate for timing to start.
     */
    public long pageId = 0;
    public static void callNotifyVisible(@NonNull BaseDialogFragment dialogFragment) {
        dialogFragment.notifyVisible();
    }

    /**
     * Passes the previous flag, so the first call gives false and every later one true; nothing in
     * this class resets it.
     */
    private void notifyVisible() {
        onVisibleChanged(visibleNotified);
        visibleNotified = true;
    }

    /**
     * Called from onResume; does nothing if the fragment is not yet resumed.
     */
    private void postNotifyVisible() {
        if (!isResumed()) {
            return;
        }

        // Weak reference so the queued runnable does not keep a closed fragment reachable.
        WeakReference<BaseDialogFragment> weakFragment=new WeakReference<>(this);
        
        ActivityRunner.post(getActivity(), new Runnable() {
            @Override
            public void run() {
                BaseDialogFragment dialogFragment = weakFragment.get();

                if (dialogFragment == null) {
                    return;
                }

                // Rechecked because the fragment may have been paused between posting and running.
                if (dialogFragment.isResumed()) {
                    BaseDialogFragment.callNotifyVisible(dialogFragment);
                }
            }
        });
    }

    /**
     * 可见时回调
     * @param visible 此前是否已经回调过
     */
    public void onVisibleChanged(boolean visible){
    }

    @LayoutRes
    public abstract int getLayoutResId();

    public int getDialogAnimation() {
        return android.R.style.Animation_Dialog;
    }

    /**
     * 返回键是否可以关闭
     */
    public boolean canDismissOnBack() {
        return cancelable;
    }

    /**
     * 是否是match parent高
     */
    public boolean isMatchParentHeight() {
        return false;
    }

    /** A dialog over the whole window: as wide and as high as it. */
    public boolean isFullScreen() {
        return false;
    }

    /** As wide as the window; by default the fullWidth setting. */
    protected boolean isFullWidth() {
        return fullWidth;
    }

    /**
     * Removes a fragment already registered in the activity under getFragmentTag; returns without
     * action when the activity is destroyed, the tag is null or empty, or the manager is
     * destroyed.
     */
    public void dismissExisting(AppCompatActivity activity) {
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }
        String tag = getFragmentTag();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.isDestroyed()) {
            return;
        }
        Fragment dialog = manager.findFragmentByTag(tag);
        if (dialog != null) {
            FragmentTransaction tran = manager.beginTransaction();
            tran.remove(dialog);
            tran.commit();
        }
    }

    /**
     * Reports the time from onCreate to now, once. Example: created at 1000 ms and first resumed
     * at 1350 ms reports 350, then sets showStartTime to 0 so the check fails at the next resume.
     */
    public void reportShowDuration(long pageId) {
        if (pageId <= 0) {
            return;
        }
        if (showStartTime > 0) {
            CrashReporter.reportPageDuration(pageId, System.currentTimeMillis() - showStartTime);
            showStartTime=0;
        }
    }

    /**
     * 设置返回键是否可以关闭Dialog，默认是true
     */
    public void setCancelableOnBack(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Null-tolerant helper that applies the outside-touch setting straight to an existing dialog.
     */
    public void applyCancelOnOutside(Dialog dialog, boolean canceledOnOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnOutside);
        }
    }

    /**
     * 点击Dialog以外的时候消失
     * 注意：必须在onCreateDialog中或者dialog就绪之前调用该接口
     */
    public void setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
    }

    /**
     * 设置页面ID
     */
    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    /**
     * Any Throwable from the superclass dismiss is swallowed, so callers never see a failure.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable ignore) {

        }
    }

    /**
     * Same swallowing as dismiss.
     */
    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Throwable ignore) {

        }
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    /**
     * 是否使Dialog置于屏幕底部，默认为true
     */
    public void setBottomGravity(boolean bottomGravity) {
        this.bottomGravity = bottomGravity;
    }

    /**
     * Resolves the dim amount: the subclass value from getDimAmount, forced to 0 in night mode
     * when the host is an ActivityFinishGuard whose canFinish() is false; INVALID_VALUE leaves
     * params.dimAmount untouched.
     */
    public final void applyDimAmount(WindowManager.LayoutParams params) {
        if (null == params) {
            return;
        }

        // 默认用系统的配置
        float dimAmount = getDimAmount();

        if (isNightModeSupported()) {
            // 有些地方没传activity进来 有些地方的activity不是背景的实现类，所以这里加上判断
            FragmentActivity activity = getActivity();
            // Hosts that are not ActivityFinishGuard, or whose canFinish() is true, keep the
            // computed amount.
            if ((activity instanceof ActivityFinishGuard ? ((ActivityFinishGuard) activity).canFinish() : true)) {
            } else {
                // 背景界面还是夜间模式
                dimAmount = 0;
            }
        }

        // getDimAmount's default of -1 matches here, so the system dim stays.
        if (dimAmount != INVALID_VALUE) {
            params.dimAmount = dimAmount;
        }
    }

    /**
     * 宽度是否充满屏幕，默认true
     */
    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    /**
     * 实例化contentView
     */
    public View createContentView(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the layout's root layout params are not applied; the
        // window size is set in onStart instead.
        return inflater.inflate(getLayoutResId(), null);
    }

    public abstract void initView(View view);

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    // 夜间模式, 默认关闭
    public boolean isNightModeSupported() {
        return false;
    }

    // 背景变暗, 取值0-1, 默认值使用系统的配置
    public float getDimAmount() {
        return INVALID_VALUE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts timing only for dialogs with a page id; reportShowDuration reads this at first
        // resume.
        if (pageId > 0) {
            showStartTime = System.currentTimeMillis();
        }

        // 避免转屏Dialog重复显示
        if (null != savedInstanceState) {
            // A non-null state means the system recreated the fragment, for example after
            // rotation, so it is dismissed instead of shown again.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Every step below shares one try; a failure is reported but the dialog is still returned,
        // possibly partly configured.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
               // Transparent window background so only the inflated layout is drawn.
               window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) { // 拦截返回键
                        // Returning true consumes back and escape, so when canDismissOnBack is
                        // false these keys cannot cancel the dialog; other keys pass through.
                        return (!canDismissOnBack());
                    } else {
                        return false;
                    }
                }
            });

            // 避免在onCreateDialog中或者dialog就绪前未能应用该设置
            if (cancelOnTouchOutside != null) {
                // setCancelOnTouchOutside only stores the value, so it must be called before
                // onCreateDialog runs for it to reach this line.
                dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            }
        } catch (Throwable th) {
            ErrorLogger.reportFailure(th);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // On inflation failure the error is reported, the dialog dismissed and no view
            // returned.
            return createContentView(inflater);
        } catch (Exception e) {
            ErrorLogger.reportFailure(e);
            dismiss();
            return null;
        }
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isNightModeSupported()) {
            FragmentActivity activity = getActivity();
            // Night mode: a dark mask drawable covers the content when the host is an
            // ActivityFinishGuard whose canFinish() is false; otherwise any foreground is cleared.
            view.setForeground((activity instanceof ActivityFinishGuard ? ((ActivityFinishGuard) activity).canFinish() : true) ? null : ResourceExtractor.getDrawable(R.drawable.night_dialog_mask));
        }
        try {
            initView(view);
        } catch (Exception e) {
            // initView failures dismiss the dialog and are reported; the tracking call below still
            // runs.
            dismissAllowingStateLoss();
            CrashReporter.reportException(e);
        }
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    /**
     * Tag used by dismissExisting; subclasses override it for that method to act.
     */
    public String getFragmentTag() {
        return "";
    }

    public void showFragment(FragmentManager manager, String tag) {
        showFragmentSafely(manager, this, tag);
    }

    /**
     * Adds the dialog through a transaction committed with commitAllowingStateLoss, so adding
     * after state is saved does not throw; returns early on a null or destroyed manager.
     */
    public static void showFragmentSafely(FragmentManager fm, DialogFragment dialog, String tag) {
        if (fm == null) return;

        FragmentManager manager = fm;
        if (manager.isDestroyed()) {
            return;
        }
        // 防止被dismiss掉导致显示不出来
        try {
            // Resets DialogFragment's private mDismissed to false by reflection so a dialog
            // dismissed earlier can be added again; each reflective step has its own try, so one
            // failure does not stop the add.
            Field dismissedPropertyInfo = DialogFragment.class.getDeclaredField("mDismissed");
            dismissedPropertyInfo.setAccessible(true);
            Boolean oldValue = false;
            dismissedPropertyInfo.set(dialog, oldValue);
            dismissedPropertyInfo.setAccessible(false);
        } catch (Throwable th) {
            ErrorLogger.reportFailure(th);
        }

        try {
            // Sets the private mShownByMe flag, as DialogFragment.show does before its own commit.
            Field shownByMePropertyInfo = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMePropertyInfo.setAccessible(true);
            shownByMePropertyInfo.set(dialog, true);
            shownByMePropertyInfo.setAccessible(false);
        } catch (Throwable th) {
            ErrorLogger.reportFailure(th);
        }

        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(dialog, tag);
            ft.commitAllowingStateLoss();
        } catch (Throwable th) {
            ErrorLogger.reportFailure(th);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Throwables from the superclass show are swallowed; the dialog then just does not
            // appear.
            super.show(manager, tag);
        } catch (Throwable th) {
        }
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Only Exceptions are caught and printed here; Errors still propagate.
            super.showNow(manager, tag);
        } catch (Exception th) {
            th.printStackTrace();
        }
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // Stays -1 when super.show throws; otherwise holds the back stack id from the commit.
        int result = -1;
        try {
            result = super.show(transaction, tag);
        } catch (Throwable th) {

        }

        return result;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // The listener runs after the framework's dismiss handling and receives this fragment.
            dismissListener.onDismissed(this);
        }
    }

    @Override
    @CallSuper
    public void onPause() {
        resumed = false;
        super.onPause();
        DialogFragmentHelper.notifyShow(this);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @CallSuper
    public void onResume() {
        resumed = true;
        // Runs before super.onResume; because showStartTime is cleared, only the first resume
        // reports a duration.
        reportShowDuration(pageId);
        super.onResume();

        DialogFragmentHelper.notifyDismiss(this);

        // Queues onVisibleChanged through ActivityRunner; it fires only if the fragment is still
        // resumed when run.
        postNotifyVisible();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        try {
            //这个方法会一直执行 得加try
            super.onStart();
            Dialog d = getDialog();
            Window window = d != null ? d.getWindow() : null;
            // Height matches the parent for isMatchParentHeight or isFullScreen, otherwise wraps
            // the content.
            int windowHeight = isMatchParentHeight() || isFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;

            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = windowHeight;
                // Width order: fixedWidth > 0 wins; otherwise MATCH_PARENT for full width or full
                // screen, then widthRatio > 0 overrides it. Example: widthRatio 0.8 on a 1080 px
                // wide display gives 864 px. With none set, the window keeps its width.
                if (fixedWidth > 0) {
                    params.width = fixedWidth;
                } else {
                    if (isFullWidth() || isFullScreen()) {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    if (widthRatio > 0) {
                        params.width = (int) (widthRatio * window.getContext().getResources().getDisplayMetrics().widthPixels);
                    }
                }
                // Bottom dialogs use the input-method slide animation; centred ones use
                // getDialogAnimation.
                if (bottomGravity) {
                    params.gravity = Gravity.BOTTOM;
                    params.windowAnimations = android.R.style.Animation_InputMethod;
                } else {
                    params.gravity = Gravity.CENTER;
                    params.windowAnimations = getDialogAnimation();
                }
                Activity activity = getActivity();

                // Copies the host activity's FLAG_FULLSCREEN (value 1024) to the dialog window so
                // both match.
                boolean canFinish = (activity != null && activity.getWindow() != null) && ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024);
                if (canFinish) {
                    params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                }

                SmartBarUtils.setTranslucentStatus(window, false);

                // Dim is resolved last, just before setAttributes writes all changed params in one
                // call.
                applyDimAmount(params);

                window.setAttributes(params);
            }
        } catch (Exception e) {
            // Any failure while sizing the window is reported and the dialog dismissed.
            CrashReporter.reportException(e);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Receives the fragment from onDismiss after each dismissal.
     */
    public interface DismissListener {
        void onDismissed(BaseDialogFragment dialogFragment);
    }
}
