/*
 * Binds a StoreSvipDto into the VIP recharge dialog header: a title and an optional subtitle.
 * setupView creates the binding and applies two fixed title colours, and it must run before
 * bindData2. The title gets a trailing space and a text size chosen by isSvip, which reads the
 * holder's stored data rather than the argument. The subtitle is hidden when its text is empty and
 * otherwise shown as bracket-styled text.
 */
package recharge.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import app.text2.StringUtils;

import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.LayoutRechargeDialogVipBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.pay.PayPriceTexts;

/**
 * VIP 充值弹窗标题
 */
public class VipRechargeViewHolder extends AsyncViewStubHolder<StoreSvipDto> {
    public LayoutRechargeDialogVipBinding binding;

    public VipRechargeViewHolder(AsyncViewStub viewStub) {
        super(viewStub);
    }

    /**
     * The int argument is unused, so this behaves like the one-argument constructor.
     */
    public VipRechargeViewHolder(AsyncViewStub viewStub, int ignored) {
        super(viewStub);
    }

    @Override
    public void setupView(@NonNull View v) {
        binding = LayoutRechargeDialogVipBinding.bind(v);
        int[] colors = new int[]{
                Color.parseColor("#7d3c01"),
                Color.parseColor("#401100"),
        };
        binding.title.setTextColors(colors);
    }

    @Override
    public void bindData2(@NonNull View v, @NonNull StoreSvipDto data) {
        // A null title becomes an empty string, and a space is always appended.
        binding.title.setText((null == data.title ? "" : data.title) + " ");
        Context context = v.getContext();
        String subTitle = PayPriceTexts.svipSubTitle(data);
        // Uses the holder's stored data, not the data argument, so it returns false while the
        // holder has none.
        boolean isVip = isSvip();
        // SVIP titles use the smaller size, 20 against 27 dp.
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isVip ? 20 : 27);
        boolean isEmpty = StringUtils.isEmpty(subTitle);

        // When the subtitle is empty it is hidden and its old text is left in place, not cleared.
        binding.subTitle.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            CharSequence spannable = TextViewHelper.styleBracketText(context, subTitle, 0, false, false, 0);
            binding.subTitle.setText(spannable);
        }
    }

    public boolean isSvip() {
        if (null == getData()) return false;

        return data.isSvip();
    }

}
