/*
 * Lists the current user's third-party sign-in accounts as bound or unbound rows, and binds or
 * unbinds one when its row is tapped. onCreate gets the share API, builds the views, then
 * loadAuthItems turns the session user's account fields into sorted AuthItem rows. Tapping an
 * unbound row runs bindAccount, then uploadAuthInfo, then onBindResponse. Tapping a bound row runs
 * showUnbindDialog, then requestUnbind, then onUnbindResponse. On success both paths update
 * SessionManager.current, flip AuthItem.bound, re-sort the list and call
 * ActivityMonitor.notifyChanged. Async callbacks hold the activity through a WeakReference and
 * stop early once DeviceUtils2 reports it destroyed.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.mainutil.ListUtils;
import com.tormelin.netprotocol.ProtocolData.BaseResponse;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.AuthCallback;
import com.tormelin.share.AuthConfigParser;
import com.tormelin.share.ChangduShareApi;
import com.tormelin.share.ShareManager;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.TrackingConstants;
import app.data.AppUtils;
import app.util.core.ErrorLogger;
import app.device.DeviceUtils2;
import dialog.BottomDialog;
import app.recycle.DrawableUtils;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;
import tracking.ClickTrackUtils;
import app.stat.PageId;
import app.util.FormatUtils;
import app.util.ResourceExtractor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

/**
 * 账户绑定
 */
@PageId(pageId = "100458")
public class BindAccountActivity extends BaseActivity {

    /**
     * Owns the AuthItem list; sortAndRefresh sorts adapter.getItems() in place and then redraws
     * the rows.
     */
    public BindAccountAdapter adapter;
    public RecyclerView recyclerView;
    public NavigationBar navigationBar;
    public TextView welcomeText;
    /**
     * Set in onCreate before loadAuthItems, which calls isSupportAuth on it; onActivityResult
     * forwards results to it.
     */
    public ChangduShareApi shareApi;

    /**
     * Does nothing when the calling activity is already destroyed, so no intent is started from a
     * dead context.
     */
    public static void start(Activity context) {
        if (DeviceUtils2.isActivityDestroyed(context)) {
            return;
        }
        context.startActivity(new Intent(context, BindAccountActivity.class));
    }

    private void initView() {
        navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setBarOpaque(0, true);

        welcomeText = findViewById(R.id.txt_welcome);
        welcomeText.setText(FormatUtils.format(ResourceExtractor.getFormattedString(R.string.bindaccount4, ResourceExtractor.getString(R.string.my_app_name))));

        recyclerView = findViewById(R.id.items);

        adapter = new BindAccountAdapter(this);
        recyclerView.setAdapter(adapter);
        // Rows that carry no layout params of their own get full width and a fixed 45 dp height
        // from this override.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams layoutParams = super.generateDefaultLayoutParams();
                layoutParams.height = AppUtils.dpToPxPlain(45);
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                return layoutParams;
            }
        });
        recyclerView.addItemDecoration(new SimpleHGapItemDecorator(0, AppUtils.dpToPxPlain(24), 0));

        // Expects the AuthItem to be stored on the clicked view under R.id.style_click_wrap_data.
        // With no item, only the click tracking runs. Both paths call trackViewOnClick, so every
        // click is tracked once.
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AuthItem item = (AuthItem) v.getTag(R.id.style_click_wrap_data);
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (item.bound) {
                    showUnbindDialog(item);
                } else {
                    bindAccount(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Starts platform authorization for item.platform through ShareManager. The result comes back
     * later through the callback. The callback holds the activity only weakly, so a pending
     * authorization does not keep a closed screen alive.
     */
    public final void bindAccount(AuthItem item) {
        WeakReference<BindAccountActivity> activityRef = new WeakReference<>(this);
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onCancel(int platform, int action) {
                BindAccountActivity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }

                // A cancelled authorization shows a toast and is reported as a failed login, using
                // the localized cancel text as the error.
                ToastUtil.showToastRes(R.string.grant_cancel);
                activity.reportLoginResult(false, platform, ResourceExtractor.getString(R.string.cancel));
            }

            @Override
            public void onComplete(int platform, int action, Map<String, String> data) {
                BindAccountActivity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }

                // Passes the item captured from the click, plus the platform's data map, to
                // uploadAuthInfo, which sends it to the server.
                activity.uploadAuthInfo(item, platform, action, data);
            }

            @Override
            public void onError(int platform, int action, Throwable t) {
                BindAccountActivity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                // A null throwable is reported with an empty error string instead of a message.
                activity.reportLoginResult(false, platform, null == t ? "" : t.getMessage());
            }
        };
        ShareManager.getInstance(this).getPlatformInfo(this, item.platform, callback);
    }

    /**
     * Builds a bottom dialog showing the platform's unbind icon. Confirm calls requestUnbind;
     * cancel does nothing, so the binding stays unchanged.
     */
    public final void showUnbindDialog(AuthItem item) {
        View contentView = View.inflate(this, R.layout.unbind_account_dialog_view, null);
        ImageView iconView = contentView.findViewById(R.id.icon);
        iconView.setImageResource(getUnbindIcon(item.platform));

        BottomDialog dialog = new BottomDialog(this, 0, contentView, R.string.dialog_yes, R.string.cancel, null);
        dialog.listener = new BottomDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(int tag) {
                requestUnbind(item);
            }

            @Override
            public void onCancel(int tag) {
            }
        };
        // Shows the dialog only while the activity is neither finishing nor destroyed.
        if (!(isFinishing() || isDestroyed()))
            dialog.show();
    }

    /**
     * Maps the four platform codes to their unbind icons and returns 0 for any other code.
     */
    public final int getUnbindIcon(int platform) {
        switch (platform) {
            case 901:
                return R.drawable.unbind_icon_facebook;
            case 903:
                return R.drawable.unbind_icon_twitter;
            case 902:
                return R.drawable.unbind_icon_line;
            case 905:
                return R.drawable.unbind_icon_google;
        }

        return 0;
    }

    /**
     * Sends the unbind request with the platform type from AuthConfigParser and Login 0, under tag
     * 613, and shows a waiting dialog first. Both callbacks hide that dialog, but only while the
     * activity still exists.
     */
    public final void requestUnbind(AuthItem item) {
        int deviceType = AuthConfigParser.getPlatform(item.platform);
        NetWriter netWriter = new NetWriter();
        netWriter.append("type", deviceType);
        netWriter.append("Login", 0);
        // 显示等待框
        showWaiting(0);

        WeakReference<BindAccountActivity> activityRef = new WeakReference<>(this);
        HttpRequestFactory.<BaseResponse>create(HttpHelper.Companion)
                .setDataClass(BaseResponse.class)
                .setUrlBuilder(netWriter).setTag(613)
                .setCallback(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int code, Throwable throwable) {
                        // The error code toast appears even when the activity is gone; only
                        // hideWaiting needs the live activity.
                        ToastUtil.showToast("errorCode:" + code);
                        BindAccountActivity activity = activityRef.get();
                        if (!DeviceUtils2.isActivityDestroyed(activity)) {
                            activity.hideWaiting();
                        }
                    }

                    @Override
                    public void onPulled(@Nullable BaseResponse result) {
                        BindAccountActivity activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }

                        // Any exception from handling the response is logged instead of thrown out
                        // of the HTTP callback.
                        try {
                            activity.onUnbindResponse(item, result);
                        } catch (Exception e) {
                            ErrorLogger.logError(e);
                        }
                    }
                }).get();
    }

    public final void onUnbindResponse(AuthItem item, BaseResponse result) {
        // Hides the waiting dialog before the null check, so a null result also dismisses it.
        hideWaiting();
        if (result == null) {
            return;
        }

        // Only resultState 10000 counts as a successful unbind. Any other state just shows errMsg
        // below and leaves the row bound.
        if (result.resultState == 10000) {
            UserSessionInfo user = SessionManager.current;
            if (null != user) {
                // Clears the session field that matches the raw item.platform code, so a later
                // loadAuthItems also sees this platform as unbound.
                switch (item.platform) {
                    case 901:
                        user.facebook = "";
                        break;
                    case 902:
                        user.line = "";
                        break;
                    case 905:
                        user.google = "";
                        break;
                    case 903:
                        user.twitter = "";
                        break;
                }
            }
            item.bound = false;
            // Re-sorting moves the newly unbound row into the unbound group at the top.
            sortAndRefresh();
            ActivityMonitor.notifyChanged();
        }
        ToastUtil.showToast(result.errMsg);
    }

    /**
     * 提交授权结果
     */
    public final void uploadAuthInfo(AuthItem item, int platform, int action, Map<String, String> data) {
        // A null item or null data map ends the bind with no request and no login report.
        if (null == item) {
            return;
        }

        if (null == data) {
            return;
        }

        int deviceType = AuthConfigParser.getPlatform(item.platform);
        String name = data.get("name");
        String openId = data.get("uid");
        String accessToken = data.get("accessToken");
        // The token may arrive under either key. A map that holds only "access_token" sends that
        // value; when both are empty the request still goes out with an empty token.
        if (StringUtils.isEmpty(accessToken)) {
            accessToken = data.get("access_token");
        }

        // The bind request carries type, OpenId, Login 0 and AccessToken, and is tagged 612, apart
        // from the unbind tag 613.
        NetWriter netWriter = new NetWriter();
        netWriter.append("type", deviceType);
        netWriter.append("OpenId", openId);
        netWriter.append("Login", 0);
        netWriter.append("AccessToken", accessToken);

        WeakReference<BindAccountActivity> activityRef = new WeakReference<>(this);

        HttpRequestFactory.<BaseResponse>create(HttpHelper.Companion)
                .setDataClass(BaseResponse.class)
                .setTag(612).setUrlBuilder(netWriter)
                .setCallback(new HttpCallback<BaseResponse>() {

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        ToastUtil.showToast("errorCode:" + errorCode);

                        BindAccountActivity activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }

                        activity.hideWaiting();
                        // The failure is reported with the numeric error code as its text; for
                        // example, code 404 is reported as "404".
                        activity.reportLoginResult(false, platform, String.valueOf(errorCode));
                    }

                    @Override
                    public void onPulled(@Nullable BaseResponse result) {
                        BindAccountActivity activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }
                        activity.hideWaiting();
                        // Passes the openId read from the authorization data, so onBindResponse
                        // can store it in the session.
                        activity.onBindResponse(item, result, openId);
                    }
                })
                .get();
    }

    /**
     * A null result or null item ends here with no toast and no login report.
     */
    public final void onBindResponse(AuthItem item, BaseResponse result, String openId) {
        if (result == null) {
            return;
        }

        if (null == item) {
            return;
        }

        // Only resultState 10000 counts as success. The errMsg toast and the login report below
        // run for both outcomes.
        boolean success = result.resultState == 10000;
        if (success) {
            int platform = AuthConfigParser.getPlatform(item.platform);
            UserSessionInfo user = SessionManager.current;
            if (null != user) {
                // The switch key is the AuthConfigParser.getPlatform value, not the raw
                // item.platform. A session field is set only when that value matches one of the
                // four cases.
                switch (platform) {
                    case 901:
                        user.facebook = openId;
                        break;
                    case 902:
                        user.line = openId;
                        break;
                    case 905:
                        user.google = openId;
                        break;
                    case 903:
                        user.twitter = openId;
                        break;
                }
            }

            // Marking the item bound and re-sorting moves its row into the bound group after all
            // unbound rows.
            item.bound = true;
            sortAndRefresh();
            ActivityMonitor.notifyChanged();
        }
        ToastUtil.showToast(result.errMsg);
        reportLoginResult(success, item.platform, result.errMsg);
    }

    /**
     * Sends a "loginAction" tracking event built from the login type name, the success flag and
     * the error text.
     */
    private void reportLoginResult(boolean success, int platform, String errorText) {
        String type = AuthConfigParser.toLoginTypeName(platform);

        // The JSONObject is borrowed from a shared pool and cleared first, so keys left by an
        // earlier user cannot leak into this event.
        JSONObject jsonObject = ObjectPoolCenter.getInstance(JSONObject.class).create();
        jsonObject.clear();
        jsonObject.put("login_type", type);
        jsonObject.put("is_success", success);
        jsonObject.put("error_parameter", errorText);
        ClickTrackUtils.trackEvent(this, "loginAction", null, jsonObject.toJSONString(), TrackingConstants.PositionItem.PositionCodes.unlockChapterCode);

        // The event text was already serialized by toJSONString, so returning the object to the
        // pool cannot change what was tracked.
        ObjectPoolCenter.getInstance(JSONObject.class).release(jsonObject);
    }

    /**
     * 重新排序列表，未绑定的排在前面，同组内按 sortOrder 排序
     */
    public final void sortAndRefresh() {
        // Returns when the adapter has not been created yet.
        if (null == adapter) {
            return;
        }

        // Rows with the same bound state keep ascending sortOrder; otherwise the unbound row comes
        // first. For example, 901 bound (0), 903 unbound (1) and 905 unbound (3) sort to 903, 905,
        // 901.
        ListUtils.sortList(adapter.getItems(), new Comparator<AuthItem>() {
            @Override
            public int compare(AuthItem o1, AuthItem o2) {
                if (o1.bound && o2.bound || !o1.bound && !o2.bound) {
                    return o1.sortOrder > o2.sortOrder ? 1 : -1;
                }
                return o1.bound ? 1 : -1;
            }
        });

        // Every row is rebound, because a single bind or unbind can move any row's position.
        adapter.notifyDataSetChanged();
    }

    /**
     * With no session user the list stays empty. Otherwise one item is added for each platform
     * that shareApi supports. An item counts as bound when its session field is non-empty. Fixed
     * sortOrder values 0 to 3 give the order 901, 903, 902, 905 within each group.
     */
    private void loadAuthItems() {
        UserSessionInfo user = SessionManager.current;
        if (null == user) {
            return;
        }
        ArrayList<AuthItem> items = new ArrayList<>();
        if (shareApi.isSupportAuth(901)) {
            AuthItem item = new AuthItem();
            item.platform = 901;
            item.bound = !StringUtils.isEmpty(user.facebook);
            item.sortOrder = 0;
            items.add(item);
        }

        if (shareApi.isSupportAuth(903)) {
            AuthItem item = new AuthItem();
            item.platform = 903;
            item.bound = !StringUtils.isEmpty(user.twitter);
            item.sortOrder = 1;
            items.add(item);
        }

        if (shareApi.isSupportAuth(902)) {
            AuthItem item = new AuthItem();
            item.platform = 902;
            item.bound = !StringUtils.isEmpty(user.line);
            item.sortOrder = 2;
            items.add(item);
        }

        if (shareApi.isSupportAuth(905)) {
            AuthItem item = new AuthItem();
            item.platform = 905;
            item.bound = !StringUtils.isEmpty(user.google);
            item.sortOrder = 3;
            items.add(item);
        }

        // Sorted right after loading, so unbound rows are at the top from the first draw.
        adapter.setDataArray(items);
        sortAndRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to shareApi when it is set, for sign-in flows that finish through
        // activity results.
        if (null != shareApi) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        // Order matters: shareApi must exist before loadAuthItems, and initView must create the
        // adapter before loadAuthItems fills it.
        shareApi = ShareManager.getInstance(this);
        initView();
        loadAuthItems();
    }

    /**
     * One row: a platform code, a bound flag that flips when bind or unbind succeeds, and a fixed
     * rank within its bound or unbound group.
     */
    public static class AuthItem {
        public int platform;
        public boolean bound;
        public int sortOrder;
    }

    /**
     * 授权列表适配器
     */
    public static class BindAccountAdapter extends AbsRecycleViewAdapter<AuthItem, BindAccountAdapter.ViewHolder> {

        public BindAccountAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row is inflated from the same bind_account_item layout; bindData then styles
            // it by state and platform.
            return new ViewHolder(inflate(R.layout.bind_account_item));
        }

        public class ViewHolder extends AbsRecycleViewHolder<AuthItem> {

            public ImageView iconView;
            public TextView titleView;

            public ViewHolder(View itemView) {
                super(itemView);

                iconView = itemView.findViewById(R.id.icon);
                titleView = itemView.findViewById(R.id.name);
            }

            /**
             * Bound rows share the bindaccount2 title, a grey 22 dp rounded background, grey text
             * and a per-platform unbind icon. Unbound rows get a platform-specific background,
             * text colour and bind icon, plus the platform title formatted into bindaccount1.
             */
            @Override
            public void bindData(AuthItem item, int position) {
                Context context = itemView.getContext();
                String title = "";
                int iconRes = 0;
                GradientDrawable background = null;
                // -1 is 0xFFFFFFFF, opaque white. It stays only for an unbound row whose platform
                // matches no case.
                int textColor = -1;
                if (item.bound) {
                    title = ResourceExtractor.getString(R.string.bindaccount2);
                    background = DrawableUtils.createDrawable(context, Color.parseColor("#ededed"), 0, 0, AppUtils.dpToPxPlain(22));
                    textColor = Color.parseColor("#b0b0b0");

                    switch (item.platform) {
                        case 901:
                            iconRes = R.drawable.unbind_facebook;
                            break;
                        case 903:
                            iconRes = R.drawable.unbind_twitter;
                            break;
                        case 902:
                            iconRes = R.drawable.unbind_line;
                            break;
                        case 905:
                            iconRes = R.drawable.unbind_google;
                            break;
                    }
                } else {
                    String platformTitle = "";
                    switch (item.platform) {
                        case 901:
                            platformTitle = ResourceExtractor.getString(R.string.title_facebook);
                            background = DrawableUtils.createDrawable(context, Color.parseColor("#3279f6"), 0, 0, AppUtils.dpToPxPlain(22));
                            textColor = Color.parseColor("#fefefe");
                            iconRes = R.drawable.bind_facebook;
                            break;
                        case 903:
                            platformTitle = ResourceExtractor.getString(R.string.title_twitter);
                            background = DrawableUtils.createDrawable(context, Color.parseColor("#1d9bf0"), 0, 0, AppUtils.dpToPxPlain(22));
                            textColor = Color.parseColor("#ffffff");
                            iconRes = R.drawable.bind_twitter;
                            break;
                        case 902:
                            platformTitle = ResourceExtractor.getString(R.string.title_line);
                            background = DrawableUtils.createDrawable(context, Color.parseColor("#06c755"), 0, 0, AppUtils.dpToPxPlain(22));
                            textColor = Color.parseColor("#ffffff");
                            iconRes = R.drawable.bind_line;
                            break;
                        case 905:
                            platformTitle = ResourceExtractor.getString(R.string.title_google);
                            textColor = Color.parseColor("#333333");
                            // This is the only background given non-zero second colour and width
                            // arguments: #b2b2b2 at 1 dp on a white fill. Its radius comes from
                            // dipToPxWithContext rather than dpToPxPlain.
                            background = DrawableUtils.createDrawable(context, Color.parseColor("#ffffff"), Color.parseColor("#b2b2b2"), AppUtils.dpToPxPlain(1), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 22));
                            iconRes = R.drawable.bind_google;
                            break;
                    }
                    // An unknown platform leaves platformTitle empty, so bindaccount1 is formatted
                    // with an empty string.
                    title = FormatUtils.format(ResourceExtractor.getString(R.string.bindaccount1), platformTitle);
                }

                // All four properties are set on every bind, so a recycled view never keeps the
                // previous row's title, colour, background or icon.
                titleView.setText(title);
                itemView.setBackground(background);
                titleView.setTextColor(textColor);
                iconView.setImageResource(iconRes);
            }
        }
    }
}
