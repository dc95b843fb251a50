/*
 * Shows CardInfo payment cards in a ViewPager2 and also serves as its page transformer.
 * createAbsViewHolder wraps each card in a PayInfoSubViewHolder around a PayCardHolder that gets
 * the adapter's card listener, countdown listener and holder callback. onBindViewHolder sets the
 * padding for each card, and transformPage shifts pages right of the current one leftwards.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.creator.HolderCallback;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.ResourceExtractor;

public class PayInfoSubAdapter
        extends AbsRecycleViewAdapter<CardInfo, PayInfoSubAdapter.PayInfoSubViewHolder> implements ViewPager2.PageTransformer {
    public final HolderCallback<CardInfo, AsyncRecycleViewHolder2<CardInfo, PayCardHolder>> creator;
    public CountdownView.CountdownListener<CustomCountDowView> countdownListener;
    public View.OnClickListener onItemClickListener;
    public final ParagraphItemView.PayCallback cardListener;

    public PayInfoSubAdapter(
            Context context,
            CountdownView.CountdownListener<CustomCountDowView> countdownListener,
            HolderCallback<CardInfo, AsyncRecycleViewHolder2<CardInfo, PayCardHolder>> holderCallback
    ) {
        this(context, countdownListener, holderCallback, null);
    }

    public PayInfoSubAdapter(
            Context context,
            CountdownView.CountdownListener<CustomCountDowView> countdownListener,
            HolderCallback<CardInfo, AsyncRecycleViewHolder2<CardInfo, PayCardHolder>> holderCallback,
            ParagraphItemView.PayCallback listener
    ) {
        super(context);

        this.countdownListener = countdownListener;
        this.creator = holderCallback;
        this.cardListener = listener;
    }

    @NonNull
    @Override
    public PayInfoSubViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both constructor arguments are null and the listeners are set on fields right after, so
        // each holder takes the adapter's values as they stand when it is built.
        PayCardHolder payHolder = new PayCardHolder(null, null);
        payHolder.listener = cardListener;
        payHolder.countdownListener = countdownListener;
        PayInfoSubViewHolder holder = new PayInfoSubViewHolder(context, R.layout.layout_pay_card_new, -1, (int) ResourceExtractor.getDimension2(R.dimen.default_height_for_pay_module_d), true, payHolder);
        holder.callback = creator;
        holder.setClipFlags(false, false);
        return holder;
    }

    @Override
    public void onBindViewHolder(PayInfoSubViewHolder holder, CardInfo item, int dataIndex, int position) {
        super.onBindViewHolder(holder, item, dataIndex, position);

        // Every card gets 6 dp left padding and 15 dp right padding, except the last, which gets 6
        // dp on the right; for example, with 3 items, indexes 0 and 1 get 15 dp and index 2 gets 6
        // dp.
        int count = getItemCount();

        View item2 = holder.itemView;
        item2.setPadding(
                DeviceUtils2.dipToPx(6),
                0,
                DeviceUtils2.dipToPxWithContext(ActivityRunner.context, 6 + (dataIndex == count - 1 ? 0 : 9)), 0);
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Only pages whose view carries a PayInfoSubViewHolder under this tag are moved. The pivot
        // goes to half the height, rounded down. Pages at negative positions get no offset, while
        // a page to the right is pulled left by 30 dp per unit of position: 15 dp at 0.5 and 30 dp
        // at 1.
        Object tag = page.getTag(R.id.style_view_holder);
        if (tag instanceof PayInfoSubViewHolder) {
            PayInfoSubViewHolder card = (PayInfoSubViewHolder) tag;

            int height = card.itemView.getHeight();
            card.itemView.getWidth();

            card.itemView.setPivotY(height / 2);
            page.setTranslationX(position < 0 ? 0 : -AppUtils.dpToPxPlain(30) * position);
        }
    }

    public static class PayInfoSubViewHolder extends AsyncRecycleViewHolder2<CardInfo, PayCardHolder> {

        public PayInfoSubViewHolder(
                Context context,
                int layoutId,
                int width,
                int height,
                boolean isCache,
                @NonNull PayCardHolder binder
        ) {
            super(context, layoutId, width, height, isCache, binder);

            // Back-link from the card binder to the holder that owns it.
            binder.owner = this;
        }

        @Override
        public void onStubCreated(AsyncViewStub stub) {
            // Gives the stub 10 dp left and right margins when its layout params support margins;
            // other params are left as they are.
            ViewGroup.LayoutParams layoutParams = stub.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin =
                        ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = DeviceUtils2.dipToPx(10);
            }
        }
    }
}
