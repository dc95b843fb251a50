/*
 * Fetches new coupons from the server and shows them in a full-screen dialog as one step of the
 * popup chain. fetchCoupons sends the highest coupon id already seen and saves the new one from a
 * successful response. It then passes the copied items to showDelayed, which waits
 * AppAdvertDialog.DEFAULT_TIMEOUT_MS before showDialog builds the dialog. An empty or failed
 * response, a dismissal, a close tap and an accepted span tap all hand control back with
 * PopupChain.showNext(CouponDialog.class, ...). Callbacks hold the activity only through weak
 * references and return silently once it has been collected.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.ColorTextUtils;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.VoucherItem;
import com.tormelin.common.view.LeanTextView;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.home.AppAdvertDialog;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import prefs.PreferenceHelper;
import app.text3.FontTagHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CouponDialog {

    /**
     * Key, in the coupon_dialog preferences, of the highest coupon id from the last non-empty
     * successful fetch; the next request sends it as MaxId.
     */
    public static final String MAX_ID_KEY = "max_id";

    public static final int MAX_COUNT = 2;

    public static void fetchCoupons(Activity activity) {
        NetWriter netWriter = new NetWriter();
        // Defaults to 0 when nothing has been stored yet.
        netWriter.append("MaxId", PreferenceHelper.getPreferences("coupon_dialog").getLong(MAX_ID_KEY, 0L));
        String url = netWriter.url(50037);

        // Held weakly so the pending request does not keep the activity reachable; each callback
        // checks it before touching any UI.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_50037.class;
        builder.tag = 50037;
        builder.url = url;
        builder.sync = false;
        builder.callback = new HttpCallback<ProtocolData.Response_50037>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_50037 result) {
                Activity act = activityRef.get();
                if (null == act)
                    return;

                // Only resultState 10000 counts as success. Any other state, a null result or an
                // empty item list falls through to showNext, so the chain continues without a
                // dialog.
                if (result != null && result.resultState == 10000) {

                    // Each ticket is copied field by field into a VoucherItem, the type the
                    // adapter and dialog work with.
                    ArrayList<VoucherItem> guideItems = new ArrayList<VoucherItem>();
                    for (ProtocolData.Response_50037_TicketItem item : result.items) {
                        VoucherItem guideItem = new VoucherItem();
                        guideItem.iD = item.iD;
                        guideItem.money = item.money;
                        guideItem.name = item.name;
                        guideItem.desc = item.desc;
                        guideItem.expireTime = item.expireTime;
                        guideItem.needCharge = item.needCharge;
                        guideItem.endTime = item.endTime;
                        guideItem.couponExtIcon = item.couponExtIcon;
                        guideItem.couponRemark = item.couponRemark;
                        guideItems.add(guideItem);
                    }

                    if (guideItems.size() > 0) {
                        // The max id is saved only when there is something to show, so an empty
                        // response leaves the stored value as it was.
                        PreferenceHelper.getPreferences("coupon_dialog").putLong(MAX_ID_KEY, result.maxId);
                        showDelayed(act, guideItems);
                        return;
                    }
                }
                PopupChain.showNext(CouponDialog.class, act);
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                // Errors also advance the chain, so the later popups still get their turn.
                Activity act = activityRef.get();
                if (null == act)
                    return;

                PopupChain.showNext(CouponDialog.class, act);
            }
        };
        builder.get();
    }

    public synchronized static void showDelayed(Activity activity, List<VoucherItem> list) {
        // The post runs on the main handler after AppAdvertDialog.DEFAULT_TIMEOUT_MS. If the
        // activity has been collected by then, neither the dialog nor showNext runs.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        ApplicationInit.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity act = activityRef.get();
                if (null == act)
                    return;
                showDialog(act, list);
            }
        }, AppAdvertDialog.DEFAULT_TIMEOUT_MS);
    }

    public synchronized static void showDialog(Activity activity, List<VoucherItem> list) {
        // Returns before the coupon flag is marked, so a destroyed activity leaves that flag
        // unset.
        if (DeviceUtils2.isActivityDestroyed(activity))
            return;
        // Marked before the dialog is built, so a later pass through PopupChain skips fetching
        // coupons.
        PopupFlags.markShown(PopupFlags.COUPON_SHOW_KEY);

        // The immersion theme is used only for inflating the content; the dialog window itself
        // uses the transparent full-screen theme.
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(activity, R.style.coupon_dialog_immersion);
        View container = View.inflate(themeWrapper, R.layout.app_coupon_dialog, null);

        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog_Fullscreen_Transparent);
        dialog.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The window takes the full width but only the height of its content, centred vertically.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.setCanceledOnTouchOutside(false);

        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        // Every dismissal continues the chain with the next popup.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Activity act = activityRef.get();
                if (null == act)
                    return;
                PopupChain.showNext(CouponDialog.class, act);
            }
        });

        // 显示券的总数量
        TextView couponCount = container.findViewById(R.id.text1);
        // The count is placed in front of the resource text: three coupons give "3" followed by
        // that string.
        couponCount.setText(list.size() + activity.getResources().getString(R.string.coupon_dialog_list_count));

        View close = container.findViewById(R.id.advert_close);
        ListView listView = container.findViewById(R.id.coupon_lv);
        // A single coupon gets 16 px of bottom padding (setPadding takes pixels); longer lists get
        // none.
        if (list.size() == 1) {
            listView.setPadding(0, 0, 0, 16);
        } else {
            listView.setPadding(0, 0, 0, 0);
        }
        // With up to two coupons the list wraps its content; larger lists keep the height set in
        // the layout.
        if(list.size() <= 2) {
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        CouponAdapter adapter = new CouponAdapter(activity, list);
        listView.setAdapter(adapter);


        // Dismisses the dialog and continues the chain. The click reaches the tracker on both
        // return paths.
        close.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Activity act = activityRef.get();
                if (null == act) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                PopupChain.showNext(CouponDialog.class, act);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView info = container.findViewById(R.id.text3);
        String content = activity.getResources().getString(R.string.coupon_recharge_text);
        // Font tags in the recharge text are rewritten by TextViewHelper.replaceFontColors before
        // parsing, and FontTagHandler reports each span tap together with a flag.
        info.setText(Html.fromHtml(TextViewHelper.replaceFontColors(content), null, new FontTagHandler(new FontTagHandler.SpanClickListener() {
            @Override
            public void onSpanClick(View view, int flag) {
                // Taps are ignored when AppUtils.checkDeviceFlag rejects the key formed from the
                // view hash plus the flag, with 1000.
                if (!AppUtils.checkDeviceFlag(view.hashCode() + flag, 1000)) {
                    return;
                }
                // Flag 1 also opens the recharge screen. Every accepted span tap, whatever its
                // flag, then closes the dialog and continues the chain.
                if (flag == 1) {
                    NdActionHelper.getInstance(activity).openRecharge();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                Activity act = activityRef.get();
                if (null == act)
                    return;
                PopupChain.showNext(CouponDialog.class, act);
            }
        })));
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight colour
        // hides the tap highlight.
        info.setMovementMethod(LinkMovementMethod.getInstance());
        info.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));

        dialog.show();
    }

    /**
     * Binds one VoucherItem per row and reuses rows through a VoucherViewHolder kept in each row's
     * tag.
     */
    public static class CouponAdapter extends BaseAdapter {
        public Context context;
        public List<VoucherItem> items;

        public CouponAdapter(Context context, List<VoucherItem> list) {
            this.context = context;
            this.items = list;
        }

        /**
         * 根据面额字符数决定字号
         * <p>
         * （1）面额（money）超过四位时，字号为 15。 <br>
         * （2）面额（money）为四位时，字号为 20。 <br>
         * （3）其余情况字号为 25
         */
        public final int getPriceTextSize(VoucherItem voucherItem) {
            // Worked values: money "12345" gives 15, "1000" gives 20, and "500" or a null item
            // gives 25.
            int textSize = 25;
            if (null != voucherItem) {
                String money = String.valueOf(voucherItem.money);
                if (money.length() > 4) {
                    // （1）面额（money）超过四位时，字号为 15。
                    textSize = 15;
                } else if (money.length() > 3) {
                    // （2）面额（money）为四位时，字号为 20。
                    textSize = 20;
                }
            }

            return textSize;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as row ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VoucherViewHolder holder = null;
            View layout = null;
            // New rows are inflated without a parent and their views cached in a holder; recycled
            // rows take the holder back from their tag.
            if (convertView == null) {
                holder = new VoucherViewHolder();
                layout = LayoutInflater.from(context).inflate(R.layout.coupon_lv_item, null);

                holder.typeView = layout.findViewById(R.id.coupon_item_type);
                holder.yuanView = layout.findViewById(R.id.voucher_item_yuan);
                holder.priceView = layout.findViewById(R.id.voucher_item_price);
                holder.detailView = layout.findViewById(R.id.voucher_item_detail);
                holder.validityView = layout.findViewById(R.id.voucher_item_validity);
                holder.dashLine = layout.findViewById(R.id.voucher_item_dashline_normal);
                layout.setTag(holder);
            } else {
                holder = (VoucherViewHolder) convertView.getTag();
                layout = convertView;
            }

            VoucherItem ticketInfo = items.get(position);

            // 设置页面上显示的金额值（money字段的值）的显示字体大小
            holder.priceView.setTextSize(getPriceTextSize(ticketInfo));
            holder.priceView.setText(ticketInfo.money);
            holder.detailView.setText(ticketInfo.desc);

            // Visibility is set in both branches because a recycled row may still be hidden from
            // an earlier item without an expiry time.
            if (TextUtils.isEmpty(ticketInfo.expireTime)) {
                holder.validityView.setVisibility(View.GONE);
            } else {
                holder.validityView.setVisibility(View.VISIBLE);
                holder.validityView.setText(ticketInfo.expireTime);
            }

            holder.typeView.setText(ticketInfo.name);
            // The colours are reapplied on every bind, recycled rows included.
            ColorTextUtils.setTextColor(context, R.color.voucher_text_red, holder.yuanView);
            ColorTextUtils.setTextColor(context, R.color.voucher_text_red, holder.priceView);
            ColorTextUtils.setTextColor(context, R.color.voucher_text_gray, holder.validityView);

            return layout;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        public class VoucherViewHolder {
            public LeanTextView typeView;
            public TextView detailView;
            public TextView priceView;
            public TextView yuanView;
            public TextView validityView;
            public ImageView dashLine;
        }
    }
}
