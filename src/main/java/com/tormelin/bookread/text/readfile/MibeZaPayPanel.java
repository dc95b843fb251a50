/*
 * Renders a half-screen chapter unlock panel for a BookChapterInfo, built on an
 * AsyncViewStubHolder. setupView binds the layout and creates the child holders: SVIP card,
 * forbidden-cross card, coin balance and multi-ad watch. bindData then fills those holders, plus
 * the unlock button, discount corner, hint and bottom link, from the chapter's
 * amountNotEnough.newShopScreen.forbiddenCross data. Clicks and exposures re-read the
 * forbidden-cross data through findForbiddenCross, report a tracking event, and hand button and
 * card links to the activity's MibeZaCallback when one exists. execute2 reapplies the colors that
 * depend on isResumed, and refresh reloads the page through BookActions.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import com.tormelin.ActivityUtils;
import app.recharge.PayHelper;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookshelf.BookShelfTableLayout;
import com.tormelin.common.StyleApplier;
import com.tormelin.databinding.LayoutChapterPayMibeZaUnlockBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.ForbiddenCrossBtnVo;
import com.tormelin.netprotocol.data.ForbiddenCrossCardVo;
import com.tormelin.netprotocol.data.ForbiddenCrossVo;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.device.DeviceUtils2;
import app.mibeza.MibeZaCallback;
import app.mibeza.MibeZaProvider;
import app.recycle.DrawableUtils;
import app.data.AppUtils;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.FormatUtils;
import app.util.ResourceExtractor;

public class MibeZaPayPanel extends AsyncViewStubHolder<BookChapterInfo> implements BookShelfTableLayout.RefreshCallback, View.OnClickListener {
    private LayoutChapterPayMibeZaUnlockBinding binding;
    /**
     * Set only in the constructor, and only when the hosting activity implements MibeZaProvider;
     * otherwise it stays null for the panel's lifetime.
     */
    private MibeZaCallback mibeZaCallback;
    /**
     * Receives notifyUpdate when an ad watch starts; it is set through setListener and may be
     * null, in which case the start goes unannounced.
     */
    private PayParagraphView listener;
    private ChapterSvipPayView svipPanel;
    /**
     * Cached on every bindData, even before the layout is bound, so the SVIP pay click in
     * setupView reads the paySource of the most recently bound chapter.
     */
    private ProtocolData.VipDto vipDto;
    private WatchMultiAdPartHolder watchAdsHolder;
    private ForbidCardHolder cardPanel;
    /**
     * A single CoinsGiftData instance is reused: bindData overwrites its coins and gifts and
     * passes the same object to balancePanel each time.
     */
    private CoinsGiftPanel.CoinsGiftData balanceState = new CoinsGiftPanel.CoinsGiftData(0);
    private CoinsGiftPanel balancePanel;
    /**
     * Built once in setupView with the night-mask color and the same corner shape as the discount
     * corner; execute2 uses it as that corner's foreground while not resumed.
     */
    private GradientDrawable maskDrawable;

    public MibeZaPayPanel(AsyncViewStub viewStub) {
        super(viewStub);
        Activity activity = ActivityUtils.getActivity(viewStub);
        if (activity instanceof MibeZaProvider) {
            mibeZaCallback = ((MibeZaProvider) activity).getMibeZaProvider();
        }
    }

    @Override
    public void bindData(View view, BookChapterInfo data) {
        view.setTag(R.id.style_click_wrap_data, data);
        vipDto = data.getVipItem();
        if (binding == null) {
            return;
        }

        Response_20002_AmountNotEnough amountNotEnough = data.getAmountNotEnough();

        if (amountNotEnough == null) {
            return;
        }

        Response_20002_NewShopScreen screen = amountNotEnough.newShopScreen;

        if (screen == null) {
            return;
        }

        StoreSvipDto svipDto = vipDto == null ? null : vipDto.vipItem;
        if (svipPanel != null) {
            svipPanel.updateData(svipDto);
        }

        ForbiddenCrossVo forbiddenCrossVo = screen.forbiddenCross;
        // The card holder is updated on every full bind, and receives null when the screen has no
        // forbiddenCross.
        cardPanel.updateData(forbiddenCrossVo == null ? null : forbiddenCrossVo.forbiddenCrossCard);

        boolean showSeparator = !StringUtils.isEmpty(amountNotEnough.separator);
        binding.unlockHint.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
        if (showSeparator) {
            binding.unlockHint.setText(amountNotEnough.separator);
        }

        // The button row appears only when a forbiddenCrossBtn exists, and the discount corner
        // below also depends on this flag.
        boolean showFCBtn = forbiddenCrossVo != null && forbiddenCrossVo.forbiddenCrossBtn != null;
        binding.unlockPanel.setVisibility(showFCBtn ? View.VISIBLE : View.GONE);

        String btnDiscount = null;
        if (showFCBtn) {
            // The item id is parsed from the button's action link, so a price lookup targets the
            // product that the link would purchase.
            ActionHandler.ActionRequest actionRequest = ActionHandler.ActionRequest.create(forbiddenCrossVo.forbiddenCrossBtn.link, null);
            String itemId = RequestPayNdAction.getItemId(actionRequest);
            // A price title uses titleKey formatted with the localized price text; when
            // LocalPriceHelper has no price for that item id, the plain title is used instead, so
            // the button never shows an empty price.
            if (forbiddenCrossVo.forbiddenCrossBtn.titleIsPrice) {
                String price = LocalPriceHelper.INSTANCE.getPriceText("", itemId, 0);
                if (StringUtils.isEmpty(price)) {
                    binding.unlockButton.setText(forbiddenCrossVo.forbiddenCrossBtn.title);
                } else {
                    binding.unlockButton.setText(FormatUtils.format(forbiddenCrossVo.forbiddenCrossBtn.titleKey, price));
                }
            } else {
                binding.unlockButton.setText(forbiddenCrossVo.forbiddenCrossBtn.title);
            }
            btnDiscount = forbiddenCrossVo.forbiddenCrossBtn.discount;
        }

        // The corner badge needs both a visible button and a non-empty discount; if the button is
        // hidden, the corner stays hidden even when discount text exists.
        boolean showFCActionDiscount = showFCBtn && !StringUtils.isEmpty(btnDiscount);
        binding.unlockCorner.setVisibility(showFCActionDiscount ? View.VISIBLE : View.GONE);
        if (showFCActionDiscount) {
            binding.unlockCorner.setText(btnDiscount);
        }

        AdmobAdDto20018 forbiddenCrossAd = forbiddenCrossVo == null ? null : forbiddenCrossVo.forbiddenCrossAd;
        // The ad holder is bound even with a null ad, so it receives a value on every full bind.
        watchAdsHolder.bind(forbiddenCrossAd);

        balanceState.coins = data.getMoney();
        balanceState.gifts = data.getGiftMoney();
        balancePanel.bind(balanceState);

        // The bottom link shows only with a non-empty title, so a link object with a blank title
        // stays hidden.
        boolean showFCBottomLink = forbiddenCrossVo != null
                && forbiddenCrossVo.bottomLink != null
                && !StringUtils.isEmpty(forbiddenCrossVo.bottomLink.title);

        binding.bottomLink.setVisibility(showFCBottomLink ? View.VISIBLE : View.GONE);
        if (showFCBottomLink) {
            binding.bottomLink.setText(forbiddenCrossVo.bottomLink.title);
        }

        // checkResponse runs before bindMessage; both read data.response.
        checkResponse();

        bindMessage(data);
    }

    /**
     * Forwards the host container's attach to the ad and card holders. The null checks allow calls
     * made before setupView has created them; detachAdView mirrors this.
     */
    public void attachAdView(ViewGroup parent) {
        if (watchAdsHolder != null) {
            watchAdsHolder.onAttach(parent);
        }
        if (cardPanel != null) {
            cardPanel.onGroupAttached(parent);
        }
    }

    public void detachAdView() {
        if (watchAdsHolder != null) {
            watchAdsHolder.onStop();
        }
        if (cardPanel != null) {
            cardPanel.onGroupDetached();
        }
    }

    @Nullable
    private ForbiddenCrossVo findForbiddenCross() {
        BookChapterInfo info = getData();
        if (info == null) {
            return null;
        }

        Response_20002_NewShopScreen screen = info.getNewShopScreen();
        if (screen == null) {
            return null;
        }

        ForbiddenCrossVo forbiddenCrossVo = screen.forbiddenCross;
        if (forbiddenCrossVo == null) {
            return null;
        }

        return forbiddenCrossVo;
    }

    @Override
    public void onVisible() {
        if (!handlesBackPress()) {
            return;
        }

        if (watchAdsHolder != null) {
            watchAdsHolder.expose();
        }
        if (balancePanel != null) {
            balancePanel.expose();
        }
        if (cardPanel != null) {
            cardPanel.expose();
        }
        if (svipPanel != null) {
            svipPanel.expose();
        }

        ForbiddenCrossVo forbiddenCrossVo = findForbiddenCross();
        if (forbiddenCrossVo == null) {
            return;
        }

        if (binding.unlockButton.getVisibility() == View.VISIBLE && forbiddenCrossVo.forbiddenCrossBtn != null) {
            reportSensorsData(true, forbiddenCrossVo.forbiddenCrossBtn.sensorsData);
            ActionHandler.trackRecharge(forbiddenCrossVo.forbiddenCrossBtn.link, view, TrackingConstants.chapterSkipHalfScreen.positionId);
        }

        if (watchAdsHolder.isVisible() && forbiddenCrossVo.forbiddenCrossAd != null) {
            reportSensorsData(true, forbiddenCrossVo.forbiddenCrossAd.sensorsData);
        }
    }

    /**
     * Reports the click with showEvent false, using the button's sensorsData, before delegating
     * the link; if the screen has no button, neither step happens.
     */
    private void onUnlockClick() {
        ForbiddenCrossVo forbiddenCrossVo = findForbiddenCross();
        if (forbiddenCrossVo == null) {
            return;
        }

        ForbiddenCrossBtnVo action = forbiddenCrossVo.forbiddenCrossBtn;
        if (action == null) {
            return;
        }

        reportSensorsData(false, action.sensorsData);

        // The click is still reported when no callback is present; the callback is only set when
        // the activity is a MibeZaProvider.
        if (mibeZaCallback != null) {
            mibeZaCallback.handleBtnLink(action);
        }
    }

    /**
     * Reports the click first and then hands the card data to the callback, in the same order as
     * onUnlockClick.
     */
    private void onCardClick() {
        ForbiddenCrossVo forbiddenCrossVo = findForbiddenCross();
        if (forbiddenCrossVo == null) {
            return;
        }

        ForbiddenCrossCardVo cardVo = forbiddenCrossVo.forbiddenCrossCard;
        if (cardVo == null) {
            return;
        }

        reportSensorsData(false, cardVo.sensorsData);

        if (mibeZaCallback != null) {
            mibeZaCallback.handleCardLink(cardVo);
        }
    }

    /**
     * showEvent is true for exposures and false for clicks. Events go out only while the bound
     * chapter has newShopScreen.forbiddenCross, and always under the chapterSkipHalfScreen
     * position id.
     */
    private void reportSensorsData(boolean showEvent, String sensorsDataJson) {
        BookChapterInfo bookChapterInfo = getData();
        if (bookChapterInfo == null) {
            return;
        }

        Response_20002_NewShopScreen newShopScreen = bookChapterInfo.getNewShopScreen();
        if (newShopScreen != null && newShopScreen.forbiddenCross != null) {
            EventTracker.trackCountdown(view, bookChapterInfo, 0, null, sensorsDataJson, TrackingConstants.chapterSkipHalfScreen.positionId, showEvent);
        }
    }

    public void setListener(PayParagraphView listener) {
        this.listener = listener;
    }

    /**
     * Takes message and originalCoins from the chapter's response. An Action_20018_Response is
     * read directly; any other response type goes down the BuyResponse branch. An empty or absent
     * message hides the row; otherwise PayInfoView.highlightMessage builds the text with
     * originalCoins.
     */
    private void bindMessage(BookChapterInfo info) {
        if (binding == null) {
            return;
        }

        String message = null, originalCoins = null;
        BaseNdData ndData = info != null ? info.response : null;
        if (ndData != null) {
            if (ndData instanceof ProtocolData.Action_20018_Response) {
                ProtocolData.Action_20018_Response buyResponse = (ProtocolData.Action_20018_Response) ndData;
                message = buyResponse.message;
                originalCoins = buyResponse.originalCoins;
            } else {
                ProtocolData.BuyResponse buyResponse = (ProtocolData.BuyResponse) ndData;
                message = buyResponse.message;
                originalCoins = buyResponse.originalCoins;
            }
        }

        boolean msgEmpty = StringUtils.isEmpty(message);
        binding.msgUnlock.setVisibility(msgEmpty ? View.GONE : View.VISIBLE);

        if (!msgEmpty) {
            binding.msgUnlock.setText(PayInfoView.highlightMessage(message, originalCoins));
        }
    }

    @Override
    public void setupView(View view) {
        // Creates every child holder that bindData, onVisible and execute2 use; binding is
        // assigned first, and the other methods check it as the sign that setup has run.
        binding = LayoutChapterPayMibeZaUnlockBinding.bind(view);

        // size[1] is the screen height, so on a 2400-pixel-tall screen the minimum height becomes
        // 1200 pixels.
        int[] size = AppUtils.getScreenSize();
        // 设置最小高度占满屏幕高度的一半
        binding.rootLayout.setMinimumHeight(size[1] / 2);

        // onItemBound sends a recharge exposure for a bound SVIP card that has data. onActionClick
        // starts an SVIP payment for that card, using vipDto's paySource, or an empty string when
        // vipDto is null.
        StoreSvipCardHolder.StoreSvipListener svipListener = new StoreSvipCardHolder.StoreSvipListener() {
            @Override
            public void onItemBound(StoreSvipCardHolder holder) {
                if (holder == null) {
                    return;
                }
                StoreSvipDto svipDto = holder.getData();
                if (svipDto == null) {
                    return;
                }
                BookChapterInfo chapterInfo = getData();
                EventTracker.trackRechargeIfVisible(holder.getView(), chapterInfo, holder.getViewType(),
                        svipDto.rechargeSensorsData, TrackingConstants.chapterSkipHalfScreen.positionId, true);
            }

            @Override
            public void onActionClick(StoreSvipCardHolder holder) {
                if (holder == null) {
                    return;
                }
                View actionView = holder.getView();
                if (actionView == null) {
                    return;
                }
                String vipPaySource = vipDto == null ? "" : vipDto.paySource;
                PayHelper.startSvipPay(ActivityUtils.getActivity(actionView), holder.getData(), null, vipPaySource,
                        TrackingConstants.chapterSkipHalfScreen);
            }
        };

        svipPanel = new ChapterSvipPayView(binding.vipPanelStub);
        svipPanel.setListener2(svipListener);

        // Card clicks pass the same DeviceUtils2.isSameDimension check with 800 as onClick before
        // onCardClick runs.
        cardPanel = new ForbidCardHolder((AsyncViewStub) view.findViewById(R.id.panel_card_stub), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DeviceUtils2.isSameDimension(v.getId(), 800)) {
                    return;
                }
                onCardClick();
            }
        });

        balancePanel = new CoinsGiftPanel((ViewStub) view.findViewById(R.id.panel_balance), this);

        Context context = view.getContext();
        // A watch start asks the pay paragraph view to update; a watch end reports a click-type
        // event with the ad's sensorsData when the ad data still exists.
        watchAdsHolder = new WatchMultiAdPartHolder((ViewStub) view.findViewById(R.id.panel_watch_ads_stub), new AbsWatchAdsView.WatchAdsListener() {
            @Override
            public void onWatchStart() {
                if (listener != null) {
                    listener.notifyUpdate();
                }
            }

            @Override
            public void onWatchEnd() {
                ForbiddenCrossVo forbiddenCrossVo = findForbiddenCross();
                if (forbiddenCrossVo != null && forbiddenCrossVo.forbiddenCrossAd != null) {
                    reportSensorsData(false, forbiddenCrossVo.forbiddenCrossAd.sensorsData);
                }
            }
        });

        GradientDrawable unlockDrawable = DrawableUtils.createGradientDrawable(context, new int[]{Color.parseColor("#f84056"), Color.parseColor("#fc6439")},
                GradientDrawable.Orientation.TL_BR);
        float cornerRadius = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8);
        // GradientDrawable reads these values as x/y radius pairs for the top-left, top-right,
        // bottom-right and bottom-left corners. With 8 dp this rounds the top-left and
        // bottom-right corners and leaves the other two square.
        float[] cornerRadii = new float[]{cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius, 0, 0};
        unlockDrawable.setCornerRadii(cornerRadii);

        // The discount corner and the night mask reuse that radii array, so the mask covers
        // exactly the corner badge's shape.
        GradientDrawable unlockCorner = DrawableUtils.createDrawable(context, Color.parseColor("#ff6f2e"), 0, 0, 0);
        unlockCorner.setCornerRadii(cornerRadii);
        binding.unlockCorner.setBackground(unlockCorner);

        maskDrawable = DrawableUtils.createDrawable(context, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, 0);
        maskDrawable.setCornerRadii(cornerRadii);

        // Both views route to onClick, which tells them apart by id.
        binding.unlockButton.setOnClickListener(this);
        binding.bottomLink.setOnClickListener(this);
    }

    @Override
    public void execute2() {
        if (binding == null) {
            return;
        }

        if (watchAdsHolder != null) {
            watchAdsHolder.refreshTheme();
        }

        if (svipPanel != null) {
            svipPanel.refreshResumed();
        }

        boolean isResumed = isResumed();

        StyleApplier.applyNightStyle(view, isResumed);

        if (cardPanel != null) {
            cardPanel.refreshResumed();
        }

        Context context = view.getContext();

        String unlockBtnColor1 = isResumed ? "#fc7db6" : "#c75186";
        String unlockBtnColor2 = isResumed ? "#fc4c9d" : "#c7397a";
        GradientDrawable bgColor = DrawableUtils.createGradientDrawableWithRadius(context,
                new int[]{Color.parseColor(unlockBtnColor1), Color.parseColor(unlockBtnColor2)},
                GradientDrawable.Orientation.TL_BR, 0, 0, AppUtils.dpToPxPlain(33));
        binding.unlockButton.setBackground(bgColor);
        binding.unlockButton.setTextColor(Color.parseColor(isResumed ? "#ffffff" : "#ddffffff"));

        if (balancePanel != null) {
            balancePanel.refreshTheme();
        }

        if (binding.unlockCorner.getVisibility() == View.VISIBLE) {
            // The foreground is touched only while the corner is visible; a hidden corner keeps
            // whichever foreground it had last.
            binding.unlockCorner.setForeground(isResumed ? null : maskDrawable);
        }

        checkResponse();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (!DeviceUtils2.isSameDimension(id, 800)) {
            return;
        }

        ForbiddenCrossVo forbiddenCrossVo = findForbiddenCross();

        if (forbiddenCrossVo == null) {
            return;
        }

        if (id == R.id.unlock) {
            onUnlockClick();
        } else if (id == R.id.bottom_link) {
            if (forbiddenCrossVo.bottomLink != null) {
                reportSensorsData(false, forbiddenCrossVo.bottomLink.sensorsData);
                ActionDispatcher.executeForViewWithCallback(v, forbiddenCrossVo.bottomLink.link, null);
            }
        }
    }

    @Override
    public void refresh() {
        BookActions.refreshPage(true, 1, null);
    }

    /**
     * Returns early without a bound layout, data or response; otherwise it distinguishes the same
     * two response types that bindMessage reads.
     */
    private void checkResponse() {
        if (binding == null) {
            return;
        }

        if (data == null) {
            return;
        }

        BaseNdData ndData = data.response;
        if (ndData == null) {
            return;
        }

        if (ndData instanceof ProtocolData.Action_20018_Response) {
            ProtocolData.Action_20018_Response buyResponse = (ProtocolData.Action_20018_Response) ndData;
        } else {
            ProtocolData.BuyResponse buyResponse = (ProtocolData.BuyResponse) ndData;
        }
    }
}
