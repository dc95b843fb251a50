/*
 * Presents the points-shop exchange flow. Virtual items get a bottom dialog that shows the item
 * and sends the exchange on confirm, while other items open ExchangeDetailActivity instead. The
 * instance holds the state that the click listener and result callback reach back into: the
 * current dialogs, the view holder, the shopApi used for requests, the delivery address and an
 * optional outer ExchangeCallback. setAddress can be called before or after a dialog is shown,
 * because it refreshes any existing holder and the stored address is bound on the next show.
 * Nested holders fill the virtual and physical halves of one layout and hide whichever half does
 * not match the item.
 */
package com.tormelin.integral.exchange;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.integral.address.AddressInfo;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utilfile.view.TextUtils;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import app.data.AppUtils;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.text2.StringUtils;
import app.ui.shop.ShopDescriptionHtml;
import app.ui.shop.ShopDescriptionHtmlThunk;
import dialog.BottomDialog;

public class ExchangeDialogs {

    /**
     * Request code handed to ExchangeDetailActivity.start when a non-virtual item is chosen.
     */
    public static final int detailRequestCode = 332;

    /**
     * Dialog for the current virtual item; ExchangeResultCallback dismisses it when the exchange
     * result arrives.
     */
    public BottomDialog exchangeDialog;

    public BottomDialog noEnoughDialog;

    /**
     * Views of the most recently built exchange dialog, kept so setAddress can refresh them; null
     * until the first virtual item is shown.
     */
    public ExchangeItemViews itemHolder;


    /**
     * Shared by every ExchangeClickListener this instance creates, so all exchange requests go
     * through one JiFenShopApi.
     */
    public JiFenShopApi shopApi = new JiFenShopApi();

    /**
     * Starts as an empty AddressInfo so a non-null value reaches bindAddress even before
     * setAddress is called.
     */
    public AddressInfo address = new AddressInfo();

    /**
     * Stores the address for later dialogs and, if dialog views already exist, rebinds them at
     * once; a null address is stored but ignored by bindAddress.
     */
    public void setAddress(AddressInfo address) {
        this.address = address;
        if (null != itemHolder) {
            itemHolder.updateAddress(address);
        }
    }

    /**
     * Optional outer listener; ExchangeResultCallback forwards every result to it before its own
     * dismiss and follow-up.
     */
    public JiFenShopApi.ExchangeCallback exchangeCallback;

    public void setExchangeCallback(JiFenShopApi.ExchangeCallback callback) {
        exchangeCallback = callback;
    }

    /**
     * Dismisses any previous dialog first so only one exchange dialog is tracked at a time.
     */
    public void showExchangeDialog(Activity host, ProtocolData.JiFenShopItem item) {
        if (null != exchangeDialog) {
            exchangeDialog.dismiss();
            exchangeDialog = null;
        }

        boolean isVirtual = item.isVirtual();
        // Non-virtual items leave here for the detail screen, so exchangeDialog stays null after
        // the dismissal above.
        if (!isVirtual) {
            ExchangeDetailActivity.start(host, item.id, detailRequestCode);
            return;
        }

        View contentView = View.inflate(host, R.layout.exchange_dialog_layout, null);
        exchangeDialog = new BottomDialog(host, 0, contentView, R.string.cancel, R.string.exchange, null);
        // Taps do not close the dialog, so it stays visible until ExchangeResultCallback or the
        // cancel handler closes it.
        exchangeDialog.setDismissOnClick(false);
        exchangeDialog.setConfirmListener(new ExchangeClickListener(this, isVirtual, host, item));

        // A new holder replaces the old one on each virtual show, so setAddress updates the most
        // recently built dialog.
        itemHolder = new ExchangeItemViews(contentView);
        itemHolder.bindItem(item);
        // Binds the stored address so a value set earlier through setAddress appears immediately.
        itemHolder.updateAddress(address);

        // Showing is skipped when the activity is finishing or destroyed, since a dialog cannot
        // attach to a dead window; the dialog object is still kept.
        if (host != null && !host.isFinishing() && !host.isDestroyed()) {
            exchangeDialog.show();
        }
        exchangeDialog.setLeftButtonHighlight(!isVirtual);
    }

    /**
     * Builds a fresh insufficient-points dialog on each call and replaces any earlier one; its
     * title is filled through setTextAsync from the jifen_no_enough string parsed as HTML.
     */
    public void showNoEnoughDialog(Activity host) {
        View noEnoughView = View.inflate(host, R.layout.jifen_no_ebough_dialog_layout, null);
        TextView titleView = noEnoughView.findViewById(R.id.title);
        TextUtils.instance.setTextAsync(titleView, () -> getNoEnoughMessage(host));
        if (null != noEnoughDialog) {
            noEnoughDialog.dismiss();
            noEnoughDialog = null;
        }
        noEnoughDialog = new BottomDialog(host, 0, noEnoughView, 0, R.string.gain_jifen, null);
        if (host != null && !host.isFinishing() && !host.isDestroyed()) {
            noEnoughDialog.show();
        }
        // Unlike the exchange dialog, this one can be closed by touching outside it.
        noEnoughDialog.setCanceledOnTouchOutside(true);
        // The left handler does nothing, and the right one only calls checkDeviceFlag and ignores
        // its result.
        noEnoughDialog.setConfirmListener(new BottomDialog.ConfirmDialogListener() {
            @Override
            public void onLeftClick(int viewId) {

            }

            @Override
            public void onRightClick(int viewId) {
                AppUtils.checkDeviceFlag(viewId, 1000);
            }
        });
    }


    /**
     * Parses the string resource as HTML so markup inside it is rendered as styled text.
     */
    public static CharSequence getNoEnoughMessage(Activity host) {
        return Html.fromHtml(host.getString(R.string.jifen_no_enough));
    }

    /**
     * Wraps both halves of exchange_dialog_layout; binding an item shows one half and hides the
     * other based on isVirtual.
     */
    public static class ExchangeItemViews {
        public VirtualItemHolder virtualHolder;
        public ReallyItemHolder reallyHolder;

        public View virtualView;
        public View reallyView;

        public ExchangeItemViews(View root) {
            virtualView = root.findViewById(R.id.virtual_view);
            reallyView = root.findViewById(R.id.really_view);

            virtualHolder = new VirtualItemHolder(virtualView);
            reallyHolder = new ReallyItemHolder(reallyView);
        }

        /**
         * Only the physical-item half shows an address, so the virtual half is not touched.
         */
        public void updateAddress(AddressInfo info) {
            if (null != reallyHolder) {
                reallyHolder.bindAddress(info);
            }
        }

        public void bindItem(ProtocolData.JiFenShopItem item) {
            virtualHolder.bindItem(item);
            reallyHolder.bindItem(item);
        }
    }


    /**
     * Fills the virtual-item half with the image, name, required points and description.
     */
    public static class VirtualItemHolder {

        public IDrawablePullover drawablePuller = DrawablePulloverFactory.createDrawablePullover();
        public View rootView;
        public RoundedImageView headerImg;
        public TextView needView;
        public TextView descView;
        public TextView titleView;

        public VirtualItemHolder(View root) {
            headerImg = root.findViewById(R.id.header_img);

            needView = root.findViewById(R.id.need);
            descView = root.findViewById(R.id.desc);
            titleView = root.findViewById(R.id.title);

            rootView = root;
        }

        public void bindItem(ProtocolData.JiFenShopItem item) {
            rootView.setVisibility(item.isVirtual() ? View.VISIBLE : View.GONE);

            drawablePuller.pullForImageView(item.imgUrl,  headerImg);

            titleView.setText(item.name);

            // Without a description, the text is built from the exchange_really_title format with
            // the needed points and the name; otherwise the description is rendered through
            // ShopDescriptionHtmlThunk.
            if (StringUtils.isEmpty(item.description)) {
                descView.setText(FormatUtils.format(ResourceExtractor.getString(R.string.exchange_really_title), item.needJiFen, item.name));
            } else {
                TextUtils.instance.setTextAsync(descView, new ShopDescriptionHtmlThunk(item));
            }

            // Appends the raw number to the label; for example, needJiFen 500 shows the label text
            // followed by 500.
            needView.setText(ResourceExtractor.getString(R.string.title_need_credit) + item.needJiFen);
        }

        public static CharSequence getDescriptionHtml(ProtocolData.JiFenShopItem item) {
            return Html.fromHtml(item.description);
        }
        public static CharSequence getDescriptionSpanned(ProtocolData.JiFenShopItem item) {
            return Html.fromHtml(item.description);
        }
    }

    /**
     * Fills the physical-item half with the image, a title line and the delivery address, name and
     * phone.
     */
    public static class ReallyItemHolder {

        public IDrawablePullover drawablePuller = DrawablePulloverFactory.createDrawablePullover();
        public RoundedImageView headerImg;
        public TextView titleView;
        public TextView addressView;
        public TextView nameView;
        public TextView phoneView;
        public View rootView;

        public Context context;

        public ReallyItemHolder(View root) {
            headerImg = root.findViewById(R.id.really_header_img);

            titleView = root.findViewById(R.id.really_title);

            addressView = root.findViewById(R.id.address);
            nameView = root.findViewById(R.id.add_name);
            phoneView = root.findViewById(R.id.add_phone);

            rootView = root;
            context = root.getContext();
        }

        public static CharSequence getDescriptionHtml(ProtocolData.JiFenShopItem item) {
            return Html.fromHtml(item.description);
        }

        /**
         * Each of these three helpers formats its resource with the field's value, substitutes
         * paragraph_distance1 when that field is null or empty, and parses the result as HTML.
         */
        public static CharSequence getAddressHtml(AddressInfo info) {
            return Html.fromHtml(FormatUtils.formatResource(R.string.exchange_address, android.text.TextUtils.isEmpty(info.address) ? ResourceExtractor.getString(R.string.paragraph_distance1) : info.address));
        }

        public static CharSequence getNameHtml(AddressInfo info) {
            return Html.fromHtml(FormatUtils.formatResource(R.string.exchange_name, android.text.TextUtils.isEmpty(info.name) ? ResourceExtractor.getString(R.string.paragraph_distance1) : info.name));
        }

        public static CharSequence getPhoneHtml(AddressInfo info) {
            return Html.fromHtml(FormatUtils.formatResource(R.string.exchange_phone, android.text.TextUtils.isEmpty(info.phone) ? ResourceExtractor.getString(R.string.paragraph_distance1) : info.phone));
        }

        public static CharSequence getItemDescriptionHtml(ProtocolData.JiFenShopItem item) {
            return Html.fromHtml(item.description);
        }

        /**
         * A null address leaves the current texts unchanged; otherwise the three fields are filled
         * through setTextAsync with lambdas that capture info.
         */
        public void bindAddress(AddressInfo info) {
            if (info == null) {
                return;
            }

            TextUtils.instance.setTextAsync(addressView, () -> getAddressHtml(info));
            TextUtils.instance.setTextAsync(nameView, () -> getNameHtml(info));
            TextUtils.instance.setTextAsync(phoneView, () -> getPhoneHtml(info));
        }

        public void bindItem(ProtocolData.JiFenShopItem item) {
            // Visible only for non-virtual items, the reverse of VirtualItemHolder.
            rootView.setVisibility(!item.isVirtual() ? View.VISIBLE : View.GONE);

            drawablePuller.pullForImageView(item.imgUrl,  headerImg);
            // Uses the same empty-description rule as the virtual half, except that the format
            // string comes from the view's Context and the description goes through
            // ShopDescriptionHtml.
            if (StringUtils.isEmpty(item.description)) {
                titleView.setText(FormatUtils.format(context.getString(R.string.exchange_really_title), item.needJiFen, item.name));
            } else {
                TextUtils.instance.setTextAsync(titleView,new ShopDescriptionHtml(item));
            }
        }
    }

}
