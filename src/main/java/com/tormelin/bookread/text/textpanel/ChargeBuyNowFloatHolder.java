/*
 * Shows a floating buy-now entry on a reading page from a Response_200186 reply, and opens a
 * buy-now dialog when it is tapped. The AsyncViewStubHolder base drives it: isDataValid decides
 * whether the data is usable, setupView binds the inflated layout and paints its background, and
 * bindData2 fills the texts. execute2 applies the night style, and onVisible records an exposure
 * and refreshes the page. setPage sets the view's top margin from the page's last paragraph, and a
 * tap reuses the held data and the readCallback given to setReadCallback.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.bookread.text.ChapterPayListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.common.StyleApplier;
import com.tormelin.databinding.LayoutChargeBuyNowFloatBinding;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;

import app.data.AppUtils;

import app.recycle.DrawableUtils;

import app.util.ResourceExtractor;

import app.util.core.ErrorLogger;

import analytics.CrashReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;

public class ChargeBuyNowFloatHolder extends AsyncViewStubHolder<ProtocolData.Response_200186> implements View.OnClickListener {
    /**
     * Tag passed to DialogFragmentHelper.showDialog for the dialog that onClick opens.
     */
    public static final String DIALOG_TAG = "chargeBuyNow";
    /**
     * Null until setupView binds the inflated layout; trackExposure, bindData2 and execute2 return
     * early while it is null.
     */
    public LayoutChargeBuyNowFloatBinding binding;
    public ChapterPayListener readCallback;
    public TextPage textPage;

    public ChargeBuyNowFloatHolder(AsyncViewStub viewStub) {
        super(viewStub);
    }

    public ChargeBuyNowFloatHolder(AsyncViewStub viewStub, int type) {
        super(viewStub);
    }

    /**
     * Reports the entry element with the entrance's sensorsData, or an empty string when there is
     * no entrance. true marks the exposure from onVisible and false the click from onClick. It
     * does nothing before binding or without data.
     */
    private void trackExposure(boolean isExposure) {
        if (binding == null) return;
        ProtocolData.Response_200186 data = getData();
        if (data == null) return;
        String elementId = TrackingConstants.instantRechargeEntry.positionId;
        EventTracker.trackElementWithSuffix(binding.rootLayout, elementId, data.buyNowEntrance != null ? data.buyNowEntrance.sensorsData : "", isExposure, null);
    }

    /**
     * Only the entrance title and subtitle come from the data; null data or a null entrance leaves
     * the previous texts in place.
     */
    @Override
    public void bindData2(View view, ProtocolData.Response_200186 data) {
        if (binding == null) return;
        if (data != null) {
            if (data.buyNowEntrance != null) {
                binding.titleText.setText(data.buyNowEntrance.entranceTitle);
                binding.subTitleText.setText(data.buyNowEntrance.entranceSubTitle);
            }
        }
    }

    /**
     * The page is stored even when null, so onVisible then stops refreshing a page. The margin
     * goes on whichever view exists: the inflated root, or the stub before inflation. It changes
     * only when the chapter has pay or hint info.
     */
    public void setPage(TextPage page) {
        this.textPage = page;
        if (page == null) {
            return;
        }
        View rootView = hasView() ? binding.rootLayout : getViewStub();
        BookChapterInfo bookChapterInfo = page.chapterInfo;
        if (bookChapterInfo != null && bookChapterInfo.hasPayOrHintInfo()) {
            int topMargin = 0;
            try {
                if (page.getParagraphs() != null) {
                    ReadParagraph lastParagraph = (ReadParagraph) page.getParagraphs().getLast();
                    if (lastParagraph != null) {
                        // The top margin is the last paragraph's width less 38 dp; e.g. a width of
                        // 500 px with 38 dp worth 76 px gives 424. Any throwable while reading the
                        // list or casting is logged and reported, and the margin falls back to 0.
                        topMargin = (int) (lastParagraph.getWidth() - AppUtils.dpToPxPlain(19f * 2f));
                    }
                }
            } catch (Throwable t) {
                ErrorLogger.log(t);
                CrashReporter.report(t);
            }
            // Params that are not MarginLayoutParams are left unchanged.
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = topMargin;
            }
        }
    }

    public void setReadCallback(ChapterPayListener readCallback) {
        this.readCallback = readCallback;
    }

    @Override
    public boolean isDataValid(ProtocolData.Response_200186 data) {
        // Usable only when resultState is 10000 and an entrance is present; buyNowPop is not
        // required, so a valid entry can still ignore taps (see onClick).
        return data != null && data.resultState == 10000 && data.buyNowEntrance != null;
    }

    @Override
    public void onVisible() {
        // The exposure is reported first, then the stored page, if any, is refreshed.
        trackExposure(true);
        if (this.textPage != null) {
            this.textPage.refreshPage();
        }
    }

    @Override
    public void setupView(@NonNull View view) {
        binding = LayoutChargeBuyNowFloatBinding.bind(view);
        Context context = view.getContext();
        // Three-stop gradient from top-left to bottom-right with 20 dp corners; the mask uses the
        // same radius so its overlay keeps the rounded shape.
        GradientDrawable gradientDrawable = DrawableUtils.createGradientDrawable(context, new int[]{
                Color.parseColor("#fb5475"),
                Color.parseColor("#df5ec2"),
                Color.parseColor("#a161e8"),
        }, GradientDrawable.Orientation.TL_BR);
        int cornerRadiusInt = AppUtils.dpToPxPlain(20f);
        gradientDrawable.setCornerRadius(cornerRadiusInt);
        binding.backgroundView.setBackground(gradientDrawable);
        binding.maskView.setBackground(DrawableUtils.createDrawable(context, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, cornerRadiusInt));
        // Taps anywhere on the root reach onClick.
        binding.rootLayout.setOnClickListener(this);
    }

    @Override
    public void execute2() {
        LayoutChargeBuyNowFloatBinding binding = this.binding;
        if (binding == null) {
            return;
        }

        // The mask is hidden and the night style applied exactly when isResumed() returns true;
        // otherwise the mask is shown.
        boolean isNightMode = isResumed();

        binding.maskView.setVisibility(isNightMode ? View.GONE : View.VISIBLE);

        StyleApplier.applyNightStyle(binding.rootLayout, isNightMode);
    }

    @Override
    public void onClick(View v) {
        ProtocolData.Response_200186 response = this.getData();
        // Without a popup payload the tap does nothing, not even the click event.
        if (response == null || response.buyNowPop == null) {
            return;
        }

        trackExposure(false);
        // When the creator runs it returns null without an activity, and otherwise builds the
        // dialog's view holder from buyNowPop. It reads readCallback at that moment, so the dialog
        // gets whatever callback is set when it is created.
        DialogFragmentHelper.showDialog(ActivityUtils.getActivity(v), new DialogFragmentHelper.DialogFragmentCreator() {
                    @Nullable
                    @Override
                    public ChargeBuyNowDialog create(FragmentActivity activity) {
                        if (activity == null) {
                            return null;
                        }

                        ChargeBuyNowDialog dialog = new ChargeBuyNowDialog();
                        ChargeBuyNowDialog.ChargeBuyNowViewHolder viewHolder = new ChargeBuyNowDialog.ChargeBuyNowViewHolder(activity);
                        viewHolder.updateData(response.buyNowPop);
                        viewHolder.readCallback = readCallback;
                        dialog.viewHolder = viewHolder;
                        return dialog;
                    }
                }, DIALOG_TAG
        );
    }
}
