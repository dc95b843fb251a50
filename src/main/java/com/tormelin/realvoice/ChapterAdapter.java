/*
 * Renders one audio chapter per row and shows either a price and lock view or a download-state
 * view. createHolder returns ChapterViewHolder. Its bind reads the task's license, coin, state and
 * progress, plus the voice that getVoiceInfo picks. The listener given to setClickListener goes on
 * the state icon and the download view, each tagged with its task. Preview mode is fixed at
 * construction: it treats free chapters as unlocked and hides the download controls.
 */
package com.tormelin.realvoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norvorio.ChapterTask;
import norvorio.NetworkUtils;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;

public class ChapterAdapter extends BaseChapterAdapter<ProtocolData.Response_1009_PandaChapterInfoForBinary> {
    /**
     * Read once when the adapter is built, so a later change in NetworkUtils does not reach an
     * existing adapter.
     */
    public int voiceIndex = NetworkUtils.getVoiceIndex();
    public View.OnClickListener clickListener;
    public boolean previewMode;

    public ChapterAdapter(Context context, boolean preview) {
        super(context);
        previewMode = preview;
    }

    @Override
    public BaseChapterAdapter<ProtocolData.Response_1009_PandaChapterInfoForBinary>.ViewHolder<ProtocolData.Response_1009_PandaChapterInfoForBinary> createHolder() {
        return new ChapterViewHolder();
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Falls back to the first voice when voiceIndex is past the end: with two voices and
     * voiceIndex 3, voices[0] is used.
     */
    public final ProtocolData.Response_1009_VoiceInfo getVoiceInfo(ChapterTask<ProtocolData.Response_1009_PandaChapterInfoForBinary> data) {
        if (data.data.voices.size() > voiceIndex) {
            return data.data.voices.get(voiceIndex);
        } else {
            return data.data.voices.get(0);
        }
    }

    public class ChapterViewHolder
            extends BaseChapterAdapter<ProtocolData.Response_1009_PandaChapterInfoForBinary>.ViewHolder<ProtocolData.Response_1009_PandaChapterInfoForBinary> {
        public View bgView;
        public View playingIcon;
        public TextView chapterNameText;
        public TextView sizeText;
        public TextView priceText;
        public ImageView stateIcon;
        public View downloadingView;
        public View itemView;

        /**
         * Inflates the row layout once per holder; the base adapter keeps the holder with its
         * view, so recycled rows skip these lookups.
         */
        public ChapterViewHolder() {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_sound_chapter, null);
            bgView = itemView.findViewById(R.id.bg);
            playingIcon = itemView.findViewById(R.id.playing);
            chapterNameText = (TextView) itemView.findViewById(R.id.chapter);
            sizeText = (TextView) itemView.findViewById(R.id.size);
            priceText = (TextView) itemView.findViewById(R.id.price);
            stateIcon = (ImageView) itemView.findViewById(R.id.states);
            downloadingView = itemView.findViewById(R.id.downloading);
        }

        @Override
        public void bind(ChapterTask<ProtocolData.Response_1009_PandaChapterInfoForBinary> data) {
            bgView.setSelected(data.selected);
            // License "1" or "3" counts as locked; in preview mode a locked chapter whose coin is
            // "0" is shown as unlocked.
            boolean isLock = isLocked(data);
            if (previewMode && isLock) {
                isLock = !data.data.coin.equals("0");
            }
            // Every visibility is set on each bind because a recycled row may still show the
            // previous chapter's state.
            priceText.setVisibility(isLock ? View.VISIBLE : View.GONE);
            stateIcon.setVisibility(isLock ? View.GONE : View.VISIBLE);
            downloadingView.setVisibility(isLock ? View.GONE : View.VISIBLE);

            String temp = "";
            int resId = -1;
            // License "3" shows only the lock icon with blank text; any other license shows the
            // coin amount beside the coin icon.
            if (data.data.license.equals("3")) {
                resId = R.drawable.dn_day_changdu_lock;
            } else {
                temp = data.data.coin;
                resId = R.drawable.changdu_coin;
            }
            priceText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            chapterNameText.setText(data.data.name);
            priceText.setText(temp);
            // Default size text; states 2 to 4 below replace it, and a state outside the switch
            // keeps it.
            sizeText.setText(getVoiceInfo(data).voice_size);
            playingIcon.setVisibility(data.selected ? View.VISIBLE : View.GONE);
            chapterNameText.setSelected(data.selected);
            if (!isLock) {
                // The state value is used as the drawable level, so the state number selects which
                // picture the icon shows.
                stateIcon.setImageLevel(data.state);
                switch (data.state) {
                    case 2:
                        // Progress is shown as a percentage: progress 45 shows "45%".
                        sizeText.setText(data.progress + "%");
                        break;
                    case 3:
                        sizeText.setText(R.string.ranking_string);
                        break;
                    case 4:
                        sizeText.setText(R.string.stop_string);
                        break;
                    case 5:
                    case 1:
                        sizeText.setText(getVoiceInfo(data).voice_size);
                        break;
                }
                // The task goes in the tag so the shared click listener can tell which chapter was
                // tapped.
                stateIcon.setTag(data);
                stateIcon.setOnClickListener(clickListener);
                downloadingView.setTag(data);
                downloadingView.setOnClickListener(clickListener);
                // While downloading (state 2) the download view takes the icon's place; preview
                // mode then hides both.
                if (data.state == 2) {
                    downloadingView.setVisibility(View.VISIBLE);
                    stateIcon.setVisibility(View.GONE);
                } else {
                    downloadingView.setVisibility(View.GONE);
                    stateIcon.setVisibility(View.VISIBLE);
                }
                if (previewMode) {
                    downloadingView.setVisibility(View.GONE);
                    stateIcon.setVisibility(View.GONE);
                }
            }
            // Preview chapters with no voice URL lose both controls, locked or not.
            if (previewMode && getVoiceInfo(data).voice_url.isEmpty()) {
                downloadingView.setVisibility(View.GONE);
                stateIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public View getItemView() {
            return itemView;
        }

        public final boolean isLocked(ChapterTask<ProtocolData.Response_1009_PandaChapterInfoForBinary> data) {
            return "1".equals(data.data.license) || "3".equals(data.data.license);
        }
    }

}
