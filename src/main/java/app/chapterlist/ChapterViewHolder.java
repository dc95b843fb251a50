/*
 * Renders one chapter row. It trims the chapter name, picks day or night theming and highlights
 * the selected row. From the item's purchase state and progress it then derives a price label, a
 * lock icon and an optional download progress panel. The constructor looks up each child view
 * once. bindData then sets the visibility of every optional view on each call, so a recycled row
 * does not keep the previous item's icons or panels.
 */
package app.chapterlist;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.common.ThemeResources;
import com.tormelin.common.content.ContentActivity;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.ViewHolderAdapter;
import com.tormelin.zone.elsaza.ROBookChapter;

import app.text2.StringUtils;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.util.core.TextFormatter;

@Deprecated
public class ChapterViewHolder extends ViewHolderAdapter.ViewHolder<ChapterItemData> {

    /**
     * Percent label pattern: %d takes the progress and %% prints a literal percent sign, so 42
     * gives "42%".
     */
    public static final String PERCENT_FORMAT = "%d%%";
    /**
     * Image levels for the download state icon: none for negative progress and complete for 100 or
     * more. In-progress levels are computed in bindData.
     */
    public static final int LEVEL_NONE     = 0;
    public static final int LEVEL_COMPLETE = 8;
    public static final int LEVEL_DOWNLOADING = 9;

    /**
     * Queried in bindData to decide whether this row is drawn as selected.
     */
    public ViewHolderAdapter adapter;
    public View contentView;
    public TextView nameView;
    public TextView priceView;
    public TextView originPriceView;
    public ImageView coinIcon;
    public ImageView downloadStateIcon;
    public TextView downloadStateText;
    public View downloadPanel;
    public ImageView lockIcon;

    public ChapterViewHolder(ViewHolderAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        contentView = itemView.findViewById(R.id.content);
        nameView = itemView.findViewById(R.id.name);
        priceView = itemView.findViewById(R.id.price);
        originPriceView = itemView.findViewById(R.id.origin_price);
        coinIcon = itemView.findViewById(R.id.coin_icon);
        downloadStateIcon = itemView.findViewById(R.id.img_download_state);
        downloadStateText = itemView.findViewById(R.id.text_download_state);
        downloadPanel = itemView.findViewById(R.id.panel_download);
        lockIcon = itemView.findViewById(R.id.lock_type);

        // Adds strike-through to the original price while keeping the view's existing paint flags,
        // by OR-ing the new flag in.
        originPriceView.getPaint().setFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void bindData(ChapterItemData o) {
        ROBookChapter chapter = o.chapter;
        String name = chapter.getChapterName();
        // Names of five or more characters lose their first four characters, and shorter names are
        // shown whole. getChapterName must not return null here.
        if (name.length() > 4) {
            name = chapter.getChapterName().substring(4);
        }

        //设置文字颜色
        boolean isDefaultDayMode = true;
        // Day mode is forced unless the row sits in a ContentActivity that was not opened from the
        // bookstore. In that one case the reader's day/night setting applies.
        Activity activity = ActivityUtils.getActivity(contentView);
        if(activity instanceof ContentActivity && !((ContentActivity)activity).fromBookstore){
            isDefaultDayMode = ReadSettings.getInstance().isDayMode();
        }

        nameView.setText(TextFormatter.format(name));

        // The selected row gets red name text and the highlighted background. Other rows use the
        // themed tab-title colors and the normal list selector.
        if (adapter.isSelected(o)) {
            int color = ResourceExtractor.getColor(R.color.uniform_red);
            nameView.setTextColor(color);
            contentView.setBackgroundResource(ThemeResources.getResourceId("drawable", "list_height_selector", R.drawable.list_height_selector, isDefaultDayMode));
        } else {
            ColorStateList colorStateList = ThemeResources.getColorStateList3("uniform_tab_title_selector", 0, isDefaultDayMode);
            nameView.setTextColor(colorStateList);
            contentView.setBackgroundResource(ThemeResources.getResourceId("drawable", "list_selector", R.drawable.list_selector, isDefaultDayMode));
        }

        // Price text is gray in day mode and a translucent white at night.
        int black = Color.parseColor(isDefaultDayMode ? "#999999" : "#61ffffff");
        priceView.setTextColor(black);

        // 特殊图标效果
        boolean hasSpecial = chapter.getLockType() == 1;
        lockIcon.setVisibility(hasSpecial ? View.VISIBLE : View.GONE);
        if (hasSpecial) {
            int resId = ThemeResources.getResourceId("drawable", "icon_vip_preview", 0, isDefaultDayMode);
            lockIcon.setImageResource(resId);
        }

        // Price text and coin icon are decided together below. A zero resource id hides the coin
        // icon, and no text hides the price view.
        int lockIconRes = 0;
        int downloadItemVisibility = View.GONE;
        String payText = null;
        // A charged chapter priced at zero shows the free label with the limited-time lock icon,
        // whatever o.state holds.
        if (chapter.getChapterPrice() == 0 && chapter.isCharge()) {
            // 零元可购买
            payText = ResourceExtractor.getString(R.string.free);
            lockIconRes = isDefaultDayMode ? R.drawable.dn_day_changdu_lock_limit_time : R.drawable.dn_night_changdu_lock_limit_time;
        } else {
            // Any state outside 0 to 4 falls to default, leaving no price text, no coin icon and
            // the download panel hidden.
            switch (o.state) {
                case 0:
                    //0:not purchased
                    if (o.chapter.getIconType() == 1) {
                        payText = "";
                        lockIconRes = isDefaultDayMode ? R.drawable.dn_day_changdu_lock_ad_type : R.drawable.dn_night_changdu_lock_ad_type;
                    } else if (!chapter.isCharge()) {
                        //免费章节
                        payText = ResourceExtractor.getString(R.string.free);
                    } else {
                        lockIconRes = isDefaultDayMode ? R.drawable.dn_day_changdu_lock : R.drawable.dn_night_changdu_lock;
                    }
                    break;

                case 1:
                    //1:purchased
                    payText = ResourceExtractor.getString(R.string.chapter_purchased);
                    break;

                case 2:
                    //2:subscribed automatically
                    payText = ResourceExtractor.getString(R.string.label_subscribemanager);
                    break;

                case 4:
                    //4:reward unlock
                    lockIconRes = isDefaultDayMode ? R.drawable.dn_day_changdu_lock_reward : R.drawable.dn_night_changdu_lock_reward;
                    break;

                case 3:
                    //3:download
                    payText = "";
                    downloadItemVisibility = View.VISIBLE;
                    break;

                default:
                    break;
            }
        }

        // States that set payText to "" rely on it counting as empty, so the price view is hidden
        // for them.
        boolean hasPayStr = !StringUtils.isEmpty(payText);

        priceView.setVisibility(hasPayStr ? View.VISIBLE : View.GONE);
        if (hasPayStr) {
            priceView.setText(payText);
        }

        coinIcon.setVisibility(lockIconRes != 0 ? View.VISIBLE : View.GONE);
        if (lockIconRes != 0) {
            coinIcon.setImageResource(lockIconRes);
        }

        downloadPanel.setVisibility(downloadItemVisibility);
        if (downloadItemVisibility != View.GONE) {
            // Negative progress shows 0% at level none, and 100 or more shows the complete text
            // and level. Otherwise 50 gives "50%" and level 9*50/100 = 4 by integer division. The
            // level is floored at 1, so progress 5 (45/100 = 0) shows level 1 rather than none.
            int progress = o.progress;
            if (progress < 0) {
                downloadStateText.setText(FormatUtils.format(PERCENT_FORMAT, 0));
                downloadStateIcon.setImageLevel(LEVEL_NONE);
            } else if (progress >= 100) {
                downloadStateText.setText(R.string.pad_text_complete);
                downloadStateIcon.setImageLevel(LEVEL_COMPLETE);
            } else {
                downloadStateText.setText(FormatUtils.format(PERCENT_FORMAT, progress));
                int level = Math.max(1, 9 * progress / 100);
                downloadStateIcon.setImageLevel(level);
            }
        }
    }
}
