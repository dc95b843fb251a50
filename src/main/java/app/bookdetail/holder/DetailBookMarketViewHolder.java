/*
 * Base holder for a book-detail marketing block whose view is inflated through an AsyncViewStub.
 * Each time the block becomes visible it reports an exposure to the BookDetailCallBack, tagged
 * with the expose type taken from the bound DetailBookMarketInfoDto. Subclasses call the style
 * helpers to colour tags, outline backgrounds and countdown views. Each helper reads the reader's
 * day/night setting when it is called, so a mode change shows only after the helpers are called
 * again.
 */
package app.bookdetail.holder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.tormelin.ActivityUtils;
import com.tormelin.bookdetail.BookDetailCallBack;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto;
import com.tormelin.setting.ReadSettings;
import com.tormelin.widgets.CustomCountDowView;

import analytics.TrackingConstants;

import app.device.DeviceUtils2;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;

import app.stat.TrackParams;

public abstract class DetailBookMarketViewHolder extends AsyncViewStubHolder<DetailBookMarketInfoDto> {

    /**
     * May be null, in which case reportExpose does nothing.
     */
    public final BookDetailCallBack listener;

    public boolean inReader = false;

    public DetailBookMarketViewHolder(AsyncViewStub vs, BookDetailCallBack listener) {
        super(vs);
        this.listener = listener;
        enableKeepAlive();
        // True when the hosting activity, looked up from the stub, implements
        // BookChapterInfoProvider.
        inReader = ActivityUtils.getActivity(vs) instanceof BookChapterInfoProvider;
    }

    @Override
    public void onVisible() {
        reportExpose(true);
    }

    public void reportExpose(boolean isExpose) {
        if (listener == null) {
            return;
        }

        String operationInfo = DetailBookMarketInfoDto.getExposeType(getData());
        TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
        builder.params.extraInfo = operationInfo;
        // extraInfo carries the expose type of the currently bound data. Every report from this
        // holder uses the same marketing-area position id.
        listener.onReportElement(getHostView(), TrackingConstants.marketingArea.positionId, isExpose, builder.params);
    }

    public void applyDefaultTag(TextView tv) {
        applyTagStyle(tv, DeviceUtils2.dipToPx(10F));
    }

    public void applyTagStyle(TextView tv, int cornerRadius) {
        boolean light = ReadSettings.getInstance().isDayMode();
        // Day and night each use their own two-colour gradient, drawn from top-left to
        // bottom-right with the given corner radius.
        int[] bg = light ? new int[]{Color.parseColor("#ff8a4e"), Color.parseColor("#ff6b1e")}
                : new int[]{Color.parseColor("#cc6b3a"), Color.parseColor("#cc581b")};
        tv.setBackground(DrawableUtils.createGradientDrawableWithRadius(getContext3(), bg, GradientDrawable.Orientation.TL_BR, 0, 0, cornerRadius));
        // At night the text is white at 87% alpha instead of fully opaque.
        tv.setTextColor(light ? Color.WHITE : ColorUtils.withAlpha(Color.WHITE, 0.87f));
    }

    public void applyOutlineBackground(View rootView) {
        boolean light = ReadSettings.getInstance().isDayMode();
        int[] bg = new int[2];
        // Both gradient stops get the same colour, so the result is a flat fill with 10dp corners.
        bg[1] = bg[0] = light ? Color.parseColor("#0d333333") : Color.parseColor("#14ffffff");
        rootView.setBackground(DrawableUtils.createGradientDrawableWithRadius(getContext3(), bg, GradientDrawable.Orientation.TL_BR, 0, 0, DeviceUtils2.dipToPx(10F)));
    }

    public void applyCountdownStyle(CustomCountDowView countDownView) {
        boolean light = ReadSettings.getInstance().isDayMode();
        int textColor = ReadSettings.getInstance().getTextColor();
        // The time cells are white at 87% alpha by day and 15% at night. Every text part takes the
        // reader's current text colour.
        countDownView.setTimeBgColor(ColorUtils.withAlpha(Color.WHITE, light ? 0.87f : 0.15f));
        countDownView.setTimeTextColor(textColor);
        countDownView.setWordTextColor(textColor);
        countDownView.setSuffixTextColor(textColor);
    }
}
