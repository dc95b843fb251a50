/*
 * Bottom popup that offers ways to drop ads from the current reading chapter: a paid link option,
 * a per-chapter removal purchase and up to three footer links. setChapter fills the holder's views
 * from the chapter's ad info, and every click goes through the holder's onClick. Link clicks first
 * register a recharge listener and then run the link as an action URL, falling back to
 * AdOptionListener when nothing handles it. The purchase option sends protocol 20002 and, on
 * insufficient balance, opens a recharge dialog whose success retries the purchase. All flows
 * share one PayManager listener, which is cleared when the popup is dismissed.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.advertise.AdReadModeInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.frame.window.BottomPopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_20002_FootLink;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionHelper;

import app.util.core.ConfigManager;
import app.util.core.ErrorLogger;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.session.model.SessionManager;
import com.tormelin.ActivityUtils;
import app.util.FormatUtils;

import java.util.ArrayList;

/**
 * <p/>
 * 去广告
 */
public class RemoveAdPopup extends BottomPopupWindow<RemoveAdPopup.RemoveAdPopupHolder> {

    /**
     * Assigned only inside createViewHolder; setChapter and setOptionListener dereference it, so
     * the base window must have created the holder before either is called.
     */
    public RemoveAdPopupHolder holder;
    /**
     * Read later by the confirmation dialog and by requestBuyChapter for ad position, book id and
     * chapter id, so it must be set before the purchase option can be clicked.
     */
    public BookChapterInfo chapter;

    public RemoveAdPopup(Context context) {
        super(context, null);
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.remove_ad_pop_layout, null);
    }

    @Override
    public RemoveAdPopupHolder createViewHolder() {
        // Stores the holder in the outer field as a side effect, which is the only way the outer
        // class's setters reach it.
        return holder = new RemoveAdPopupHolder(mContext);
    }

    /**
     * 设置章节
     */
    public void setChapter(BookChapterInfo chapter) {
        this.chapter = chapter;
        // getAdvertiseInfo() must be non-null here, because bindAdData reads adReadMode from it
        // without a check.
        holder.bindAdData(chapter.getAdvertiseInfo());
    }

    public void setOptionListener(AdOptionListener listener) {
        holder.setListener(listener);
    }

    /**
     * 去除广告
     */
    public class RemoveAdPopupHolder implements BottomPopupWindow.BottomPopupViewHolder, View.OnClickListener {
        public Context context;
        public TextView closeView;
        public TextView titleView;

        /**
         * Filled in bind from ids named option_1 and option_2; index 0 is the paid link, index 1
         * the per-chapter purchase.
         */
        public TextView[] optionViews = new TextView[2];
        /**
         * Filled from ids foot_link1 to foot_link3; a layout may leave some out, so entries can be
         * null.
         */
        public TextView[] footLinkViews = new TextView[3];

        public AdOptionListener listener;

        public RemoveAdPopupHolder(Context context) {
            this.context = context;
        }

        @Override
        public void bind(View view) {
            closeView = (TextView) view.findViewById(R.id.close);
            titleView = (TextView) view.findViewById(R.id.title);
            for (int i = 0; i < optionViews.length; i++) {
                // Resolves ids by name, so the index i maps to "option_" plus i + 1, for example i
                // = 0 gives option_1. Unlike the foot links, these views are used below without a
                // null check.
                optionViews[i] = (TextView) view.findViewById(view.getResources().getIdentifier("option_" + (i + 1), "id", view.getContext().getPackageName()));
            }
            for (int i = 0; i < footLinkViews.length; i++) {
                footLinkViews[i] = (TextView) view.findViewById(view.getResources().getIdentifier("foot_link" + (i + 1), "id", view.getContext().getPackageName()));
            }

            closeView.setOnClickListener(this);
            for (TextView v : optionViews) {
                v.setOnClickListener(this);
            }
            for (TextView v : footLinkViews) {
                if (v != null) {
                    v.setOnClickListener(this);
                }
            }
        }

        /**
         * Option 1 gets its title and URL tag only when a charge item exists; otherwise it keeps
         * the layout text and a null tag. Footer links are bound by position: with 2 links, views
         * 0 and 1 show them and view 2 becomes GONE; with 5 links only the first 3 are used. When
         * footLinks is null the method returns before touching footer visibility.
         */
        public void bindAdData(AdReadModeInfo adInfo) {
            if (adInfo.adReadMode.chargeItem != null) {
                optionViews[0].setText(adInfo.adReadMode.chargeItem.title);
                optionViews[0].setTag(adInfo.adReadMode.chargeItem.linkUrl);
            }
            optionViews[1].setText(FormatUtils.formatRes(R.string.remove_ads, adInfo.adPosition));
            optionViews[1].setOnClickListener(this);
            ArrayList<Response_20002_FootLink> footLinks = adInfo.adReadMode.footLinks;
            if (footLinks == null) {
                return;
            }
            int linkSize = footLinks.size();
            for (int i = 0; i < footLinkViews.length; i++) {
                TextView v = footLinkViews[i];
                if (v != null) {
                    if (i < linkSize) {
                        v.setText(footLinks.get(i).title);
                        v.setTag(footLinks.get(i).linkUrl);
                    }
                    v.setVisibility(i < linkSize ? View.VISIBLE : View.GONE);
                }
            }
        }

        /**
         * The recharge listener is registered before running the action, so a payment started by
         * that action closes the popup on success. The URL runs through NdActionHelper only when
         * an Activity can be found from the context. When no handler accepts it, AdOptionListener
         * is told the index; the return value is whether the action was handled.
         */
        public boolean handleLinkClick(Context context, String url, int index, View v) {
            boolean handled = false;
            registerRechargeListener(context);
            Activity activity = ActivityUtils.findActivity(context);
            if (activity != null) {
                NdActionHelper instance = NdActionHelper.from(activity);
                handled = instance.execute(url);
            }
            if (!handled && listener != null) {
                listener.onOptionClick(index, v);
            }
            return handled;
        }

        @Override
        public void onClick(View v) {
            // Debounces per view, keyed by its hash code, with a 1000 ms window, so double taps
            // cannot fire two purchases or actions.
            if (!DeviceUtils2.canClick(v.hashCode(), 1000)) {
                return;
            }
            switch (v.getId()) {
                case R.id.close:
                    dismiss();
                    break;
                // All three footer links report index 0, so a listener can tell them apart only
                // through the passed view.
                case R.id.foot_link1:
                case R.id.foot_link2:
                case R.id.foot_link3:
                    // The tag is the link URL stored by bindAdData; it stays null if nothing was
                    // bound for that view.
                    handleLinkClick(v.getContext(), (String) v.getTag(), 0, v);
                    break;
                case R.id.option_1:
                    handleLinkClick(v.getContext(), (String) v.getTag(), 1, v);
                    break;
                case R.id.option_2:
                    onBuyClick();
                    break;
            }
        }

        /**
         * When the user data flag is enabled, a confirmation dialog comes first; otherwise the
         * purchase request goes out at once.
         */
        public final void onBuyClick() {
            if (AppUtils.isUserDataEnabled()) {
                showRemoveChapterHint();
            } else {
                requestBuyChapter();
            }
        }

        /**
         * 显示去除章节广告提示
         */
        public final void showRemoveChapterHint() {
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_book_advertise_remove_chapter_hint, null);
            final CommonDialog dialog = new CommonDialog.CommonDialogBuilder(context).create();
            dialog.setCustomView(dialogView);
            // The dialog is shown only for a live Activity context, but its listeners are wired
            // either way.
            if ((context instanceof Activity) && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                dialog.show();
            }
            final View hint = dialogView.findViewById(R.id.hint);
            // The hint starts selected, and each tap toggles it.
            hint.setSelected(true);
            hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                }
            });
            dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ((TextView) dialogView.findViewById(R.id.message)).setText(FormatUtils.format(context.getResources().getString(R.string.hint_remove_ad_in_chapter),
                    chapter.getAdvertiseInfo().adPosition));
            dialogView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DeviceUtils2.canClick(v.hashCode(), 1000)) {
                        return;
                    }
                    // With the hint left untouched it is still selected, so false is stored. The
                    // purchase request is sent before the dialog closes.
                    AppUtils.setUserDataFlag(!hint.isSelected());
                    requestBuyChapter();
                    dialog.dismiss();
                }
            });
        }

        /**
         * 请求去除章节广告
         */
        public final void requestBuyChapter() {
            // Sends BookId, ChapterId and ClientVipState (1 for VIP, 0 otherwise) as a protocol
            // 20002 GET with forcePull set. Result 10000 refreshes the book and closes the whole
            // popup, and 10011 opens the recharge dialog. A null response, any other result code
            // and network errors are ignored without feedback.
            NetWriter writer = new NetWriter();
            writer.append("BookId", chapter.bookId);
            writer.append("ChapterId", RemoveAdPopup.this.chapter.getChapterId());
            int isVip = SessionManager.current.isVip ? 1 : 0;
            writer.append("ClientVipState", isVip);
            String url = writer.url(20002);
            HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
            builder.dataClass = ProtocolData.BuyResponse.class;
            builder.url = url;
            builder.tag = 20002;
            builder.forcePull = true;
            builder.callback = new HttpCallback<ProtocolData.BuyResponse>(0) {
                @Override
                public void onPulled(@Nullable ProtocolData.BuyResponse response) {
                    if (response == null) {
                        return;
                    }
                    if (response.resultState == 10000) {
                        BookActions.refresh();
                        RemoveAdPopup.this.dismiss();
                    } else if (response.resultState == 10011) {//余额不足
                        // Sets the flag back to true, which the confirmation dialog may have
                        // stored as false.
                        AppUtils.setUserDataFlag(true);
                        showNoCoinsDialog();
                    }
                }

                @Override
                public void onError(int code, @Nullable Throwable e) {
                }
            };
            builder.get();
        }

        /**
         * 余额不足
         */
        public final void showNoCoinsDialog() {
            // Shown only for a live Activity context. Buy sets a PayManager listener whose success
            // retries requestBuyChapter, then starts the recharge action. The cast on the buy
            // click assumes context is an Activity.
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_book_advertise_no_coins, null);
            final CommonDialog dialog = new CommonDialog.CommonDialogBuilder(context).create();
            dialog.setCustomView(dialogView);
            if ((context instanceof Activity) && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                dialog.show();
            }
            View cancel = dialogView.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            View buy = dialogView.findViewById(R.id.buy);
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DeviceUtils2.canClick(v.hashCode(), 1000)) {
                        return;
                    }
                    PayManager.setListener(new PayManager.PayListener() {
                        @Override
                        public void onLaunch() {
                        }

                        @Override
                        public void onSuccess() {
                            requestBuyChapter();
                        }

                        @Override
                        public void onPayResult2(PayManager.PayResult result) {
                            // Any pay result, whatever its content, is treated as success and
                            // retries the purchase.
                            onSuccess();
                        }
                    });
                    NdActionHelper instance = NdActionHelper.from((Activity) context);
                    instance.execute("ndaction:rechargecoin( )");
                    dialog.dismiss();
                }
            });
        }

        public void setListener(AdOptionListener listener) {
            this.listener = listener;
        }
    }

    /**
     * 注册充值监听, 充值成功后关闭弹窗
     */
    public final void registerRechargeListener(Context context) {
        if (ConfigManager.getInstance().isDebugMode()) {
            ErrorLogger.debug("==================设置充值监听======");
        }
        PayManager.setListener(new PayManager.PayListener() {
            @Override
            public void onLaunch() {
            }

            @Override
            public void onSuccess() {
                if (ConfigManager.getInstance().isDebugMode()) {
                    ErrorLogger.debug("==================充值成功回调onSuccess======");
                }
                BookActions.refresh();
                dismiss();
            }

            @Override
            public void onPayResult2(PayManager.PayResult result) {
                onSuccess();
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Clears the shared pay listener, so no payment callback refreshes or dismisses a popup
        // that is already gone.
        PayManager.setListener(null);
    }

    /**
     * Called only when a link action was not handled; pos is 0 for any footer link and 1 for the
     * paid option.
     */
    public interface AdOptionListener {
        void onOptionClick(int pos, View view);
    }

}
