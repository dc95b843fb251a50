package click;

import android.view.View;

import app.stat.TrackParams;
import app.util.ActionDispatcher;
import tracking.ClickTrackUtils;

/**
 * Makes a view open its link (an ndaction or page href) when tapped, and report the click with the
 * element's position and tracking parameters.
 */
public final class ClickBinder {

    private ClickBinder() {
    }

    /** positionId and params may be null; a null or empty href leaves the view without a click. */
    public static void bind(View view, final String href, final String positionId, final TrackParams params) {
        if (href == null || href.isEmpty()) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTrackUtils.reportClick(v.getContext(), params == null ? null : params.bookId, positionId, params);
                ActionDispatcher.executeForView(v, href);
            }
        });
    }
}
