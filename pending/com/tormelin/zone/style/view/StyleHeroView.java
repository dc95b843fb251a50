/*
 * Displays a user profile header with avatar, account, greeting, hint, stat info and a level area,
 * inflated in one of two layouts. The constructor flag picks the layout: the default one creates
 * LevelViews with a level tip, rank and needed points, and the new one creates NewLayoutViews with
 * vip and author icons. Both wrap a HeroInfoViews, which infoViews exposes so the shared setters
 * work with either layout. Setters that touch level-only views check levelViews and do nothing
 * under the new layout. The hint's color and visibility come from HintStyle: the default GRAY is
 * applied at inflation, and setStyle applies a new style later.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.SpannableHelper;
import com.tormelin.netprotocol.ProtocolData;

public class StyleHeroView extends FrameLayout {

    /**
     * Maps the int codes the hint style arrives as to the hint's background and text color
     * resources.
     */
    public enum HintStyle {
        NONE(-1), GRAY(0), ORANGE(1), BLUE(2), GREEN(3);

        public final int value;

        HintStyle(int value) {
            this.value = value;
        }

        /**
         * Unknown codes fall back to GRAY: 7 gives GRAY, while -1 gives NONE.
         */
        public static HintStyle toHintStyle(int value) {
            HintStyle style = GRAY;
            switch (value) {
                case -1:
                    style = NONE;
                    break;
                case 0:
                    style = GRAY;
                    break;
                case 1:
                    style = ORANGE;
                    break;
                case 2:
                    style = BLUE;
                    break;
                case 3:
                    style = GREEN;
                    break;
            }
            return style;
        }

        /**
         * NONE has no case here, so it gets the gray background, the same as GRAY.
         */
        public static int getHintBGResID(HintStyle style) {
            int resID = R.drawable.hero_hint_gray;
            switch (style.value) {
                case 0:
                    resID = R.drawable.hero_hint_gray;
                    break;
                case 1:
                    resID = R.drawable.hero_hint_orange;
                    break;
                case 2:
                    resID = R.drawable.hero_hint_blue;
                    break;
                case 3:
                    resID = R.drawable.hero_hint_green;
                    break;
            }
            return resID;
        }

        /**
         * NONE gets hero_hint_gray_color, while GRAY (value 0) gets no_other, so the two styles
         * differ in text color only.
         */
        public static int getHintTCResID(HintStyle style) {
            int resID = R.color.hero_hint_gray_color;
            switch (style.value) {
                case 0:
                    resID = R.color.no_other;
                    break;
                case 1:
                    resID = R.color.no_1;
                    break;
                case 2:
                    resID = R.color.no_2;
                    break;
                case 3:
                    resID = R.color.no_3;
                    break;
            }
            return resID;
        }

    }

    /**
     * Must be set before setLevel, which calls it without a null check.
     */
    private IDrawablePullover drawablePullover;

    /**
     * Points into whichever holder inflateLayout created, so it is never null after construction.
     */
    public HeroInfoViews infoViews;

    LevelViews levelViews;
    NewLayoutViews newLayoutViews;

    private HintStyle hintStyle;

    public StyleHeroView(@NonNull Context context) {
        this(context, null);
    }

    public StyleHeroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyleHeroView(Context context, boolean isNewLayout) {
        this(context, null, 0, isNewLayout);
    }

    public StyleHeroView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    public StyleHeroView(Context context, AttributeSet attrs, @AttrRes int defStyleAttr, boolean isNewLayout) {
        super(context, attrs, defStyleAttr);
        // Sets this view's own params to wrap content and center vertically; a parent that adds it
        // with its own params replaces them.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        // Must be assigned before inflateLayout, because HeroInfoViews.bindViews reads hintStyle
        // and getHintTCResID would fail on a null style.
        hintStyle = HintStyle.GRAY;
        inflateLayout(isNewLayout);
    }

    /**
     * The constructor has already added the inflated layout as a child, so any child declared
     * inside this view in XML makes the count exceed one and throws.
     */
    private void checkChildCount() {
        if (getChildCount() > 1) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " Usage Error!");
        }
    }

    private void inflateLayout(boolean isNewLayout) {
        View infoView;
        if (isNewLayout) {
            // Inflated without a root so that addView below supplies the layout params.
            infoView = inflate(getContext(), R.layout.style_hero_view_new, null);
            newLayoutViews = new NewLayoutViews(infoView);
        } else {
            infoView = inflate(getContext(), R.layout.style_hero_view, null);
            levelViews = new LevelViews(infoView);
        }
        // Exactly one of the two holders was created above, so the choice follows the layout flag.
        if (newLayoutViews != null) {
            infoViews = newLayoutViews.heroInfo;
        } else {
            infoViews = levelViews.heroInfo;
        }
        addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkChildCount();
    }

    public void setDrawablePullover(IDrawablePullover drawablePullover) {
        this.drawablePullover = drawablePullover;
    }

    /**
     * The argument goes straight to setVisibility, so it must be a visibility constant such as
     * VISIBLE or GONE.
     */
    public void setFormatHello(int resId) {
        infoViews.helloView.setVisibility(resId);
    }

    /**
     * An empty level hides the image but still passes through the pullover. The level tip is only
     * ever shown here, never hidden, and the rank argument is not read.
     */
    public void setLevel(String level, int rank) {
        infoViews.levelView.setVisibility(!TextUtils.isEmpty(level) ? VISIBLE : GONE);
        drawablePullover.pullForImageView(level, infoViews.levelView);
        if (levelViews != null && !TextUtils.isEmpty(level)) {
            levelViews.levelTip.setVisibility(VISIBLE);
        }
    }

    public void setLevel(ProtocolData.PortalItem_Style10 style10, int level) {
        setLevel(style10.heroLevelImg, level);
    }

    /**
     * The number is shown as its decimal text, so 5 becomes "5".
     */
    public void setHint(int hint) {
        infoViews.hintView.setText(String.valueOf(hint));
    }

    public void setUserAccount(String account) {
        infoViews.accountView.setText(account);
    }

    public void setAvatarUrl(String avatarUrl) {
        infoViews.avatar.setHeadUrl(avatarUrl);
    }

    /**
     * Behaves the same as setAvatarUrl.
     */
    public void setAvatarUrl2(String avatarUrl) {
        infoViews.avatar.setHeadUrl(avatarUrl);
    }

    public void setNeed(String need) {
        setNeed(need, false);
    }

    /**
     * need is parsed as styled text and can be struck through. The call is a no-op under the new
     * layout, where there is no needed-points view.
     */
    public void setNeed(String need, boolean isNeedLineThrough) {
        if (levelViews != null) {
            SpannableStringBuilder ssb = SpannableHelper.parseStyledText(getContext(), need, null);
            SpannableString span = SpannableHelper.toSpannable(getContext(), ssb, isNeedLineThrough);
            levelViews.needFenView.setText(span);
            levelViews.needFenView.setVisibility(VISIBLE);
        }
    }

    public void setRank(String rank) {
        if (levelViews != null) {
            SpannableStringBuilder ssb = SpannableHelper.parseStyledText(getContext(), rank, null);
            SpannableString span = SpannableHelper.toSpannable(getContext(), ssb);
            levelViews.rankView.setText(span);
            levelViews.rankView.setVisibility(VISIBLE);
        }
    }

    /**
     * An empty statInfo makes the whole call a no-op, level included. The level image and tip are
     * set only in the default layout and only with a non-empty image. LinkMovementMethod makes any
     * link spans in the parsed text clickable.
     */
    public void setStatInfo(String statInfo, String heroLevelImg, String myLevelTip) {
        if (!TextUtils.isEmpty(statInfo)) {
            if (!TextUtils.isEmpty(heroLevelImg)) {
                if (levelViews != null) {
                    setLevel(heroLevelImg, 0);
                    if (!TextUtils.isEmpty(myLevelTip)) {
                        levelViews.setLevelTip(myLevelTip);
                    }
                }
            }
            SpannableStringBuilder ssb = SpannableHelper.parseStyledText(getContext(), statInfo, null);
            SpannableString span = SpannableHelper.toSpannable(getContext(), ssb);
            infoViews.statInfoView.setText(span);
            infoViews.statInfoView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Afterwards all three level views are made visible, even ones that were never given text.
     */
    public void setStatInfo(ProtocolData.PortalItem_Style10 style10) {
        setStatInfo(style10.statInfo);
        if (levelViews != null) {
            levelViews.show();
        }
    }

    /**
     * Passes a null image, so this overload never touches the level views.
     */
    public void setStatInfo(String statInfo) {
        setStatInfo(statInfo, null, "");
    }

    /**
     * Only the code 1 counts as vip; any other value turns the vip mark off.
     */
    public void setVipShowIcon(int vipShow, String vipUrl) {
        infoViews.avatar.setVip(vipShow == 1, vipUrl);
    }

    /**
     * Applies the text color and visibility to the existing hint view, and NONE leaves the hint's
     * space in place with INVISIBLE.
     */
    public void setStyle(HintStyle hintStyle) {
        this.hintStyle = hintStyle;
        int bgResId = HintStyle.getHintBGResID(hintStyle);
        infoViews.hintView.setTextColor(getResources().getColor(HintStyle.getHintTCResID(hintStyle)));
        infoViews.hintView.setVisibility(hintStyle == HintStyle.NONE ? INVISIBLE : VISIBLE);
    }

    /**
     * Only resets the field, so the hint keeps its current color until setStyle runs again.
     */
    private void resetStyle() {
        hintStyle = HintStyle.GRAY;
    }

    /**
     * Holds the views found only in the default layout, alongside the shared HeroInfoViews.
     */
    class LevelViews {
        public TextView levelTip;
        public TextView rankView;
        public TextView needFenView;

        HeroInfoViews heroInfo;

        public LevelViews(View view) {
            heroInfo = new HeroInfoViews(view);
            bindViews(view);
        }

        public void bindViews(View view) {
            levelTip = (TextView) view.findViewById(R.id.my_level_tip);
            rankView = (TextView) view.findViewById(R.id.id_rank);
            needFenView = (TextView) view.findViewById(R.id.need_fen);
        }

        public void setLevelTip(String levelTip) {
            this.levelTip.setText(levelTip);
        }

        public void hide() {
            levelTip.setVisibility(GONE);
            rankView.setVisibility(GONE);
            needFenView.setVisibility(GONE);
        }

        public void show() {
            levelTip.setVisibility(VISIBLE);
            rankView.setVisibility(VISIBLE);
            needFenView.setVisibility(VISIBLE);
        }
    }

    /**
     * Holds the vip and author icons found only in the new layout.
     */
    class NewLayoutViews {
        public ImageView vipView;
        public ImageView authorView;

        HeroInfoViews heroInfo;

        public NewLayoutViews(View view) {
            heroInfo = new HeroInfoViews(view);
            bindViews(view);
        }

        public void bindViews(View view) {
            vipView = (ImageView) view.findViewById(R.id.vip_v);
            authorView = (ImageView) view.findViewById(R.id.author);
        }

        public void hide() {
            authorView.setVisibility(GONE);
            vipView.setVisibility(GONE);
        }

        public void show() {
            authorView.setVisibility(VISIBLE);
            vipView.setVisibility(VISIBLE);
        }
    }

    /**
     * Holds the views both layouts share; its fields are private but readable by the outer class.
     */
    class HeroInfoViews {
        private TextView hintView;
        public UserHeadView avatar;
        private TextView accountView;
        private TextView helloView;
        private TextView statInfoView;
        private ImageView levelView;

        public HeroInfoViews(View view) {
            bindViews(view);
        }

        public void bindViews(View view) {
            hintView = (TextView) view.findViewById(R.id.hint);
            // Reads the outer view's hintStyle, which the constructor set to GRAY before
            // inflating.
            hintView.setTextColor(getResources().getColor(HintStyle.getHintTCResID(hintStyle)));
            hintView.setVisibility(hintStyle == HintStyle.NONE ? INVISIBLE : VISIBLE);
            avatar = (UserHeadView) view.findViewById(R.id.avatar);
            accountView = (TextView) view.findViewById(R.id.userAccount);
            helloView = (TextView) view.findViewById(R.id.formatHello);
            statInfoView = (TextView) view.findViewById(R.id.statInfo);
            levelView = (ImageView) view.findViewById(R.id.level);
        }
    }

}
