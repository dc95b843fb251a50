/*
 * Shows a book's introduction and tag list in a dialog fragment whose content comes from the
 * nested view holder. setupView must run before bindData, because it creates the binding and the
 * tag adapter that bindData fills with the dto's tags and introduction text. The holder styles the
 * action button, text, background and close icon from a single boolean taken from isResumed():
 * light colours when it is true and dark colours when it is false. A tag click dispatches that
 * tag's actionUrl, the action button runs BookActions.execute() and then closes the dialog, and
 * the close button only closes it.
 */
package com.tormelin.bookread.text.readfile.brief;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.DialogBriefIntroduceBinding;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.netprotocol.data.DetailBookSimplifyInfoDto;
import com.tormelin.netprotocol.data.DetailTagInfoDto;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;
import app.viewholder.CloseableItemHolder;

public class BriefIntroduceDialog extends BaseDialogFragmentWithViewHolder<DetailBookSimplifyInfoDto, BriefIntroduceDialog.BriefIntroduceViewHolder> {

    public static class BriefIntroduceViewHolder extends CloseableItemHolder<DetailBookSimplifyInfoDto> implements View.OnClickListener {

        public DialogBriefIntroduceBinding binding;
        public BookTagAdapter tagAdapter;

        public BriefIntroduceViewHolder(Context context) {
            super(context, R.layout.dialog_brief_introduce);
        }

        /**
         * item must be non-null; its tags and introduce values are passed to the adapter and the
         * text view unchanged.
         */
        @Override
        public void bindData(View view, DetailBookSimplifyInfoDto item) {
            tagAdapter.setDataArray(item.tags);

            String brief = item.introduce;
            binding.introduce.setText(brief);
        }

        @Override
        public void setupView(@NonNull View view) {
            binding = DialogBriefIntroduceBinding.bind(view);

            tagAdapter = new BookTagAdapter(view.getContext());
            // Each tag item view carries its DetailTagInfoDto in the style_click_wrap_data tag.
            // Any other tag value is ignored, but the click is still tracked.
            tagAdapter.setItemClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag(R.id.style_click_wrap_data);
                    if (tag instanceof DetailTagInfoDto) {
                        ActionDispatcher.executeForViewWithCallback(v, ((DetailTagInfoDto) tag).actionUrl, null);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            binding.tagList.setAdapter(tagAdapter);
            // Builds the gap decorator from the values 0, 17 and 0 dp, each converted to pixels.
            binding.tagList.addItemDecoration(new SimpleHGapItemDecorator(DeviceUtils2.dipToPx(0.0F),
                    DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 17.0F),
                    DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 0.0F)));

            binding.action.setOnClickListener(this);

            boolean whiteSkin = isResumed();
            TextViewHelper.applyButtonStyle(binding.action, whiteSkin, DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 33.0F));

            binding.introduce.setTextColor(ReadSettings.getInstance().getTextColor());
            binding.introduce.setTextColor(Color.parseColor(whiteSkin ? "#333333" : "#e2e2e2"));
            // The scrolling movement method lets a long introduction scroll inside its TextView
            // instead of being cut off.
            binding.introduce.setMovementMethod(ScrollingMovementMethod.getInstance());

            // The 21 dp radius, converted to pixels, fills the first four of the eight
            // corner-radius values, and the last four are 0.
            int radius = DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 21.0F);
            view.setBackground(DrawableUtils.createCornerRadiiDrawable(view.getContext(), whiteSkin ? Color.WHITE : Color.parseColor("#252525"),
                    Color.TRANSPARENT, 0,
                    new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F}));

            binding.close.setImageDrawable(ResourceExtractor.getTintedDrawable(Color.parseColor(whiteSkin ? "#e0e0e0" : "#787878"), R.drawable.dialog_close));
            binding.close.setOnClickListener(this);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // When this check on the id with 800 fails, the click is only tracked, and neither the
            // action handler nor the close handler runs.
            if (!DeviceUtils2.isSameDimension(id, 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (id == R.id.action) {
                BookActions.execute();
                close();
            } else if (id == R.id.close) {
                close();
            }
            // Tracking runs once on each path through the click handler.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
