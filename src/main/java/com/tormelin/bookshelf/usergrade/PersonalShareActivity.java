/*
 * Shows the user's cached profile, weekly reading time, reading rank and up to three recent or hot
 * books as a card that can be shared, with a blurred avatar fading in behind the user panel.
 * onCreate reads the cached profile response synchronously and passes it to bindRecentData, which
 * fills RecentReadHolder and calls loadAvatar. Both the success and failure paths of the avatar
 * download end in applyDrawable and fadeInAvatar, which own the single FadeAnimator field; that
 * animator is released when it is replaced and in onDestroy. Choosing a share platform saves the
 * share_content view as a PNG and hands its file URL to ShareApi.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.UserInfoView;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.mvp.personal.UserInfoRequestParams;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.share.AuthViewCallback;
import com.tormelin.share.ShareApi;
import com.tormelin.share.ShareCallback;
import com.tormelin.share.ShareManager;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.util.FormatUtils;
import image.filter.BitmapFilter;
import image.filter.BlurFilter;
import image.filter.TopCropProcessor;
import animation.FadeAnimator;
import anim.AnimatorUtils;
import storage.PathUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 个人阅读信息分享页
 */
public class PersonalShareActivity extends BaseActivity {
    public UserInfoView userInfoView;
    public TextView readTimeView;
    public TextView readRankView;
    public TextView fromAppView;
    public View userPanel; // 用户信息面板
    public View root; // 根点击区
    public FrameLayout sharePanel; // 分享按钮
    public RoundedImageView bg_head; // 背景头像
    public ShareApi shareApi;
    public RecentReadHolder recentReadHolder; // 最近阅读
    public ScrollView scrollContent; // 最外层滚动区
    public TextView recent_read;
    /**
     * Current avatar fade. At most one is kept, because fadeInAvatar releases the old one before
     * creating a new one.
     */
    public FadeAnimator animator;

    /**
     * Hands the animator to AnimatorUtils.release and clears the field, so onDestroy or the next
     * fade finds nothing left over.
     */
    private void releaseAnimator() {
        AnimatorUtils.release(animator);
        animator = null;
    }

    /**
     * Uses startActivityForResult with request code 111. No setResult call appears in this class.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PersonalShareActivity.class);
        activity.startActivityForResult(intent, 111);
    }
    
    /**
     * Formats the footer template with the app name. It needs fromAppView, so onCreate calls it
     * only after the view lookups.
     */
    private void initData(){
    	fromAppView.setText(FormatUtils.format(getResources().getString(R.string.txt_from_app), this.getResources().getString(R.string.app_name)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_share);
        userInfoView = (UserInfoView) findViewById(R.id.user_info_view);
        readTimeView = (TextView) findViewById(R.id.msg_read_time);
        readRankView = (TextView) findViewById(R.id.msg_read_rank);
        fromAppView = (TextView) findViewById(R.id.from_app);
        scrollContent = (ScrollView) findViewById(R.id.scrollContent);
        userPanel = findViewById(R.id.panel_user);
        root = findViewById(R.id.root);
        sharePanel = (FrameLayout) findViewById(R.id.share_panel);
        bg_head = (RoundedImageView) findViewById(R.id.bg_head);
        // Rounds two corners of the background avatar by 15 dp and leaves the other two at zero.
        int road = AppUtils.dpToPxPlain(15.0F);
        bg_head.setCornerRadius(road, road, 0, 0);
        recentReadHolder = new RecentReadHolder(findViewById(R.id.recent_read));
        recent_read = (TextView) findViewById(R.id.recent_read_tv);
        initData();

        // Builds a synchronous cache fetch for the profile response, keyed by
        // UserInfoRequestParams.responseCacheDir, so the data is ready before the share views are
        // set up.
        HttpCacheHelper.Builder builder = CacheBuilderFactory.createCacheBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response_121.class);
        builder.setCacheKey(UserInfoRequestParams.responseCacheDir);
        builder.setSync(true);
        ProtocolData.Response_121 response_121 = (ProtocolData.Response_121) builder.fetch();
        // Without cached data there is nothing to show or share. The screen shows an error toast
        // and finishes, and the return skips creating shareApi and the root click listener.
        if (response_121 != null) {
            bindRecentData(response_121);
        } else {
            ToastUtil.showToast(R.string.error_title);
            finish();
            return;
        }
        shareApi = ShareManager.createShareApi(this);
        shareApi.configSharedView(sharePanel, null, new AuthViewCallback() {
            @Override
            public void onPlatformSelected(int type) {
                // Takes a snapshot of the card from its drawing cache, as the card is currently
                // laid out.
                View contentView = PersonalShareActivity.this
                        .findViewById(R.id.share_content);
                contentView.buildDrawingCache();
                Bitmap bg = contentView.getDrawingCache();
                // 保存为Bitmap
                String svaePath = PathUtils.getDirPath("temp") + "/share_note.png";
                Canvas canvas = new Canvas(bg);
                // DST_OVER paints white only behind existing pixels, so transparent areas become
                // white in the PNG and drawn content is left alone.
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER);
                BitmapUtil.saveBitmap(bg, 100, svaePath, true, Bitmap.CompressFormat.PNG);
                // The cache is destroyed only after saveBitmap, because bg is the cache's own
                // bitmap.
                contentView.destroyDrawingCache();
                // If the file path cannot form a URL, url stays empty and share is still called
                // with it.
                String url = "";
                try {
                    URL url1 = new File(svaePath).toURI().toURL();
                    url = url1.toString();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // Shares the image URL with a fixed title and empty text fields. An error shows
                // the throwable's message, success shows a toast, and cancel does nothing.
                shareApi.share(PersonalShareActivity.this, url, "图片分享", "", "",
                        type, new ShareCallback() {
                            @Override
                            public void onError(int resultCode, Throwable t) {
                                ToastUtil.showText(t.getMessage());
                            }

                            @Override
                            public void onResult(int arg0) {
                                ToastUtil.showToast(R.string.share_success);
                            }

                            @Override
                            public void onCancel(int shareResultCode) {
                            }
                        }, null);
            }
        }, 1025);

        // Tapping the root area closes the screen.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Holds three fixed slots (left, center, right) in the recent-read block. Each slot's cover is
     * set up once: large style, default cover, a single-line name cut off at the end, and its own
     * drawable puller.
     */
    public static class RecentReadHolder {
        public View[] itemViews;
        public StyleBookCoverView[] coverViews;

        public RecentReadHolder(View root) {
            itemViews = new View[]{root.findViewById(R.id.left), root.findViewById(R.id.center),
                    root.findViewById(R.id.right)};
            final int N = itemViews.length;
            coverViews = new StyleBookCoverView[N];
            for (int i = 0; i < N; i++) {
                coverViews[i] = (StyleBookCoverView) itemViews[i].findViewById(R.id.bookCover);
                coverViews[i].setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
                coverViews[i].setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));
                coverViews[i].setDrawablePullover(DrawablePulloverFactory.createDrawablePullover());
                coverViews[i].setBookNameMinLines(1);
                coverViews[i].setBookNameSingleLine(true);
                coverViews[i].setBookNameEllipsize(TextUtils.TruncateAt.END);
            }
        }

        /**
         * Shows slot i only if the list has an element at index i. For example, a two-book list
         * shows left and center and makes right INVISIBLE, which keeps its space so the layout
         * does not shift. Books past the third are ignored, and a null list hides all three slots.
         * A null entry leaves its slot visible with its previous content.
         */
        public void fill(List<ProtocolData.RecentRead> recentReadList) {
            int showNum = 0;
            if (recentReadList != null) {
                showNum = recentReadList.size();
            }
            for (int i = 0; i < itemViews.length; i++) {
                boolean show = i < showNum;
                itemViews[i].setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                if (show) {
                    ProtocolData.RecentRead read = recentReadList.get(i);
                    if (read != null) {
                        coverViews[i].setImageUrl(read.coverUrl);
                        coverViews[i].setBookName(read.bookName);
                    }
                }
            }
        }
    }

    /**
     * Touches inside the share panel are passed on normally. Touches inside the scroll area are
     * passed on only when its first child is taller than the area, so it can actually scroll.
     * Every other touch finishes the activity and is consumed, whatever its action.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击背景管理可拖动区域，如果点击外部，关闭
        Rect rect = new Rect();
        sharePanel.getGlobalVisibleRect(rect);
        if (rect.contains((int) ev.getX(), (int) ev.getY())) {
            return super.dispatchTouchEvent(ev);
        }
        scrollContent.getGlobalVisibleRect(rect);
        if (rect.contains((int) ev.getX(), (int) ev.getY())) {
            if (scrollContent.getChildAt(0).getHeight() > scrollContent.getHeight()) {
                return super.dispatchTouchEvent(ev);
            }
        }
        finish();
        return true;
    }

    // 绑定用户信息与最近阅读数据
    public final void bindRecentData(ProtocolData.Response_121 response_121) {
        // Binds the profile header with the true flag, using the same uInfo object that later
        // supplies reading time, rank and avatar.
        userInfoView.bindUserInfo(response_121.uInfo, true);
        // With no recent books, the heading switches to hotTile and the hot list fills the slots
        // instead. recentBooks must not be null, since isEmpty is called on it directly.
        if (response_121.recentBooks.isEmpty()) {
            recent_read.setText(response_121.hotTile);
            recentReadHolder.fill(response_121.hotBooks);
        } else {
            recentReadHolder.fill(response_121.recentBooks);
        }

        // weekReadTime is split as seconds: whole hours from /3600 and leftover minutes from
        // %3600/60, so 3725 gives 1 h 2 min. Values from 1 to 59 become 1 minute so a short read
        // never shows as zero; exactly 0 stays 0 h 0 min.
        long readTime = response_121.uInfo.weekReadTime;
        int readHour = (int) (readTime / 3600);
        int readMinute = (int) (readTime % 3600 / 60);
        if (readTime < 60 && readTime > 0) {
            readMinute = 1;
        }
        readTimeView.setText(FormatUtils.format(this.getResources().getString(
                R.string.msg_read_time), readHour, readMinute));
        // rankPercent is treated as a fraction: it is scaled by 100 and truncated, so 0.876 shows
        // as 87%.
        readRankView.setText(FormatUtils.formatWithLocale(null, this.getResources()
                .getString(R.string.msg_read_rank), (int) (response_121.uInfo.rankPercent * 100.0F) + "%"));
        // 头像展示
        loadAvatar(response_121.uInfo.headImg, bg_head);
    }

    /**
     * Measures root at full screen size first, so userPanel has a measured width and height even
     * before the first layout pass. The filter crops to that size.
     */
    public final void loadAvatar(String avatar, final ImageView view) {
        // 计算高斯模糊参数
        root.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
        final int viewWidth = userPanel.getMeasuredWidth();
        final int viewHeight = userPanel.getMeasuredHeight();
        final BitmapFilter filter = new BitmapFilter() {
            @Override
            public Bitmap process(Bitmap oldBitmap) {
                // Copies the source, crops from the top to the panel's width-to-height ratio (a
                // 1080x540 panel gives 2.0), then blurs. If the crop returns null, the filter
                // returns null.
                Bitmap bitmap = Bitmap.createBitmap(oldBitmap);
                float new_ratio = (float) viewWidth / viewHeight;
                TopCropProcessor processor = new TopCropProcessor(new_ratio, viewWidth, 1.0F, 2);
                bitmap = processor.process(bitmap);
                if (bitmap == null) {
                    return null;
                }
                return new BlurFilter(20, true).process(bitmap);
            }
        };

        // 拉取头像
        IDrawablePullover pullover = DrawablePulloverFactory
                .createDrawablePullover();
        // Downloads the avatar with avater_bg as the placeholder and the crop-and-blur filter
        // applied. A null bitmap is sent to onFail, so every result ends in applyDrawable.
        pullover.pullDrawable(this, avatar, R.drawable.avater_bg,
                null, filter, new IDrawablePullover.OnPullDrawableAdapter() {
                    @Override
                    public void onPulled(int id, Bitmap bitmap, String imgUrl) {
                        if (bitmap == null) {
                            onFail(imgUrl, 0, "");
                            return;
                        }
                        Drawable drawable = new BitmapDrawable(
                                PersonalShareActivity.this.getResources(), bitmap);
                        applyDrawable(PersonalShareActivity.this, drawable, view);
                    }

                    @Override
                    public void onFail(String imgUrl, int resId, String tag) {
                        // The fallback runs the same filter on the bundled default avatar, so the
                        // failure case still gets a cropped, blurred background.
                        Bitmap icon = ((BitmapDrawable)getResources().getDrawable(R.drawable.default_avatar)).getBitmap();
                        Bitmap bm = filter.process(icon);
                        applyDrawable(PersonalShareActivity.this, new BitmapDrawable(bm), view);
                    }
                });
    }


    /**
     * Sets the drawable fully transparent before showing it, then raises alpha from 0 to 255 over
     * 30000 ms. Updates leave alpha unchanged once DeviceUtils2 reports the activity destroyed.
     */
    public final void fadeInAvatar(Drawable drawable, ImageView view) {
        drawable.setAlpha(0);
        view.setImageDrawable(drawable);
        releaseAnimator();
        WeakReference<Activity> activityRef = new WeakReference<Activity>(
                PersonalShareActivity.this);
        animator = FadeAnimator.ofInt(0, 255);
        animator.setDuration(30000);
        animator.addUpdateListener(new FadeAnimator.AnimatorUpdateCallback() {
            @Override
            public void onAnimationUpdate(FadeAnimator updatedAnimator) {
                if (DeviceUtils2
                        .isActivityDestroyed(activityRef.get())) {
                    return;
                }
                Integer value = (Integer) updatedAnimator.getAnimatedValue();
                drawable.setAlpha(value);
            }
        });
        animator.start();
    }

    /**
     * Static entry point for the download callbacks. It forwards to the given activity's
     * fadeInAvatar.
     */
    public static void applyDrawable(PersonalShareActivity personalActivity, Drawable drawable, ImageView view) {
        personalActivity.fadeInAvatar(drawable, view);
    }

    @Override
    public void onDestroy() {
        // Stops the fade before teardown so the animator no longer changes the drawable's alpha.
        releaseAnimator();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to shareApi so platform login or share screens can report back to it.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores the animations passed in and always uses the slide-in and slide-out from the
        // bottom.
        super.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bottom);
    }
}
