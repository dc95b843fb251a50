/*
 * Recycler adapter for the chapter list. Each row is a RoChapterItemViewHolder whose
 * ChapterItemView binds one ChapterItemData into an asynchronously inflated row layout. bindData
 * passes the adapter's selection to the view, updates its data, then picks a selected or normal
 * background. ChapterItemView turns the item's state code and progress, set by
 * RoChapterViewModel.resolveItemState, together with the chapter's price, charge, icon type and
 * lock type, into a hint text, a lock or coin icon and a download panel. setupView fills the view
 * fields that bindData2 reads, so it has to run on the inflated view first.
 */
package com.tormelin.zone.elsaza;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.ThemeResources;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

import app.chapterlist.ChapterItemData;
import app.util.core.TextFormatter;
import app.data.AppUtils;
import app.text2.StringUtils;
import app.util.FormatUtils;
import app.util.ResourceExtractor;

public class RoChapterItemAdapter extends AbsRecycleViewAdapter<ChapterItemData, RoChapterItemAdapter.RoChapterItemViewHolder> {

    public RoChapterItemAdapter(Context context) {
        super(context);
    }

    /**
     * Static accessor that exposes the adapter's context to callers outside the adapter.
     */
    public static Context getAdapterContext(RoChapterItemAdapter adapter) {
        return adapter.context;
    }

    @NonNull
    @Override
    public RoChapterItemViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new RoChapterItemViewHolder(this);
    }

    public static class RoChapterItemViewHolder extends AsyncRecycleViewHolder<ChapterItemData, ChapterItemView> {

        public RoChapterItemAdapter adapter;

        public RoChapterItemViewHolder(RoChapterItemAdapter adapter) {
            // Every row inflates chapter_list_item asynchronously, and the async holder receives a
            // 60dp height already converted to pixels.
            super(adapter.context, R.layout.chapter_list_item, AppUtils.dpToPxPlain(60.0f));
            this.adapter = adapter;
        }

        @Override
        public ChapterItemView createBinder(AsyncViewStub stub) {
            return new ChapterItemView(stub);
        }

        @Override
        public void bindData(ChapterItemData data, int position) {
            // setSelected comes before updateData because bindData2 reads selected to choose the
            // name color.
            boolean selected = adapter.isSelected(data);
            binder.setSelected(selected);
            binder.updateData(data);
            // The result of ActivityGuard.isViewFinishAllowed is passed as the last argument of
            // both background lookups.
            boolean isPad = ActivityGuard.isViewFinishAllowed(itemView);
            if (selected) {
                itemView.setBackgroundResource(ThemeResources.getResourceId("drawable", "list_height_selector", R.drawable.list_height_selector, isPad));
            } else {
                itemView.setBackgroundResource(ThemeResources.getResourceId("drawable", "list_selector", R.drawable.list_selector, isPad));
            }
        }
    }

    public static class ChapterItemView extends AsyncViewStubHolder<ChapterItemData> {
        public static final int STATE_NONE = 0;
        public static final int LEVEL_COMPLETE = 8;
        /**
         * LEVEL_FULL, 9, is the scale used to turn a percentage into an image level, while
         * finished downloads use LEVEL_COMPLETE, 8.
         */
        public static final int LEVEL_FULL = LEVEL_COMPLETE + 1;
        public static final String PERCENT_FORMAT = "%d%%";
        public boolean selected;

        public View contentView;
        public ImageView coinIcon;
        public TextView nameText, priceText, originPriceText, downloadStateText;
        public View downloadPanel;
        public ImageView lockTypeIcon;
        public ImageView downloadStateIcon;

        public ChapterItemView(AsyncViewStub stub) {
            super(stub);
        }

        @Override
        public void bindData2(View inflatedView, ChapterItemData data) {
            ROBookChapter chapter = data.chapter;
            // Rows without a chapter become INVISIBLE, which keeps their space in the list, and
            // nothing else is bound.
            inflatedView.setVisibility(chapter == null ? View.INVISIBLE : View.VISIBLE);
            if (chapter == null)
                return;

            String chapterName;
            chapterName = chapter.getChapterName();
            // Names longer than four characters lose their first four: a 10-character name shows
            // its last six characters. A name of four or fewer characters is shown whole.
            if (chapterName.length() > 4)
                chapterName = chapter.getChapterName().substring(4);
            // The result of isResumed picks the day or night resources for the rest of this
            // binding.
            boolean isDay = isResumed();
            nameText.setText(TextFormatter.format(chapterName));
            if (selected) {
                int selectedColor = ResourceExtractor.getColor(R.color.uniform_red);
                nameText.setTextColor(selectedColor);
            } else {
                ColorStateList colorList = ThemeResources.getColorStateList3("uniform_tab_title_selector", 0, isDay);
                nameText.setTextColor(colorList);
            }

            String tips;
            int coinIconResId = 0;
            boolean showDownload = false;
            int state = data.state;

            // The price text color depends only on the day flag and is set before any hint is
            // chosen.
            @ColorInt int paintColor = Color.parseColor(isDay ? "#999999" : "#61ffffff");
            priceText.setTextColor(paintColor);

            boolean isLockType = (chapter.getLockType() == 1);
            // The lock icon appears only for lock type 1 and is hidden for every other value.
            lockTypeIcon.setVisibility(isLockType ? View.VISIBLE : View.GONE);
            if(isLockType) {
                lockTypeIcon.setImageResource(ThemeResources.getResourceId("drawable", "icon_vip_preview", 0, isDay));
            }
            // A charged chapter priced 0 always shows the free text with the limited-time icon,
            // whatever its state. For example, a state-3 row with price 0 and charge set shows no
            // download panel.
            if (chapter.getChapterPrice() == 0 && chapter.isCharge()) {
                tips = ResourceExtractor.getString(R.string.free);
                if (isDay) {
                    coinIconResId = R.drawable.dn_day_changdu_lock_limit_time;
                } else {
                    coinIconResId = R.drawable.dn_night_changdu_lock_limit_time;
                }
            } else {
                // The state codes come from resolveItemState: 0 needs a decision here, 1 shows the
                // purchased text, 2 (set when a chapter file is found) shows the
                // label_subscribemanager text, 3 shows download progress, and 4 shows the reward
                // lock icon. Unknown codes show nothing.
                switch (state) {
                    case STATE_NONE:
                        // Icon type 1 takes precedence over the charge flag: it gives an empty
                        // hint and the ad-type lock icon.
                        if (chapter.getIconType() == 1) {
                            tips = "";
                            if (isDay) {
                                coinIconResId = R.drawable.dn_day_changdu_lock_ad_type;
                            } else {
                                coinIconResId = R.drawable.dn_night_changdu_lock_ad_type;
                            }
                        } else if (chapter.isCharge()) {
                            if (isDay) {
                                coinIconResId = R.drawable.dn_day_changdu_lock;
                            } else {
                                coinIconResId = R.drawable.dn_night_changdu_lock;
                            }
                            // A charged row with no other hint shows only the lock icon, because a
                            // null hint hides the price text.
                            tips = null;
                        } else {
                            tips = ResourceExtractor.getString(R.string.free);
                        }
                        break;
                    case 1:
                        tips = ResourceExtractor.getString(R.string.chapter_purchased);
                        break;
                    case 2:
                        tips = ResourceExtractor.getString(R.string.label_subscribemanager);
                        break;
                    case 3:
                        tips = "";
                        showDownload = true;
                        break;
                    case 4:
                        tips = null;
                        if (isDay) {
                            coinIconResId = R.drawable.dn_day_changdu_lock_reward;
                        } else {
                            coinIconResId = R.drawable.dn_night_changdu_lock_reward;
                        }
                        break;
                    default:
                        tips = null;
                        break;
                }
            }

            // The price text is hidden whenever StringUtils.isEmpty accepts the hint, which covers
            // the null and "" hints set above.
            boolean hintTextVisible = !StringUtils.isEmpty(tips);
            priceText.setVisibility(hintTextVisible ? View.VISIBLE : View.GONE);
            if (hintTextVisible)
                priceText.setText(tips);

            // An icon resource id of 0 means that no case chose an icon, so the coin icon is
            // hidden.
            coinIcon.setVisibility(coinIconResId == 0 ? View.GONE : View.VISIBLE);
            if (coinIconResId != 0) {
                coinIcon.setImageResource(coinIconResId);
            }

            downloadPanel.setVisibility(showDownload ? View.VISIBLE : View.GONE);
            if (showDownload) {
                int progress = data.progress;
                // Negative progress shows 0% with level 0, and progress of 100 or more shows the
                // complete text with LEVEL_COMPLETE.
                if (progress < 0) {
                    downloadStateText.setText(FormatUtils.format(PERCENT_FORMAT, 0));
                    downloadStateIcon.setImageLevel(0);
                } else {
                    if (progress >= 100) {
                        downloadStateText.setText(R.string.pad_text_complete);
                        downloadStateIcon.setImageLevel(LEVEL_COMPLETE);
                    } else {
                        downloadStateText.setText(FormatUtils.format(PERCENT_FORMAT, progress));
                        // The level scales progress to 0..9, with a floor of 1. For example, 50%
                        // gives 450 / 100 = 4, 99% gives 8, and 10% gives 0, which is raised to 1.
                        downloadStateIcon.setImageLevel(Math.max(1, progress * LEVEL_FULL / 100));
                    }
                }
            }
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public final void setPosition(int position) {
        }

        @Override
        public void setupView(View inflateView) {
            contentView = inflateView.findViewById(R.id.content);
            nameText = (TextView) inflateView.findViewById(R.id.name);
            priceText = (TextView) inflateView.findViewById(R.id.price);
            originPriceText = (TextView) inflateView.findViewById(R.id.origin_price);
            coinIcon = (ImageView) inflateView.findViewById(R.id.coin_icon);

            downloadStateIcon = inflateView.findViewById(R.id.img_download_state);
            downloadStateText = inflateView.findViewById(R.id.text_download_state);
            downloadPanel = inflateView.findViewById(R.id.panel_download);
            lockTypeIcon = inflateView.findViewById(R.id.lock_type);
            // Strike-through is added to the existing paint flags, so the flags already set are
            // kept.
            originPriceText.getPaint().setFlags(originPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
