/*
 * Plays a light sweep over a host view group. createInGroup adds an async view stub that fills the
 * parent and marks the overlay for removal when the animation ends. setupView binds the layout,
 * sets either imageRes or a tinted default image, and loads the translate animation with a custom
 * interpolator. bindData sets the repeat count and starts the sweep. When the animation ends on a
 * detachable overlay, or the view leaves the window, scheduleRemove stops and hides the image and
 * then posts removal from the parent. Removal clears binding, so later calls do nothing.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormelin.R;
import com.tormelin.databinding.LayoutScrollLightBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;

import java.lang.ref.WeakReference;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.util.ResourceExtractor;

public class ScrollLightView extends AsyncViewStubHolder<Integer> implements Animation.AnimationListener, View.OnAttachStateChangeListener {

    public Animation animation;
    public final int tintColor;
    public final float cornerRadius;
    /**
     * Read only in setupView, so setImageRes must come before inflation; 0 selects the tinted
     * default drawable.
     */
    public int imageRes;
    /**
     * Set only through markDetachable, so overlays built with the constructors stay in place after
     * the animation ends.
     */
    public boolean detachOnEnd = false;
    public LayoutScrollLightBinding binding;

    public ScrollLightView(AsyncViewStub viewStub) {
        this(viewStub, Color.WHITE, AppUtils.dpToPxPlain(9));
    }

    public ScrollLightView(AsyncViewStub viewStub, int tintColor, float cornerRadius) {
        super(viewStub);
        this.tintColor = tintColor;
        this.cornerRadius = cornerRadius;
    }

    public static ScrollLightView show(ViewGroup parent) {
        return showInGroup(parent, Color.WHITE, AppUtils.dpToPxPlain(9));
    }

    public static ScrollLightView showInGroup(ViewGroup parent, int tintColor, float cornerRadius) {
        // Parent width and height are read now and are 0 if the parent has not been laid out; they
        // are used only when the parent is not a ConstraintLayout.
        return createInGroup(parent, tintColor, cornerRadius, parent.getWidth(), parent.getHeight());
    }

    public static ScrollLightView createInGroup(ViewGroup parent, int tintColor, float cornerRadius, int width, int height) {
        AsyncViewStub stub = new AsyncViewStub(parent.getContext(), R.layout.layout_scroll_light);

        if (parent instanceof ConstraintLayout) {
            // A 0 by 0 size with all four edges constrained to the parent makes the stub fill the
            // parent.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            parent.addView(stub, lp);
        } else {
            parent.addView(stub, new ViewGroup.LayoutParams(width, height));
        }

        ScrollLightView scrollLightView = new ScrollLightView(stub, tintColor, cornerRadius);
        scrollLightView.markDetachable();
        return scrollLightView;
    }

    public final void markDetachable() {
        detachOnEnd = true;
    }

    /**
     * Does nothing until setupView has created the binding and the animation.
     */
    @Override
    public void bindData(View hostView, Integer repeat) {
        if (binding == null) {
            return;
        }
        if (animation == null)  return;
        // A null repeat becomes -1, Animation.INFINITE; for example, 1 plays the sweep twice.
        animation.setRepeatCount(repeat == null ? -1 : repeat);
        binding.highLight.setVisibility(View.VISIBLE);
        binding.highLight.startAnimation(animation);
    }

    public final void removeFromParent2() {
        if (binding == null) {
            return;
        }
        View view = binding.rootView;
        ViewParent parent = view.getParent();
        // binding is cleared only after a real removal, so a view with no parent stays bound and
        // can be removed later.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
            binding = null;
        }
    }


    public static void dismissFromParent(ScrollLightView view) {
        view.removeFromParent2();
    }

    public void setImageRes(int res) {
        this.imageRes = res;
    }

    public void hide2() {
        scheduleRemove();
    }

    private void scheduleRemove() {
        if (binding == null) {
            return;
        }

        binding.highLight.clearAnimation();
        binding.highLight.setVisibility(View.GONE);
        // A weak reference lets the holder be collected before the posted removal runs.
        final WeakReference<ScrollLightView> ref = new WeakReference<>(this);
        ActivityRunner.post(binding.rootView, new Runnable() {
            @Override
            public void run() {
                ScrollLightView scrollLightView = ref.get();
                if (scrollLightView != null) {
                    scrollLightView.removeFromParent2();
                }
            }
        });
    }

    @Override
    public void setupView(@NonNull View rootView) {
        Context context = rootView.getContext();
        binding = LayoutScrollLightBinding.bind(rootView);

        if (imageRes != 0) {
            binding.highLight.setImageResource(imageRes);
        } else {
            Drawable d = ResourceExtractor.getTintedDrawable(tintColor, R.drawable.bg_animator_scroll_light_vip);
            binding.highLight.setImageDrawable(d);
        }

        binding.rootView.setClipRadius(cornerRadius);
        animation = AnimationUtils.loadAnimation(context, R.anim.animate_translate_scroll_light);
        animation.setAnimationListener(this);
        // Scaling the input by 1.7 makes the curve reach 1 at about 59% of the duration; at input
        // 0.5 it gives about 0.49 (0.85 to the power 4.4). Values above 1 after that carry the
        // translation past its end value.
        AccelerateInterpolator interpolator = new AccelerateInterpolator(2.2f) {
            @Override
            public float getInterpolation(float input) {
                return super.getInterpolation(input * 1.7f);
            }
        };
        animation.setInterpolator(interpolator);

        // The attach listener ensures that a detached overlay is also stopped and removed.
        rootView.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!detachOnEnd)   return;
        if (binding == null) {
            return;
        }
        // Removal is scheduled only for detachable overlays that are still bound.
        scheduleRemove();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onViewAttachedToWindow(@NonNull View v) {

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull View v) {
        // Leaving the window stops the sweep and schedules removal, whether or not the overlay is
        // detachable.
        scheduleRemove();
    }
}
