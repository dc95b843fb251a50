/*
 * Binds the layout_chapter_pay_model layout, a FrameLayout root holding three ViewStub children,
 * to typed fields. inflate builds the tree and calls bind, which checks the three stub ids in
 * order and throws, naming the first one not found. bind does not inflate any stub; each is handed
 * over as a ViewStub object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayModelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Held as a ViewStub; once a stub is inflated it replaces itself in its parent, so this
   * reference then points to a detached stub.
   */
  @NonNull
  public final ViewStub panelWatchAds;

  @NonNull
  public final ViewStub panelWatchAdsUnEnableStub;

  @NonNull
  public final ViewStub watchAdPoint;

  public LayoutChapterPayModelBinding(@NonNull FrameLayout rootLayout,
      @NonNull ViewStub panelWatchAds, @NonNull ViewStub panelWatchAdsUnEnableStub,
      @NonNull ViewStub watchAdPoint) {
    this.rootLayout = rootLayout;
    this.panelWatchAds = panelWatchAds;
    this.panelWatchAdsUnEnableStub = panelWatchAdsUnEnableStub;
    this.watchAdPoint = watchAdPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens in the addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayModelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported
    int id;
    // A failed lookup breaks out with id naming that stub, and the stubs after it are not
    // searched; for example, a missing panel_watch_ads stops the checks before
    // panel_watch_ads_un_enable_stub.
    missingId: {
      id = R.id.panel_watch_ads;
      ViewStub panelWatchAds = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAds == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_un_enable_stub;
      ViewStub panelWatchAdsUnEnableStub = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAdsUnEnableStub == null) {
        break missingId;
      }

      id = R.id.watch_ad_point;
      ViewStub watchAdPoint = ViewBindings.findChildViewById(rootView, id);
      if (watchAdPoint == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, or it throws ClassCastException.
      return new LayoutChapterPayModelBinding((FrameLayout) rootView, panelWatchAds,
          panelWatchAdsUnEnableStub, watchAdPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
