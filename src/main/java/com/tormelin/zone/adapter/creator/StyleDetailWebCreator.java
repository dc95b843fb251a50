/*
 * Binds the header row of a book-detail form: title, read count, star rating and score, level
 * icon, cover, corner mark, and extra info that can contain links. It also binds four panels, each
 * built over a ViewStub: price, VIP, bonus card and buy-out. A blurred copy of the cover becomes
 * the row background. createHolder must run before anything else, because it sets itemView, which
 * the fade and the async cover callbacks read. bindHolder fetches the cover through the pullover;
 * loadCover blurs it through BitmapScaleTask, and the result comes back to fadeInCover.
 * fadeInCover swaps the background, recycles the previous bitmap and fades the new one in. destroy
 * detaches the link listeners and stops the fade.
 */
package com.tormelin.zone.adapter.creator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookshelf.AbsDetailViewHolder;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.personal.SimpleUrlSpan;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import anim.AnimatorUtils;
import animation.FadeAnimator;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.frameutil.ResourceUtil;
import display.DisplayUtils;
import app.text2.StringUtils;
import ui.ViewUtils;

public class StyleDetailWebCreator extends BaseHolderCreator<StyleDetailWebCreator.DetailWebHolder, FormChild> {
    /**
     * The last link text built by bindOtherInfo. destroy uses it to clear the click listener on
     * each of its SimpleUrlSpans.
     */
    public SpannableStringBuilder otherInfoText;
    /**
     * The item last passed to bindHolder. It is compared by identity to skip a rebind, and the VIP
     * and bonus-card click handlers read it at click time to reach its styleView.
     */
    public FormChild currentItem;
    /**
     * The bitmap currently shown as the row background, or null when the default drawable is
     * shown. fadeInCover recycles the previous value before it stores a new one.
     */
    public Bitmap coverBitmap;
    /**
     * The running background fade, or null. It is cancelled before each new fade and in destroy,
     * so only one fade animates at a time.
     */
    public FadeAnimator fadeAnimator;
    /** The row view of the last holder made; the cover's loaders drop their result once it is gone. */
    public View itemView;
    /**
     * A size value applied to the price icons' label text and icon shape, and to the old-price
     * label text.
     */
    public static final int PRICE_SIZE_DP = 13;

    public static final int TITLE_SIZE_DP = 13;

    public StyleDetailWebCreator() {
        super(R.layout.style_detail_web);
    }

    /**
     * Parses the item's readNum markup into styled text.
     */
    public static CharSequence getReadNumHtml(ProtocolData.PortalItem_Style8 portalItem) {
        return Html.fromHtml(portalItem.readNum);
    }

    public static CharSequence getTitleHtml(ProtocolData.PortalItem_Style8 portalItem) {
        return Html.fromHtml(portalItem.title);
    }

    /**
     * Sets bitmap as the row background, or the default detail background when bitmap is null. It
     * makes that bitmap the tracked coverBitmap and tags the row with url. A null holder or holder
     * view means there is no row to draw on, so the bitmap is recycled and nothing else changes.
     * When the owning BaseActivity is paused, the new drawable stays at its default alpha and no
     * fade runs.
     */
    public final void fadeInCover(DetailWebHolder holder, Bitmap bitmap, String url) {
        if (holder == null || holder.view == null) {
            BitmapUtil.recycleBitmap(bitmap);
            return;
        }

        // Resources come from itemView, so createHolder must have run before any cover arrives
        // here.
        Context context = itemView.getContext();

        Drawable drawable;

        if (null == bitmap) {
            drawable = ResourceUtil.getDrawable(R.drawable.default_detail_book_bg);
        } else {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }

        ViewUtils.setBackground(holder.view, drawable);

        // The previous cover is recycled only after the view has switched to the new drawable, so
        // it is no longer drawn when recycled.
        BitmapUtil.recycleBitmap(coverBitmap);

        coverBitmap = bitmap;

        // bindHolder compares this tag with the item's image URL to decide whether a new fetch is
        // needed.
        holder.view.setTag(R.id.tag, url);

        Activity activity = ActivityUtils.getActivity(holder.view);

        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            // The new cover is handed to the activity as a RecyclableBitmap before the pause
            // check, so it is registered even when the fade is skipped.
            baseActivity.attachRecyclable(new BitmapUtil.RecyclableBitmap(coverBitmap));
            if (baseActivity.isPaused()) {
                // Activity paused
                return;
            }
        }

        // The drawable starts fully transparent; the animator raises it to 255 on each update.
        drawable.setAlpha(0);

        // The update callback holds the holder weakly. Once the holder is collected or its view is
        // destroyed, the callback stops touching the drawable.
        WeakReference<DetailWebHolder> holderRef = new WeakReference<>(holder);

        cancelFadeAnimation();
        fadeAnimator = FadeAnimator.ofInt(0, 255);
        fadeAnimator.addUpdateListener(new FadeAnimator.AnimatorUpdateCallback() {
            @Override
            public void onAnimationUpdate(FadeAnimator animator) {
                DetailWebHolder holder = holderRef.get();
                if (holder == null || DisplayUtils.isViewDestroyed(holder.view))
                    return;

                Integer value = (Integer) animator.getAnimatedValue();
                drawable.setAlpha(value);
            }
        });
        fadeAnimator.start();
    }

    /**
     * Clears the listener on each link span, since each listener captures the bound item, and then
     * stops any running fade. coverBitmap itself is not recycled here.
     */
    @Override
    public void destroy() {
        if (otherInfoText != null) {
            SimpleUrlSpan[] urlSpans = otherInfoText.getSpans(0, otherInfoText.length(), SimpleUrlSpan.class);
            for (SimpleUrlSpan urlSpan : urlSpans) {
                urlSpan.setOnUrlClickListener(null);
            }
        }
        cancelFadeAnimation();
    }

    /**
     * Looks up each child view, wraps the four ViewStubs in their panel holders, and records
     * holderView as itemView, which the cover callbacks check for destruction.
     */
    @Override
    public DetailWebHolder createHolder(Context context, View holderView) {
        DetailWebHolder holder = new DetailWebHolder();
        holder.view = holderView;
        itemView = holderView;
        holder.pricePanel = new PriceHolder((ViewStub) holderView.findViewById(R.id.panel_price));
        holder.vipPanel = new VipPanelHolder((ViewStub) holderView.findViewById(R.id.vip_panel));
        holder.bonusCardPanel = new BonusCardHolder((ViewStub) holderView.findViewById(R.id.vip_panel_2));
        holder.buyOutPanel = new BuyOutPanelHolder((ViewStub) holderView.findViewById(R.id.panel_full_book));
        // The top padding is the top bar height plus the navigation bar padding, truncated to int,
        // plus 13dp. For example, a 48.5px bar, 0 padding and 26px for 13dp give 48 + 26 = 74px.
        int statusHeight = (int) (ResourceUtil.getDimension(R.dimen.syt_top_bar_height)
                + SmartBarUtils.getNavigationBarPaddingTop(context));
        int topPadding = statusHeight + ViewUtils.dpToPx(13.0F);

        holder.view.setPadding(holder.view.getPaddingLeft(), topPadding, holder.view.getPaddingRight(), holder.view.getPaddingBottom());

        // This background is only in place until fadeInCover replaces it with the blurred cover or
        // the default background.
        holder.view.setBackgroundResource(R.drawable.bg_style_item_selector);

        holder.scoreText = (TextView) holderView.findViewById(R.id.score);
        holder.cornerMark = (ConnerMarkView) holderView.findViewById(R.id.corner);
        holder.ratingBar = (RatingBar) holderView.findViewById(R.id.star);
        holder.readNumText = (TextView) holderView.findViewById(R.id.read_num);
        holder.titleText = (TextView) holderView.findViewById(R.id.title);
        holder.bookLevelIcon = (ImageView) holderView.findViewById(R.id.book_level);
        holder.otherInfoTextView = (TextView) holderView.findViewById(R.id.bookOtherInfo);
        return holder;
    }

    /**
     * Called before each new fade and from destroy; fadeAnimator is null afterwards.
     */
    public final void cancelFadeAnimation() {
        AnimatorUtils.cancel(fadeAnimator);
        fadeAnimator = null;
    }

    /**
     * A null bitmap goes straight to fadeInCover, which shows the default background. Any other
     * bitmap is blurred through BitmapScaleTask, and BitmapApplyTask then passes the result to
     * fadeInCover.
     */
    public final void loadCover(DetailWebHolder holder, Bitmap bitmap, String url) {
        if (bitmap == null) {
            fadeInCover(holder, null, url);
        } else {
            WeakReference<StyleDetailWebCreator> creatorRef = new WeakReference<>(this);

            // blur the cover off the main thread, then fade it in
            NetExecutors.getExecutor().execute(
                    new BitmapScaleTask(StyleDetailWebCreator.this, bitmap, creatorRef, holder, url));
        }
    }

    /**
     * Configures the StyleBookCoverView with id coverResId inside view: larger style without
     * shadow, the given pullover, the shelf default cover, and the main and mask image URLs. It
     * returns with no effect when view is null, the id is 0 or coverUrl is null; an empty coverUrl
     * is not filtered here.
     */
    public final void setupBookCover(View view, int coverResId, String coverUrl, String maskedCoverUrl, IDrawablePullover drawablePullover) {
        if (view == null || coverResId == 0 || coverUrl == null) {
            return;
        }

        StyleBookCoverView cover = view.findViewById(coverResId);
        cover.setCoverStyleWithoutShadow(BookCoverLayout.CoverStyle.LARGER);
        cover.setDrawablePullover(drawablePullover);
        cover.setDefaultBookCoverResId(R.drawable.shelf_default_cover);

        cover.setMainImageUrl(coverUrl);
        cover.setMaskImageUrl(maskedCoverUrl);
        cover.setIsNeedImageSelector(false);
    }
    public static CharSequence getTitleSpanned(ProtocolData.PortalItem_Style8 style) {
        return Html.fromHtml(style.title);
    }

    public static CharSequence getReadNumSpanned(ProtocolData.PortalItem_Style8 style) {
        return Html.fromHtml(style.readNum);
    }

    /**
     * Converts the item's bookOtherInfo HTML into a link spannable and stores it in otherInfoText
     * so destroy can reach its spans. A tapped link is sent to the item's styleView as a
     * DETAIL_WEB action with the link's URL. An empty or null bookOtherInfo returns before
     * setText, so the view keeps whatever text it already held.
     */
    public final void bindOtherInfo(TextView otherInfoTextView, final ProtocolData.PortalItem_Style8 style, final FormChild item, IDrawablePullover drawablePullover){
        String otherInfo = style.bookOtherInfo;
        otherInfoTextView.setCursorVisible(false);
        if (TextUtils.isEmpty(otherInfo)) {
            return;
        }
        SimpleUrlSpan.OnUrlClickListener onUrlClickListener = new SimpleUrlSpan.OnUrlClickListener() {
            @Override
            public void onClick(String url, View widget) {
                // The click goes through only when ViewUtils.canClick allows it for this widget's
                // hash code and 1000.
                if(!ViewUtils.canClick(widget.hashCode(), 1000))
                    return;
                item.styleView.onStyleClick(NdDataConst.FormStyle.DETAIL_WEB, url, widget, null);
            }
        };
        otherInfo = StyleHelper.formatHtmlBreaks(otherInfo);
        otherInfoText = TextViewHelper.createLinkSpannable(otherInfoTextView.getContext(), otherInfo, onUrlClickListener, -1, true);
        otherInfoTextView.setText(otherInfoText);
        // The link movement method makes the TextView pass taps to its URL spans.
        otherInfoTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills the holder from the first child of item. When item is the same object as currentItem
     * it returns at once, so fields changed in place on that object are not redrawn until a
     * different item is bound.
     */
    @Override
    public void bindHolder(DetailWebHolder holder, FormChild item, IDrawablePullover pullover, Context context) {
        if (currentItem == item)
            return;

        currentItem = item;

        // item.children must be non-empty and start with a PortalItem_Style8; otherwise the get or
        // the cast throws.
        ProtocolData.PortalItem_Style8 bean = (ProtocolData.PortalItem_Style8) item.children.get(0);

        // 设置标题
        com.tormelin.utilfile.view.TextUtils.instance.setTextAsync(holder.titleText, new TitleHtmlSupplier(bean));

        // 设置阅读数
        com.tormelin.utilfile.view.TextUtils.instance.setTextAsync(holder.readNumText, new Style8ReadNumSupplier(bean));

        // 设置评分
        float star = 5;
        // The star value stays at 5 when bean.star is null or not a number, because parseFloat
        // throws in both cases and the exception is only printed.
        try {
            star = Float.parseFloat(bean.star);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        holder.ratingBar.setRating(star);
        // The score is the star value rounded to one decimal: 3.46 gives round(34.6) = 35, then
        // 3.5; 4 gives "4.0".
        holder.scoreText.setText(""+Math.round(star*10)/10f);

        // 设置书籍类型图标
        IDrawablePullover drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        // The level icon uses a fresh pullover from the factory, not the pullover passed in, which
        // the cover uses.
        drawablePullover.pullForImageView(bean.titleMessage, holder.bookLevelIcon);

        setupBookCover(holder.view, R.id.cover, bean.img, bean.maskImg, pullover);

        // 设置腰封
        holder.cornerMark.bindCornerMark(bean.cornerMark);

        // 设置价格
        holder.pricePanel.bind(bean);

        // 设置vip H5信息
        holder.vipPanel.bind(bean.vipInfo);

        //设置 奖励卡信息
        holder.bonusCardPanel.bind(bean.bonusCardLabelInfo);

        // 设置买断
        holder.buyOutPanel.bind(bean.buyOutPriceInfo);

        // 设置其他信息
        bindOtherInfo(holder.otherInfoTextView, bean, item, pullover);

        // 更新背景图
        Object tag = holder.view.getTag(R.id.tag);
        // The background is fetched only when the image URL is empty or differs from the tag that
        // fadeInCover last set. Rebinding an item whose img was the last one shown keeps the
        // current blurred background with no fetch.
        String imgUrl = bean.img;

        if (StringUtils.isEmpty(imgUrl) || !imgUrl.equals(tag)) {
            if (StringUtils.isEmpty(imgUrl)) {
                // An empty URL skips the pullover and shows the default background right away.
                fadeInCover(holder, null, bean.img);
            } else {
                // Both callbacks hold the creator and the holder weakly. They return early once
                // either is gone or itemView is destroyed, so a late result changes nothing.
                WeakReference<DetailWebHolder> holderRef = new WeakReference<>(holder);
                WeakReference<StyleDetailWebCreator> creatorRef = new WeakReference<>(this);
                pullover.pullDrawable(context, imgUrl, 0, null, null, new IDrawablePullover.OnPullDrawableAdapter() {
                    @Override
                    public void onFail(String url, int tag, String msg) {
                        StyleDetailWebCreator creator = creatorRef.get();
                        if (creator == null || DisplayUtils.isViewDestroyed(creator.itemView))
                            return;

                        DetailWebHolder holder = holderRef.get();
                        if (holder == null)
                            return;

                        fadeInCover(holder, null, url);
                    }

                    @Override
                    public void onPulled(int tag, Bitmap bitmap, String url) {
                        StyleDetailWebCreator creator = creatorRef.get();
                        if (creator == null || DisplayUtils.isViewDestroyed(creator.itemView))
                            return;

                        DetailWebHolder holder = holderRef.get();
                        if (holder == null)
                            return;

                        loadCover(holder, bitmap, url);
                    }
                });
            }
        }
    }

    /**
     * Shown only when info is present, isVip is false and the title is non-empty. bindData tags
     * the info on the action view, and a tap on that view sends info.ndaction to the current
     * item's styleView.
     */
    public class VipPanelHolder extends AbsDetailViewHolder<ProtocolData.VipLabelInfo> {
        public TextView vipTitle;
        public TextView vipAction;

        public VipPanelHolder(ViewStub viewStub) {
            super(viewStub, 0);
        }

        @Override
        public void bindData(View panelVip, ProtocolData.VipLabelInfo info) {
            vipTitle.setText(info.title);
            vipAction.setText(info.subTitle);
            vipAction.setTag(R.id.style_click_wrap_data, info);
        }

        @Override
        public boolean shouldShow(ProtocolData.VipLabelInfo info) {
            return info != null && !info.isVip && !StringUtils.isEmpty(info.title);
        }

        @Override
        public void initViews(View panelVip) {
            vipTitle = panelVip.findViewById(R.id.vip_title);
            vipAction = panelVip.findViewById(R.id.vip_action);
            vipAction.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Every exit of this handler reports the click to the Sensors Data
                    // auto-tracker, which is why the tracking call comes before each return.
                    if (!ViewUtils.canClick(v.hashCode(), 1000)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The click reads the info that bindData last tagged on this view, so it acts
                    // on the most recently bound data.
                    ProtocolData.VipLabelInfo vipLabelInfo = (ProtocolData.VipLabelInfo) v.getTag(R.id.style_click_wrap_data);
                    if (vipLabelInfo == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // currentItem is read from the creator at click time, not captured when the
                    // panel was bound.
                    currentItem.styleView.onStyleClick(NdDataConst.FormStyle.DETAIL_WEB, vipLabelInfo.ndaction, v, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Buy-out panel. bindData shows the discount label, the current coin price and the
     * struck-through original price, and tags the info on the whole panel. The panel is registered
     * as its own click listener in initViews and navigates to info.href.
     */
    public class BuyOutPanelHolder extends AbsDetailViewHolder<ProtocolData.BuyOutPriceInfo> implements View.OnClickListener {
        public View background;
        public TextView cornerText;
        public TextView content;
        public TextView newPriceText;
        public TextView oldPriceText;
        public TextView action;

        public BuyOutPanelHolder(ViewStub viewStub) {
            super(viewStub, 0);
        }

        @Override
        public void bindData(View panel, ProtocolData.BuyOutPriceInfo info) {
            cornerText.setText(info.discountstr);
            newPriceText.setText(String.valueOf(info.coins));
            oldPriceText.setText(info.origin_coin);

            panel.setTag(R.id.style_click_wrap_data, info);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Here canClick is keyed by the view id, while the other handlers pass the view's hash
            // code.
            if (!ViewUtils.canClick(v.getId(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            Activity activity = ActivityUtils.getActivity(v);
            // With no activity behind the view there is no navigation; the click is only tracked.
            if (activity == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            int id = v.getId();

            // Navigation happens only for a view whose id is panel_full_book, and the tagged info
            // must be present.
            if (id == R.id.panel_full_book) {
                ProtocolData.BuyOutPriceInfo info = (ProtocolData.BuyOutPriceInfo) v.getTag(R.id.style_click_wrap_data);
                if (info != null)
                    ActionRouter.navigate(v, info.href);

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void initViews(View panel) {
            Context context = panel.getContext();

            background = panel.findViewById(R.id.bg);
            cornerText = panel.findViewById(R.id.corner);
            action = panel.findViewById(R.id.action);
            content = panel.findViewById(R.id.content);
            newPriceText = panel.findViewById(R.id.new_price);
            oldPriceText = panel.findViewById(R.id.old_price);
            // The strike-through paint flag marks the original price.
            oldPriceText.getPaint().setStrikeThruText(true);

            Drawable bgDrawable = DrawableFactory.gradient(context, new int[]{Color.parseColor("#fbede2"), Color.parseColor("#f7d6c8")}, GradientDrawable.Orientation.TL_BR);

            // The radii array holds an (x, y) pair for each corner in the order top-left,
            // top-right, bottom-right, bottom-left. Here only the top corners are rounded; at
            // density 3 that is 21px on both top corners and 0 on the bottom.
            float radius = ViewUtils.dpToPx(7);
            ((GradientDrawable) bgDrawable).setCornerRadii(new float[] {
                    radius, radius, radius, radius, // top-left, top-right
                    0, 0, 0, 0 // bottom-right, bottom-left
            });

            ViewCompat.setBackground(background, bgDrawable);

            Drawable cornerDrawable = DrawableFactory.gradient(context, new int[]{Color.parseColor("#ff6565"), Color.parseColor("#ff2727")}, GradientDrawable.Orientation.TL_BR);

            // The same 7dp is converted through DisplayUtils. The corner label rounds three
            // corners and leaves bottom-left square.
            radius = DisplayUtils.dipToPx(ApplicationInit.appContext, 7);
            ((GradientDrawable) cornerDrawable).setCornerRadii(new float[] {
                    radius, radius, radius, radius, // top-left, top-right
                    radius, radius, // bottom-right
                    0, 0 // bottom-left
            });

            ViewCompat.setBackground(cornerText, cornerDrawable);

            Drawable actionDrawable = DrawableFactory.createGradient(context, new int[]{Color.parseColor("#ff8a4e"), Color.parseColor("#ff6b1e")}, GradientDrawable.Orientation.TL_BR, 0, 0, DisplayUtils.dipToPx(
                    ApplicationInit.appContext, 33));

            ViewCompat.setBackground(action, actionDrawable);

            // The whole inflated panel is the click target and routes to onClick above.
            panel.setOnClickListener(this);
        }
    }
    /**
     * Price panel, shown when priceIcon is non-empty. If priceIcon contains the old-price marker
     * string, it is split into an old-price icon, a new-price icon and a new-price text label.
     * Otherwise the whole string goes to the single price icon.
     */
    public class PriceHolder extends AbsDetailViewHolder<ProtocolData.PortalItem_Style8> {
        public IconView priceIcon;
        public IconView oldPriceIconLeft;
        public IconView oldPriceIconRight;
        public TextView oldPriceText;

        public PriceHolder(ViewStub viewStub) {
            super(viewStub, 0);
        }

        @Override
        public void bindData(View price, ProtocolData.PortalItem_Style8 item) {
            IDrawablePullover drawablePullover = DrawablePulloverFactory.createDrawablePullover();

            // isShowOldPrice selects one layout: either the single price icon or the three
            // old-price views are visible, never both.
            boolean isShowOldPrice = item.priceIcon.contains(ResourceUtil.getString(R.string.batch_buy_old_price));
            oldPriceIconLeft.setVisibility(isShowOldPrice ? View.VISIBLE : View.GONE);
            oldPriceIconRight.setVisibility(isShowOldPrice ? View.VISIBLE : View.GONE);
            oldPriceText.setVisibility(isShowOldPrice ? View.VISIBLE : View.GONE);
            priceIcon.setVisibility(!isShowOldPrice ? View.VISIBLE : View.GONE);
            if (isShowOldPrice) {
                // The old part runs from the last old-price marker up to the last new-price
                // marker, and the new part is everything from the last new-price marker on. With
                // markers OLD and NEW, "OLDaNEWb<font>c</font>" gives old "OLDa" and new
                // "NEWb<font>c</font>". If the new marker is missing or comes before the old one,
                // substring throws.
                String oldPriceHtml = item.priceIcon.substring(item.priceIcon.lastIndexOf(ResourceUtil.getString(R.string.batch_buy_old_price)), item.priceIcon.lastIndexOf(
                        ResourceUtil.getString(R.string.batch_buy_new_price)));
                // split the new price into its icon part and the trailing <font> label
                String newPriceHtml = item.priceIcon.substring(item.priceIcon.lastIndexOf(ResourceUtil.getString(R.string.batch_buy_new_price)));
                // In the example above this yields "<font>c</font>". A new part with no "<font"
                // makes lastIndexOf return -1, and substring then throws.
                String newPriceTextHtml = newPriceHtml.substring(newPriceHtml.lastIndexOf("<font"));
                // The label is removed by passing it to replaceAll as a regular expression.
                // Continuing the example, the icon part becomes "NEWb".
                String newPriceIconHtml = newPriceHtml.replaceAll(newPriceTextHtml, "");
                oldPriceIconLeft.setDrawablePullover(drawablePullover);
                oldPriceIconLeft.setLabelColor(Color.WHITE, Color.WHITE);
                oldPriceIconLeft.setLabelTextSize(PRICE_SIZE_DP);
                oldPriceIconLeft.setIconShape(ViewUtils.dpToPx(PRICE_SIZE_DP), DisplayUtils.dipToPx(ApplicationInit.appContext, PRICE_SIZE_DP));
                oldPriceIconLeft.setIcon(oldPriceHtml);

                oldPriceIconRight.setDrawablePullover(drawablePullover);
                oldPriceIconRight.setLabelColor(Color.WHITE, Color.WHITE);
                oldPriceIconRight.setLabelTextSize(PRICE_SIZE_DP);
                oldPriceIconRight.setIconShape(DisplayUtils.dipToPx(ApplicationInit.appContext, PRICE_SIZE_DP), DisplayUtils.dipToPx(ApplicationInit.appContext, PRICE_SIZE_DP));
                oldPriceIconRight.setIcon(newPriceIconHtml);
                // The label is parsed as HTML off the binding call through setTextAsync.
                com.tormelin.utilfile.view.TextUtils.instance.setTextAsync(oldPriceText, () -> Html.fromHtml(newPriceTextHtml));
                // TextView.setTextSize takes sp, so this label is 13sp.
                oldPriceText.setTextSize(PRICE_SIZE_DP);
            } else {
                priceIcon.setDrawablePullover(drawablePullover);
                priceIcon.setLabelColor(Color.WHITE, Color.WHITE);
                priceIcon.setLabelTextSize(PRICE_SIZE_DP);
                priceIcon.setIconShape(ViewUtils.dpToPx(PRICE_SIZE_DP), DisplayUtils.dipToPx(ApplicationInit.appContext, PRICE_SIZE_DP));
                priceIcon.setIcon(item.priceIcon);
            }
        }

        @Override
        public boolean shouldShow(ProtocolData.PortalItem_Style8 item) {
            if (item == null) {
                return false;
            }
            return !StringUtils.isEmpty(item.priceIcon);
        }

        @Override
        public void initViews(View price) {
            priceIcon = price.findViewById(R.id.price);
            oldPriceIconLeft = price.findViewById(R.id.price1);
            oldPriceIconRight = price.findViewById(R.id.price2);
            oldPriceText = price.findViewById(R.id.price3);
        }
    }
    /**
     * Bonus-card panel, shown when info is present and its title is non-empty. The whole panel is
     * the click target, and a tap sends info.ndaction to the current item's styleView, as in the
     * VIP panel.
     */
    public class BonusCardHolder extends AbsDetailViewHolder<ProtocolData.BonusCardLabelInfo> implements View.OnClickListener {
        public TextView bonusTitle;
        public TextView bonusAction;

        public BonusCardHolder(ViewStub viewStub) {
            super(viewStub, 0);
        }

        @Override
        public void bindData(View panel, ProtocolData.BonusCardLabelInfo info) {
            bonusTitle.setText(info.title);
            bonusAction.setText(info.subTitle);
            panel.setTag(R.id.style_click_wrap_data, info);
        }

        @Override
        public boolean shouldShow(ProtocolData.BonusCardLabelInfo info) {
            return info != null && !StringUtils.isEmpty(info.title);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (!ViewUtils.canClick(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ProtocolData.BonusCardLabelInfo bonusLabelInfo = (ProtocolData.BonusCardLabelInfo) v.getTag(R.id.style_click_wrap_data);
            if (bonusLabelInfo != null)
                currentItem.styleView.onStyleClick(NdDataConst.FormStyle.DETAIL_WEB, bonusLabelInfo.ndaction, v, null);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void initViews(View panel) {
            Context context = panel.getContext();
            bonusAction = panel.findViewById(R.id.action);
            bonusTitle = panel.findViewById(R.id.title);
            panel.setOnClickListener(this);

            ViewCompat.setBackground(bonusAction, DrawableFactory.createDrawable(context, Color.parseColor("#c27819"), 0, 0, ViewUtils.dpToPx(9)));
        }
    }

    /**
     * Views of one row, filled by createHolder. view is the row root, which carries the cover URL
     * tag and the blurred background.
     */
    public class DetailWebHolder implements Holder {
        public View view;
        public PriceHolder pricePanel;
        public VipPanelHolder vipPanel;
        public BonusCardHolder bonusCardPanel;
        public BuyOutPanelHolder buyOutPanel;

        public TextView scoreText;
        public ConnerMarkView cornerMark;
        public RatingBar ratingBar;
        public TextView readNumText;

        public TextView titleText;
        public ImageView bookLevelIcon;
        public TextView otherInfoTextView;

    }
}
