/*
 * Shows a dismissible promotional banner filled from a Response_3907 and inflated through an
 * AsyncViewStub, whose host activity may supply the current chapter for reporting. Its
 * AsyncViewStubHolder overrides bind views and click handlers (setupView), fill text and image
 * (bindData2), apply theme colours (execute2) and report exposure (onVisible), while isDataValid
 * gates display on the server flag and the local enabled switch. Tapping the button either runs
 * the action directly or sends a 3903 request whose reply goes to handlePushResponse. The direct
 * path, a successful reply and the close button all end in the caller's clickListener.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.tormelin.ActivityUtils;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.LayoutReadingBannerActiveBinding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.ndaction.ActionHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;
import tracking.ClickTrackUtils;
import app.stat.TrackParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ReadingBannerView extends AsyncViewStubHolder<ProtocolData.Response_3907> {

    /**
     * 关闭横幅或完成操作后回调的监听器
     */
    public final View.OnClickListener clickListener;

    /**
     * 标志可见回调是否已处理，防止重复执行
     */
    public boolean requesting;

    /**
     * 视图绑定对象，用于访问布局中的各个视图元素
     */
    public LayoutReadingBannerActiveBinding binding;

    /**
     * 标志横幅是否启用，默认为false
     */
    public boolean enabled = false;

    public ReadingBannerView(AsyncViewStub viewStub, View.OnClickListener listener) {
        super(viewStub);
        this.clickListener = listener;
        this.enableKeepAlive();
    }

    /**
     * These static forwarders let the anonymous listeners and the HTTP callback reach instance
     * methods through an explicit holder, as the 3903 callback does through a weak reference.
     */
    public static void performClick(ReadingBannerView holder) {
        holder.invokeClickListener();
    }

    public static BookChapterInfo getChapterInfo(ReadingBannerView holder) {
        return holder.currentChapterInfo();
    }

    public static void handlePushResult(ReadingBannerView holder, ProtocolData.Response_3903 result) {
        holder.handlePushResponse(result);
    }

    /**
     * Chapter info comes from the activity hosting the view, and is null unless that activity
     * implements BookChapterInfoProvider.
     */
    private BookChapterInfo currentChapterInfo() {
        return findChapterInfo(ActivityUtils.getActivityFromView(getHostView()));
    }

    private void applyTheme() {
        if (binding == null) return;
        Context c = getContext3();
        // Title and subtitle follow the reader's text colour, while the background, button and
        // close icon pick fixed colours by isResumed().
        int textColor = ReadSettings.getInstance().getTextColor();
        binding.title.setTextColor(textColor);
        binding.subTitle.setTextColor(textColor);
        boolean isNight = isResumed();
        binding.bg.setBackgroundColor(Color.parseColor(isNight ? "#1f999999" : "#1affffff"));
        ViewCompat.setBackground(binding.pick, DrawableUtils.createDrawable(c, Color.parseColor(isNight ? "#ffffff" : "#1affffff"), 0, 0, AppUtils.dpToPxPlain(13.0f)));

        binding.pick.setTextColor(Color.parseColor(isNight ? "#fb5a9c" : "#dd377b"));
        binding.close.setImageDrawable(ResourceExtractor.getTintedDrawable(ColorUtils.withAlpha(Color.WHITE, isNight ? 0.3f : 0.2f), R.drawable.dialog_close));
    }

    @Override
    public void bindData2(View hostView, ProtocolData.Response_3907 data) {
        if (binding == null) return;
        binding.title.setText(data.title);
        // Without a subtitle the title may use two lines; with one, each gets a single line.
        boolean isEmpty = StringUtils.isEmpty(data.subTitle);
        binding.subTitle.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.title.setMaxLines(isEmpty ? 2 : 1);
        if (!isEmpty) {
            binding.subTitle.setText(data.subTitle);
        }
        isEmpty = StringUtils.isEmpty(data.btnName);
        // An empty btnName hides the action button entirely.
        binding.pick.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            binding.pick.setText(data.btnName);
        }
        // The image loads from imgUrl through DrawablePulloverFactory, independent of the text
        // fields.
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.imgUrl, binding.image);
    }

    /**
     * 显示横幅并设置启用状态
     *
     * @param data    服务器返回的数据
     * @param enable  是否启用横幅
     */
    public void showBanner(ProtocolData.Response_3907 data, boolean enable) {
        // Resetting requesting lets onVisible report again for the newly shown data; enabled is
        // set first because isDataValid reads it.
        this.enabled = enable;
        requesting = false;
        updateData(data);
    }

    /**
     * 调用外部设置的点击监听器
     */
    public final void invokeClickListener() {
        if (clickListener != null) {
            clickListener.onClick(getHostView());
        }
    }

    /**
     * 从指定Activity中获取章节信息
     *
     * @param activity 当前Activity
     * @return 章节信息，如果不支持则返回null
     */
    public final BookChapterInfo findChapterInfo(Activity activity) {
        if (activity == null) return null;
        return activity instanceof BookChapterInfoProvider ? ((BookChapterInfoProvider) activity).getCurrentBookChapterInfo() : null;
    }

    /**
     * 当横幅可见时调用，仅首次触发上报
     */
    @Override
    public void onVisible() {
        ProtocolData.Response_3907 data = getData();
        if (data == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        Context context = getContext3();
        // The flag is set before reporting, so an exception below still blocks a second report
        // until showBanner resets it.
        if (requesting) return;
        requesting = true;
        try {
            BookChapterInfo info = currentChapterInfo();
            // The click-action report is sent only when the banner's action carries a book id; the
            // countdown event is sent either way.
            String bookId = ActionHandler.getBookId(data.ndAction);
            if (!StringUtils.isEmpty(bookId)) {
                TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
                TrackParams params = builder.params;
                params.bookId = null == info ? null : info.bookId;
                params.sensorsData = data.sensorsData;
                ClickTrackUtils.startAction(context, bookId, TrackingConstants.bannerSlot.positionId, params);
            }
            EventTracker.trackCountdown(binding.rootView, info, 0, null, data.sensorsData, TrackingConstants.bannerSlot.positionId, true);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * resultState 10000 is handled as success: the message is shown, each pushToShelf action is
     * dispatched against the host view, and then the caller's listener runs. Any other state only
     * shows the message, and nothing happens once the activity is destroyed.
     */
    public final void handlePushResponse(ProtocolData.Response_3903 data) {
        if (DeviceUtils2.isActivityDestroyed(getActivity())) return;
        if (10000 == data.resultState) {
            ToastUtil.show(data.errMsg);
            ArrayList<ProtocolData.BookPushList> array = data.bookPushShelf;
            if (array != null && !array.isEmpty()) {
                for (ProtocolData.BookPushList item : data.bookPushShelf) {
                    ActionDispatcher.executeForViewWithCallback(getHostView(), item.pushToShelf, null);
                }
            }
            invokeClickListener();
        } else {
            ToastUtil.show(data.errMsg);
        }
    }

    /**
     * 设置横幅是否启用
     *
     * @param isEnabled 是否启用
     */
    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    /**
     * 判断数据是否有效
     *
     * @param data 接收到的数据
     * @return 是否有效
     */
    @Override
    public boolean isDataValid(ProtocolData.Response_3907 data) {
        // The banner counts as showable only when data exists, the server set isShow, and it was
        // enabled locally.
        return data != null&&data.isShow&&enabled;
    }

    /**
     * 设置视图，绑定布局并初始化监听器
     *
     * @param view 插入的视图
     */
    @Override
    public void setupView(@NonNull View view) {
        binding = LayoutReadingBannerActiveBinding.bind(view);

        binding.pick.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clicks rejected by DeviceUtils2.isSameDimension are dropped after tracking the
                // raw click.
                if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ProtocolData.Response_3907 data = getData();
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                BookChapterInfo info = getChapterInfo(ReadingBannerView.this);
                // The click event is sent before the action, so it is recorded even when the
                // request later fails.
                EventTracker.trackCountdown(v, info, 0, null, data.sensorsData, TrackingConstants.bannerSlot.positionId, false);
                String id = ActionHandler.getBookId(data.ndAction);
                if (!StringUtils.isEmpty(id)) {
                    TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
                    TrackParams params = builder.params;
                    params.bookId = null == info ? null : info.bookId;
                    params.sensorsData = data.sensorsData;
                    ClickTrackUtils.startActionForView(v.getContext(), id, TrackingConstants.bannerSlot.positionId, builder.params);
                }
                // On this path the listener fires right after the action; on the request path it
                // waits for a successful 3903 reply.
                if (data.taskId == 0 && !TextUtils.isEmpty(data.ndAction)) {
                    // taskId为0且ndAction不为空时，直接执行ndAction跳转
                    ActionDispatcher.executeForViewWithCallback(v, data.ndAction, null);
                    invokeClickListener();
                } else {
                    // 否则发起网络请求处理任务
                    WeakReference<ReadingBannerView> viewRef = new WeakReference<>(ReadingBannerView.this);
                    NetWriter netWriter = new NetWriter();
                    netWriter.append("TaskId", data.taskId);

                    String url = netWriter.url(3903);
                    HttpHelper.Builder request = HttpRequestFactory.create(HttpHelper.Companion);
                    request.dataClass = ProtocolData.Response_3903.class;
                    request.tag = 3903;
                    request.url = url;
                    request.forcePull = true;
                    request.callback = new HttpCallback<ProtocolData.Response_3903>(0) {
                        @Override
                        public void onPulled(@Nullable ProtocolData.Response_3903 result) {
                            ReadingBannerView view = viewRef.get();
                            if (null == view) return;
                            handlePushResult(view, result);
                        }

                        @Override
                        public void onError(int errorCode, @Nullable Throwable error) {
                            // Network errors only show the code; the banner stays and the listener
                            // is not called.
                            ToastUtil.show("errorCode:" + errorCode);
                        }
                    };
                    request.get();
                }
                // Every exit from this handler ends with trackViewOnClick, so the auto-tracking
                // SDK sees each click.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clicks rejected by AppUtils.checkDeviceFlag are only tracked; accepted ones
                // report a close with the banner's sensorsData, null when no data is bound, and
                // then call the listener.
                if (!AppUtils.checkDeviceFlag(v.getId(), 800)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                ProtocolData.Response_3907 data = getData();

                TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
                TrackParams params = builder.params;
                params.sensorsData = null == data ? null : data.sensorsData;
                EventTracker.trackElementClose(v, TrackingConstants.bannerSlot.positionId, params);
                invokeClickListener();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void execute2() {
        // Theme colours need the bound views, so nothing is applied before setupView has run.
        if (binding == null) {
            return;
        }
        applyTheme();
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // The show animation plays only on becoming visible, with an inflated view, and when
        // AppUtils.checkScreenFlag allows it.
        if (visibility != View.VISIBLE || view == null) return;
        if (!AppUtils.checkScreenFlag()) return;

        view.startAnimation(AnimationUtils.loadAnimation(getContext3(), R.anim.show_anim));
    }

}
