package com.tormelin.bookread.text.readfile;

import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutShopCoinSubscribeVipLayoutBinding;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.widgets.CustomCountDowView;

/**
 * A VIP/SVIP subscription card in the coin bundle list: the card is a ChapterSvipPayView on the
 * item's stub, and a tap on its action counts as a click on this list item.
 */
public class SvipSubscribeCardItem extends PayEvdeLiaAdapter.BundleHolder {
    public final boolean compact;
    public ChapterSvipPayView cardHolder;

    public SvipSubscribeCardItem(CountdownView.CountdownListener<CustomCountDowView> countdownListener, boolean compact) {
        super(countdownListener);
        this.compact = compact;
    }

    @Override
    public void setupView(@NonNull View itemView) {
        super.setupView(itemView);
        LayoutShopCoinSubscribeVipLayoutBinding binding = LayoutShopCoinSubscribeVipLayoutBinding.bind(itemView);
        ChapterSvipPayView holder = new ChapterSvipPayView(binding.stub);
        if (compact) {
            holder.setStyle(ChapterSvipPayView.STYLE_COMPACT);
        }
        holder.setCountdownListener(countdownListener);
        holder.setListener2(new StoreSvipCardHolder.StoreSvipListener() {
            @Override
            public void onItemBound(StoreSvipCardHolder target) {
            }

            @Override
            public void onActionClick(StoreSvipCardHolder target) {
                notifyItemClicked();
            }
        });
        cardHolder = holder;
    }

    @Override
    public void bindMixingArea(View view, RechargeMixingAreaVo areaVo) {
        if (cardHolder == null) {
            return;
        }
        cardHolder.updateData(areaVo.svip != null ? areaVo.svip : areaVo.vip);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (cardHolder != null) {
            cardHolder.expose();
        }
    }

    @Override
    public int getViewType() {
        return cardHolder == null ? 0 : cardHolder.getViewType();
    }
}
