/*
 * Shows a header row above the ad-free list inside a lazily inflated stub. setupView binds the
 * layout and installs the click handler. bindData shows or hides the row and switches its
 * constraints on whether an ad-free count exists, and execute2 dims the row while the holder is
 * not resumed. The last bound header is kept in headerData for the click handler, which dispatches
 * it through AppEventBus only when no count exists.
 */
package app.reader.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tormelin.R;
import com.tormelin.databinding.StoreHeaderWatchAdLayoutBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.data.AdFreeListHeaderVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.adfree.AppEventBus;
import app.device.ActivityRunner;
import app.util.ResourceExtractor;
import app.util.core.TextFormatter;

public class AdFreeHeaderHolder extends AsyncViewStubHolder<AdFreeListHeaderVo> {
    public StoreHeaderWatchAdLayoutBinding binding;
    public AdFreeListHeaderVo headerData;

    public AdFreeHeaderHolder(@NonNull AsyncViewStub view) {
        super(view);
        enableKeepAlive();
    }

    public static AdFreeListHeaderVo getHeaderData(AdFreeHeaderHolder holder) {
        return holder.headerData;
    }

    @Override
    public void bindData(View holder, AdFreeListHeaderVo data) {
        // binding is set only in setupView, so data that arrives before the stub is inflated is
        // dropped here.
        if (binding == null)
            return;

        if (data == null) {
            binding.rootView.setVisibility(View.GONE);
            return;
        }

        // headerData is kept only for non-null data, so the click handler always sees the last
        // header actually shown.
        headerData = data;
        binding.rootView.setVisibility(View.VISIBLE);
        final boolean hasAdFreeNum = data.hasAdFreeNum;
        binding.rootView.setSelected(hasAdFreeNum);

        // Cloning the current layout and then applying the edited set keeps every other
        // constraint. With a count, the title's right edge is pinned to the parent and watchAdAsk
        // is gone; without one, the pin is cleared so watchAdAsk gets the room.
        final ConstraintSet set = new ConstraintSet();
        set.clone(binding.rootView);
        if (hasAdFreeNum) {
            set.connect(binding.watchAdTitle.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            set.setVisibility(binding.watchAdAsk.getId(), View.GONE);
        } else {
            set.clear(binding.watchAdTitle.getId(), ConstraintSet.RIGHT);
            set.setVisibility(binding.watchAdAsk.getId(), View.VISIBLE);
        }

        set.applyTo(binding.rootView);
    }

    @Override
    public void setupView(@NonNull View view) {
        binding = StoreHeaderWatchAdLayoutBinding.bind(view);
        // The subtitle is uppercased with TextFormatter's saved locale, so the case rules follow
        // that locale.
        binding.watchAdSubTitle.setText(ResourceExtractor.getString(R.string.free).toUpperCase(TextFormatter.getSavedLocale(ActivityRunner.appContext)));
        binding.rootView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // With no header, or with a count, the click is only recorded; every path still
                // calls trackViewOnClick.
                if(headerData == null || headerData.hasAdFreeNum) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                AppEventBus.INSTANCE.dispatch(binding.rootView, headerData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void execute2() {
        if (binding == null)
            return;

        // A holder that is not resumed shows the row at alpha 0.87; resuming restores full
        // opacity.
        final float alpha = isResumed() ? 1f : 0.87f;
        binding.rootView.setAlpha(alpha);
    }
}
