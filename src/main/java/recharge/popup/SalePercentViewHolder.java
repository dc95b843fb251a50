/*
 * Async view-stub holder that shows a sale percentage as a prefix, an animated number and a
 * suffix. isDataValid admits only items with a non-empty percent. setupView creates the binding,
 * which bindData2 and onVisible then use. bindData2 decides whether to animate from the text
 * already shown to the new number and scales the text sizes. It records that decision in
 * needMarkDone, and onVisible consumes it. On onVisible the change animation plays, and if it ran,
 * the policy is marked done.
 */
package recharge.popup;

import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.SpanUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.databinding.LayoutSalePercentBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.recharge.RechargeItem;

public class SalePercentViewHolder extends AsyncViewStubHolder<RechargeItem> {
    public LayoutSalePercentBinding binding;
    /**
     * Set on each bind and cleared by onVisible. It carries the animation decision from binding to
     * visibility.
     */
    public boolean needMarkDone = false;

    public final ScrollPercentPolicy scrollPercentRule;

    public SalePercentViewHolder(
            AsyncViewStub viewStub,
            ScrollPercentPolicy scrollPercentRule
    ) {
        super(viewStub);
        this.scrollPercentRule = scrollPercentRule;


    }

    @Override
    public void setupView(@NonNull View v) {
        binding = LayoutSalePercentBinding.bind(v);
        binding.saleTv.setDuration(500);
        binding.saleTv.initAnimation();
    }

    @Override
    public boolean isDataValid(RechargeItem data) {
        return data != null && !StringUtils.isEmpty(data.getPercent());
    }

    @Override
    public void bindData2(@NonNull View v, @NonNull RechargeItem data) {
        String percent = data.getPercent();
        boolean tipNewStyle = data.isTipNewStyle();
        // Index 0 becomes the prefix, index 1 the number passed to saleTv, and index 2 the suffix.
        String[] split = SpanUtils.splitAroundNumber(percent, false);
        String numText = split[1];
        String pre = split[0];
        binding.pre.setText(pre);
        // Reads the text currently shown before the new text is set, so the old value can serve as
        // the start of the change animation.
        String tipText = binding.saleTv.getCurrentText();
        // Animates only when the policy allows it, the item uses the new tip style, and some text
        // is already shown. A first bind with an empty view therefore sets the number plainly.
        needMarkDone = scrollPercentRule.shouldShow() && tipNewStyle && !StringUtils.isEmpty(tipText);
        if (needMarkDone) {
            binding.saleTv.setText(tipText, numText);
        } else {
            binding.saleTv.setText(numText);
        }
        binding.suffix.setText(split[2]);

        binding.rootView.setBackgroundResource(tipNewStyle ? R.drawable.dialog_saleoff_new_bg_day : R.drawable.dialog_saleoff_bg_day);

        // Example: "12345" has 5 characters, so extra is 2 and scale is 0.8. The 13sp labels then
        // shrink to 10.4sp and the 17sp number to 13.6sp. Numbers of up to 3 characters keep scale
        // 1.0.
        int extra = Math.max(0, numText.length() - 3);

        // 数字超过 3 位时，每多一位字号缩小 10%
        float scale = 1.0f - extra * 0.1f;

        binding.pre.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils2.spToPx(ApplicationInit.appContext, 13.0F) * scale);
        binding.suffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils2.spToPx(ApplicationInit.appContext, 13.0F) * scale);
        binding.saleTv.setTextSize(DeviceUtils2.spToPx(ApplicationInit.appContext, 17.0F) * scale);
    }

    @Override
    public void onVisible() {
        if (needMarkDone) {
            // markDone runs only when playChangeAnimation reports true. needMarkDone is cleared
            // either way, so each bind allows at most one attempt.
            if (binding.saleTv.playChangeAnimation(needMarkDone)) {
                scrollPercentRule.markDone();
            }
            needMarkDone = false;
        }
    }
}
