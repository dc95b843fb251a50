package popup;

import android.view.View;

import androidx.annotation.NonNull;

import app.text2.StringUtils;

import com.tormelin.databinding.LayoutRechargeDialogCoinBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.data.ChargeItem_3707;

/**
 * The recharge dialog's coin pack card: its straight-down price tip, shown only when the pack
 * has one.
 */
public class CoinRechargeViewHolder extends AsyncViewStubHolder<ChargeItem_3707> {
    public LayoutRechargeDialogCoinBinding binding;

    public CoinRechargeViewHolder(AsyncViewStub viewStub, int ignored) {
        super(viewStub);
    }

    @Override
    public void setupView(@NonNull View v) {
        binding = LayoutRechargeDialogCoinBinding.bind(v);
    }

    @Override
    public void bindData2(@NonNull View v, @NonNull ChargeItem_3707 data) {
        String tip = data.straightDown == null ? null : data.straightDown.downTip;
        boolean down = !StringUtils.isEmpty(tip);
        binding.tvStraightDown.setVisibility(down ? View.VISIBLE : View.GONE);
        binding.viewBgStraightDown.setVisibility(down ? View.VISIBLE : View.GONE);
        if (down) {
            binding.tvStraightDown.setText(tip);
        }
    }
}
