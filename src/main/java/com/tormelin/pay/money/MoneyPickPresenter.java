package com.tormelin.pay.money;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.AppConfig;
import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import app.mvp.BaseModel;
import app.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the charge items (3703, as the local pay screen does) and the user's coupons (50037), keeps the chosen
 * item, coupon and pay type, and pays the chosen item through the pay action (ndaction:rechargecoin).
 */
public class MoneyPickPresenter extends BasePresenter<MoneyPickContract.MoneyPickView, BaseModel> implements MoneyPickContract.Presenter {

    public ProtocolData.Response_3703 response;
    public ChargeItem_3703 selected;
    public List<ProtocolData.Response_50037_TicketItem> coupons = new ArrayList<>();
    public ProtocolData.Response_50037_TicketItem coupon;
    public boolean noUseCoupon;
    public int payType;
    public String bookId;
    public String extraInfo;

    public MoneyPickPresenter(MoneyPickContract.MoneyPickView view) {
        super(view);
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void loadData(String bookId, String extraInfo) {
        this.bookId = bookId;
        this.extraInfo = extraInfo;
        NetWriter writer = new NetWriter();
        writer.append("productId", AppConfig.productId);
        writer.append("paymt", "4");
        if (!TextUtils.isEmpty(bookId))
            writer.append("bookId", bookId);
        if (!TextUtils.isEmpty(extraInfo))
            writer.append("pageSource", extraInfo);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_3703.class;
        builder.url = writer.url(3703);
        builder.tag = 3703;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_3703>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3703 result) {
                if (result != null && result.resultState == 10000 && result.items != null && getView() != null) {
                    response = result;
                    selected = null;
                    for (Object item : result.items) {
                        if (selected == null || ((ChargeItem_3703) item).isDfault)
                            selected = (ChargeItem_3703) item;
                        if (((ChargeItem_3703) item).isDfault)
                            break;
                    }
                    getView().showChargeItems(result, selected);
                    updateCoupon();
                }
                hideWaiting();
            }

            @Override
            public void onError(int code, @Nullable Throwable error) {
                hideWaiting();
            }
        };
        builder.get();
        loadCoupons();
    }

    /** The user's coupons (50037 from MaxId 0: all of them). */
    private void loadCoupons() {
        NetWriter writer = new NetWriter();
        writer.append("MaxId", 0L);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_50037.class;
        builder.url = writer.url(50037);
        builder.tag = 50037;
        builder.callback = new HttpCallback<ProtocolData.Response_50037>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_50037 result) {
                if (result != null && result.resultState == 10000 && result.items != null) {
                    coupons = result.items;
                    updateCoupon();
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable error) {
            }
        };
        builder.get();
    }

    private void updateCoupon() {
        if (getView() != null && selected != null)
            getView().updateCouponView(selected, coupon, !coupons.isEmpty(), noUseCoupon);
    }

    @Override
    public void onCountdownFinished() {
        loadData(bookId, extraInfo);
    }

    @Override
    public void selectChargeItem(ChargeItem_3703 item) {
        if (item == null)
            return;
        selected = item;
        updateCoupon();
    }

    @Override
    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public void chooseCoupon() {
        if (getView() != null && selected != null)
            getView().openVoucherPage(selected, coupon);
    }

    @Override
    public void selectCoupon(long couponId) {
        noUseCoupon = couponId == 0;
        coupon = null;
        for (ProtocolData.Response_50037_TicketItem item : coupons) {
            if (item.iD == couponId)
                coupon = item;
        }
        updateCoupon();
    }

    /** Pays the chosen item with the chosen pay type (and coupon, where the item takes one) through the pay action. */
    @Override
    public void pay() {
        if (selected == null || !(getView() instanceof BaseActivity))
            return;
        RequestPayNdAction.RechargeParams param = new RequestPayNdAction.RechargeParams();
        param.code = payType;
        param.shopItemId = String.valueOf(selected.shopItemId);
        param.itemId = selected.itemId;
        param.id = selected.id;
        param.customData = selected.customData;
        param.rechargeSensorsData = selected.rechargeSensorsData;
        param.paySource = response == null ? "" : response.paySource;
        if (coupon != null && !noUseCoupon && selected.canUseCoupon)
            param.couponId = String.valueOf(coupon.iD);
        try {
            param.money = Integer.parseInt(selected.price);
        } catch (NumberFormatException e) {
            return;
        }
        ((BaseActivity) getView()).executeNdAction(param.buildQuery());
    }
}
