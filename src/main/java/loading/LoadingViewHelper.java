package loading;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A screen's loading indicator: a progress spinner laid over the screen's content, added on first
 * show and removed on release.
 */
public class LoadingViewHelper implements LoadingView {

    private Activity activity;
    private View overlay;

    public LoadingViewHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        if (activity == null) {
            return;
        }
        if (overlay == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            FrameLayout frame = new FrameLayout(activity);
            frame.setClickable(true);
            ProgressBar progress = new ProgressBar(activity);
            frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            content.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            overlay = frame;
        }
        overlay.setVisibility(View.VISIBLE);
        overlay.bringToFront();
    }

    @Override
    public void hide() {
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        return overlay != null && overlay.getVisibility() == View.VISIBLE;
    }

    public void release() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        activity = null;
    }
}
