/*
 * Shows the outcome of a gift send in a panel inflated from a ViewStub at construction. playSvga
 * first plays a full-width SVGA animation with the result hidden. When that animation finishes,
 * its callback calls redisplay, which calls show to fill in the gift icon, count, author avatar,
 * name and thank-you text, and to fade the result group in. A rotation animator loops behind the
 * result; it is paused whenever the panel hides and resumed by show. Tapping the panel or its
 * close control hides it, and release clears the SVGA drawable and cancels both animators.
 */
package gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import com.opensource.svgaplayer.utils.SVGARect;

public class GiftSuccessView {

    private ViewStub stub;
    private View rootView;
    private GiftRewardInfo data;
    private SVGAImageView svgaImage;
    private View successGroup;
    private View authorBg;
    private View successAnim;
    private ImageView giftIcon;
    private ImageView authorHeader;
    private TextView authorName;
    private TextView authorWord;
    private TextView giftNum;
    /**
     * The infinite rotation is kept across hide and show so it can pause and resume rather than
     * restart; it is null after release.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * The running fade-in, cleared when it ends or is cancelled.
     */
    private ObjectAnimator alphaAnimator;

    public GiftSuccessView(ViewStub stub) {
        this.stub = stub;

        initView();
    }

    private void cancelAlphaAnimator() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }

    private void cancelRotateAnimator() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Does nothing before inflation; clearing the callback stops a finishing SVGA from calling
     * redisplay and reopening the panel.
     */
    private void hide() {
        if (rootView == null) return;
        rootView.setVisibility(View.GONE);

        svgaImage.setCallback(null);
        svgaImage.stopAnimation();

        cancelAlphaAnimator();

        if (rotateAnimator != null) {
            // Paused rather than cancelled so show can resume it; a cancelled animator would be
            // nulled and never restart.
            rotateAnimator.pause();
        }
    }

    private void initView() {
        // Guards against a second inflate, since a ViewStub can be inflated only once.
        if (rootView != null) return;

        rootView = stub.inflate();

        svgaImage = rootView.findViewById(R.id.svga_anim_img);
        successGroup = rootView.findViewById(R.id.success_main_group);
        authorBg = rootView.findViewById(R.id.author_bg);
        successAnim = rootView.findViewById(R.id.success_anim);
        giftIcon = rootView.findViewById(R.id.gift_icon);
        authorHeader = rootView.findViewById(R.id.author_header);
        authorName = rootView.findViewById(R.id.author_name);
        authorWord = rootView.findViewById(R.id.author_word);
        giftNum = rootView.findViewById(R.id.gift_num);

        authorBg.setBackground(DrawableUtils.createDrawable(rootView.getContext(), Color.parseColor("#353535"),
                0, 0, AppUtils.dpToPxPlain(10)));

        // Turning 0 to 359 degrees in 3000 ms with a linear interpolator gives a steady spin,
        // which runs from inflation even while the result group is hidden.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(successAnim, "rotation", 0f, 359f);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        final WeakReference<GiftSuccessView> selfRef = new WeakReference<>(this);
        // Android calls onAnimationEnd after a cancel, so the field is nulled through a weak
        // reference and a cancelled rotation is never resumed.
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                GiftSuccessView self = selfRef.get();
                if (self == null) return;

                self.rotateAnimator = null;
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });

        this.rotateAnimator = rotateAnimator;
        rotateAnimator.start();

        rootView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        View closeTxt = rootView.findViewById(R.id.success_close);
        closeTxt.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The result group starts hidden and appears only through show's fade-in.
        successGroup.setVisibility(View.GONE);
    }

    /**
     * Returns false only when the panel was never inflated or is gone; a visible panel always
     * yields true.
     */
    public boolean isShowing() {
        if (rootView == null || rootView.getVisibility() == View.GONE) {
            return false;
        }

        if (svgaImage.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            // no animation playing: dismiss the result panel and report it as handled
            rootView.setVisibility(View.GONE);
        }

        return true;
    }

    public void release() {
        // Only an SVGADrawable is cleared, and a failure while clearing is swallowed so the
        // animators are still cancelled.
        Drawable drawable = svgaImage.getDrawable();
        try {
            if (drawable instanceof SVGADrawable) {
                ((SVGADrawable) drawable).clear();
            }
        } catch (Exception e) {
            // ignore
        }

        cancelAlphaAnimator();
        cancelRotateAnimator();
    }

    public void show(GiftRewardInfo info) {
        // Without a gift there is no icon to show, so the call is ignored and the panel keeps its
        // current state.
        if (info == null || info.gift == null) return;

        this.data = info;

        // Hides the SVGA layer so the result group is what shows, and so a later isShowing closes
        // the panel.
        svgaImage.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);

        IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
        pullover.pullForImageView(info.gift.giftIcon, giftIcon);
        pullover.pullForImageView(info.authorImg, R.drawable.default_avatar, authorHeader);
        authorName.setText(info.authorNick);
        authorName.setVisibility(TextUtils.isEmpty(info.authorNick) ? View.GONE : View.VISIBLE);
        // A count of 3 shows "x3"; zero or a negative count hides the label.
        if (info.count > 0) {
            giftNum.setText("x" + info.count);
            giftNum.setVisibility(View.VISIBLE);
        } else {
            giftNum.setVisibility(View.GONE);
        }

        String text = ResourceExtractor.getString(R.string.reward_thankword1);
        // The server's thank-you remark replaces the default text only when it is non-empty.
        if (info.response != null && !TextUtils.isEmpty(info.response.authorThankRemark)) {
            text = info.response.authorThankRemark;
        }
        SpannableString spText = new SpannableString(text);
        authorWord.setText(spText);

        // Alpha is zeroed before the group becomes visible, so it doesn't flash at full opacity
        // before the 500 ms fade.
        successGroup.setAlpha(0f);
        successGroup.setVisibility(View.VISIBLE);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(successGroup, "alpha", 0f, 1f);
        alphaAnimator.setRepeatCount(0);
        alphaAnimator.setDuration(500);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        final WeakReference<GiftSuccessView> selfRef = new WeakReference<>(this);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                GiftSuccessView self = selfRef.get();
                if (self == null) return;

                self.alphaAnimator = null;
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });
        alphaAnimator.start();
        this.alphaAnimator = alphaAnimator;

        // Resumes the rotation that hide paused; after release the field is null and the spinner
        // stays still.
        if (rotateAnimator != null) {
            rotateAnimator.resume();
        }
    }

    public void playSvga(Drawable drawable, GiftRewardInfo info) {
        if (rootView == null) return;

        successGroup.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);

        // Any other drawable is shown at the layout's existing height.
        if (drawable instanceof SVGADrawable) {
            // 按屏幕宽度等比缩放高度
            SVGADrawable svgaDrawable = (SVGADrawable) drawable;
            SVGARect info1 = svgaDrawable.getVideoItem().getVideoSize();
            int w = ApplicationInit.appContext.getResources().getDisplayMetrics().widthPixels;
            // Height follows the video's aspect ratio at screen width: a 750 by 1334 video on a
            // 1080-pixel screen gives 1334 / 750 × 1080 = 1920.96, truncated to 1920.
            int h = (int) (info1.height / info1.width * w);

            ViewGroup.LayoutParams params = svgaImage.getLayoutParams();
            params.height = h;
        }
        svgaImage.setImageDrawable(drawable);
        svgaImage.startAnimation();

        svgaImage.setVisibility(View.VISIBLE);

        final WeakReference<GiftSuccessView> selfRef = new WeakReference<>(this);
        SVGACallback svgaCallback = new SVGACallback() {
            @Override
            public void onFinished() {
                GiftSuccessView self = selfRef.get();
                if (self == null) return;

                // Runs once the SVGA finishes and passes on the info captured by this call.
                self.redisplay(info);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        };

        // Each call replaces the callback, so only the latest animation's finish shows its info.
        svgaImage.setCallback(svgaCallback);
    }

    /**
     * Re-enters show with the given info; it is the finish step after the SVGA animation.
     */
    public void redisplay(GiftRewardInfo info) {

        show(info);
    }
}
