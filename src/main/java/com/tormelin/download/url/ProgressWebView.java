/*
 * A web view that overlays a 3-pixel horizontal progress bar along its top edge. An inner chrome
 * client drives the bar from page-load progress and hides it at 100. Scroll callbacks move the bar
 * to the current scroll offset so it stays visible.
 */
package com.tormelin.download.url;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.tormelin.widgets.BaseWebView;

public class ProgressWebView extends BaseWebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Absolute layout params place the bar at x 0, y 0 in content coordinates, with full width
        // and a height of 3 pixels.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 3, 0, 0));

        addView(progressBar);
        setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void destroy() {
        // Built-in zoom controls are switched off before destroying, and any failure doing so is
        // swallowed so that super.destroy still runs.
        try {
            WebSettings settings = this.getSettings();
            settings.setBuiltInZoomControls(false);
        } catch (Throwable e) {
        }
        super.destroy();
    }

    /**
     * This is an inner, non-static class so that it can reach the enclosing view's progressBar.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                // A new load after a finished one shows the bar again, since the previous 100 left
                // it GONE.
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast holds because the constructor set AbsoluteLayout params. Setting x and y to the
        // scroll offsets keeps the bar pinned to the visible top. For example, a scroll to t=400
        // places the bar at y=400.
        LayoutParams lp = (LayoutParams) progressBar
                .getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
