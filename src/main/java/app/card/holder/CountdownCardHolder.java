/*
 * Shows a coin bonus card with a countdown. bind fills the texts from the card data and stores
 * that data as a tag on the button, the root and the countdown view; a click on the root reads it
 * back from the button to run its action and record the click. The countdown reports to this
 * holder, and when it ends the end listener is told whether the bound card is finished. findViews
 * has to run before bind, which writes into the views it looks up.
 */
package app.card.holder;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookshelf.AbsDetailViewHolder;
import com.tormelin.common.view.CountdownView;
import com.tormelin.mvp.personal2.autoscroll.AutoScrollAdapter;
import com.tormelin.netprotocol.data.NewCardInfo;
import com.tormelin.widgets.CustomCountDowView;

import app.data.AppUtils;

import active.ActiveDataBinder;

import analytics.ClickTrackerHelper;

import app.text2.StringUtils;

import app.util.ActionDispatcher;

public class CountdownCardHolder extends AbsDetailViewHolder<NewCardInfo> implements View.OnClickListener, CountdownView.CountdownListener<CustomCountDowView> {

    public TextView goButton;
    public TextView coinsText;
    public TextView originCoinsText;
    public TextView percentText;
    public TextView msgText;
    public View goBackground;
    public CustomCountDowView countDownView;

    public final AutoScrollAdapter.EndListener listener;

    public CountdownCardHolder(ViewStub stub, AutoScrollAdapter.EndListener listener) {
        super(stub, 0);
        this.listener = listener;
    }

    @Override
    public void bind(View root, NewCardInfo data) {
        coinsText.setText(String.valueOf(data.total));
        msgText.setText(data.title);
        originCoinsText.setText(String.valueOf(data.totalOrigin));
        // The original total, struck through by findViews, is shown only when it is nonzero and
        // differs from the current total.
        originCoinsText.setVisibility((data.totalOrigin == 0 || data.totalOrigin == data.total) ? View.GONE : View.VISIBLE);
        goButton.setText(data.btnName);
        //显示赠送提成
        boolean isEmpty = StringUtils.isEmpty(data.bonusProportion);
        percentText.setVisibility((isEmpty) ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            percentText.setText(data.bonusProportion);
        }
        ActiveDataBinder.bindCountdown(data, countDownView);
        goButton.setTag(R.id.style_click_wrap_data, data);
        root.setTag(R.id.style_click_wrap_data, data);
        countDownView.setTag(R.id.style_click_wrap_data, data);
    }

    @Override
    public void onEnd(CustomCountDowView view) {
        if (listener != null) {
            // The listener is optional; getData supplies the card that ActiveDataBinder checks.
            listener.onEnd(ActiveDataBinder.isFinished(getData()));
        }
    }

    @Override
    public void onTick(CustomCountDowView view, long time) {

    }

    public void expose() {
        ClickTrackerHelper.INSTANCE.reportTypeAlt(getView(), "阅币福利包");
        // Besides recording the exposure under the same label that clicks use, this rebinds the
        // countdown from the inherited cardInfo.
        ActiveDataBinder.bindCountdown(cardInfo, countDownView);
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.checkDeviceFlag(v.getId(), 1000)) {
            return;
        }

        // Only the root has this holder as its click listener, so v is the root; the card is read
        // from the button's tag, and a tag that is not a NewCardInfo is ignored.
        Object obj = goButton.getTag(R.id.style_click_wrap_data);

        if (obj instanceof NewCardInfo) {
            NewCardInfo cardInfo = (NewCardInfo) obj;
            ActionDispatcher.executeForViewWithCallback(v, cardInfo.ndAction, null);
            ClickTrackerHelper.INSTANCE.reportType(getView(), "阅币福利包");
        }
    }

    @Override
    public void findViews(View root) {
        countDownView = root.findViewById(R.id.count_down);
        goButton = root.findViewById(R.id.txt_go);
        coinsText = root.findViewById(R.id.txt_coins);
        originCoinsText = root.findViewById(R.id.txt_coins_origin);
        percentText = root.findViewById(R.id.txt_percent);
        msgText = root.findViewById(R.id.txt_msg);
        goBackground = root.findViewById(R.id.bg_txt_go);

        originCoinsText.getPaint().setFlags(originCoinsText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        root.setOnClickListener(this);
        countDownView.setOnCountdownListener(1000, this);

    }
}
