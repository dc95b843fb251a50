/*
 * Inflates panel_task_play_game and keeps typed references to its ConstraintLayout root, a
 * ViewPager2 and two RecyclerViews found by id. Inflation funnels into bind, which resolves the
 * three children in a fixed order and either returns a complete holder or throws naming the first
 * id it could not find. Fields are final and assigned once.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;

public final class PanelTaskPlayGameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 gameList;

  @NonNull
  public final RecyclerView gameTop;

  @NonNull
  public final RecyclerView indicator;

  public PanelTaskPlayGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 gameList, @NonNull RecyclerView gameTop,
      @NonNull RecyclerView indicator) {
    this.rootView = rootView;
    this.gameList = gameList;
    this.gameTop = gameTop;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelTaskPlayGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelTaskPlayGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the root itself. The parent,
    // when attaching is requested, must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.panel_task_play_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelTaskPlayGameBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order game_list, game_top, indicator. The first null breaks out with
    // id still pointing at that view.
    missingId: {
      id = R.id.game_list;
      ViewPager2 gameList = ViewBindings.findChildViewById(rootView, id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.game_top;
      RecyclerView gameTop = ViewBindings.findChildViewById(rootView, id);
      if (gameTop == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Reached only when all three children exist. The cast requires a ConstraintLayout root.
      return new PanelTaskPlayGameBinding((ConstraintLayout) rootView, gameList, gameTop,
          indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
