/*
 * Activity that places subclass content inside a fixed translucent layout, slides it up on entry
 * and down on exit. onCreate sets the theme, loads the base layout, adds the content from
 * createContentView, lets the subclass fill it in initContent, then decides whether to animate and
 * prepares both slides. finish() only starts the slide-out; the real finish runs from that
 * animation's end callback. Window transitions are replaced by the hold animation so only the
 * content moves.
 */
package com.tormelin.frame.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tormelin.frame.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseDownUpActivity extends BaseActivity {
	public ViewGroup contentLayout;

	/**
	 * Slides from one full own height below into place.
	 */
	public TranslateAnimation slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
			0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
	/**
	 * Slides from place down by one full own height.
	 */
	public TranslateAnimation slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);

	/**
	 * True from the start to the end of the slide-out; while true, further finish calls are
	 * ignored, so repeated taps do not restart the animation.
	 */
	public boolean animating = false;
	
	public long animationDuration = 200;
	
	public boolean animateOnStart = true;
	
	public abstract View createContentView();

	public abstract void initContent(Bundle savedInstanceState);

	private void initView() {
		View container = findViewById(R.id.container);
		// A tap on the area around the content closes the screen through the animated finish.
		container.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		contentLayout = (ViewGroup) findViewById(R.id.main_layout);

        View contentView = createContentView();

        // createContentView runs after the base layout is set, so the main layout already exists
        // when its result is added.
        contentLayout.addView(contentView);
	}
	
	public final void initAnimateOnStart() {
		animateOnStart = shouldAnimateOnStart();
	}
	
	public final void startEnterAnimation() {
        // The slide-in is attached and started only when animateOnStart is true; an attached
        // animation would play on the first draw anyway.
        slideInAnimation.setDuration(animationDuration);
        if (animateOnStart) {
           contentLayout.setAnimation(slideInAnimation);
           slideInAnimation.start();
        }

        slideOutAnimation.setDuration(animationDuration);
		// This listener is the only path to the real finish while slideOutAnimation is set, so it
		// must be attached before finish is called.
		slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				setAnimating(BaseDownUpActivity.this, true);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The flag is cleared before finishing so a later finish call is not blocked.
				setAnimating(BaseDownUpActivity.this, false);
				finishActivity(BaseDownUpActivity.this);
			}

		});
	}
	
	public boolean shouldAnimateOnStart() {
		return true;
	}
	
	public void setAnimationDuration(long duration) {
		this.animationDuration = duration;
	}

	@Override
	public void enterAnimation() {
		int hold = R.anim.hold;
		// The same hold animation on both sides keeps the window still while the content slides.
		overridePendingTransition(hold, hold);
	}

	@Override
	public void exitAnimation() {
		int hold = R.anim.hold;
		overridePendingTransition(hold, hold);
	}

	@Override
	public void finish() {
		// Only when slideOutAnimation has been set to null does finish close at once without
		// sliding.
		if (slideOutAnimation != null) {
			if (!animating) {
                slideOutAnimation.setDuration(animationDuration);
				// Keeps the content at its final off-screen position until the activity closes, so
				// it does not jump back.
				slideOutAnimation.setFillAfter(true);
				contentLayout.setAnimation(slideOutAnimation);
				contentLayout.startAnimation(slideOutAnimation);
			}
		} else
			super.finish();
	}

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		// The translucent theme is applied before super.onCreate creates the window.
		setTheme(getStyle());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_down_up_layout);
		initView();
		initContent(savedInstanceState);
		// Must come before startEnterAnimation, which reads animateOnStart.
		initAnimateOnStart();
		startEnterAnimation();
	}

	private int getStyle() {
		return  R.style.Theme_Translucent;
	}

	public static void setAnimating(BaseDownUpActivity activity,boolean animating){
		activity.animating = animating;
	}

	public static void finishActivity(BaseDownUpActivity activity){
		activity.callSuperFinish();
	}

	private void callSuperFinish(){
		// Bypasses this class's overridden finish, so it neither animates nor recurses.
		super.finish();
	}
}
