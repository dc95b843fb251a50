/*
 * Binds the book store screen layout, whose root is a BookStoreMainLayout, into typed fields.
 * These cover the search bar views, a top RecyclerView, a ViewPager2 inside a pager container, an
 * AsyncViewStub and a padding view. An included loading view is wrapped in its own
 * LayoutLoadingViewBinding. inflate builds the tree and passes it to bind, which resolves each
 * child in a fixed order and either returns a complete binding or throws naming the first missing
 * ID. rootView and mainLayout reference the same object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.frame.databinding.LayoutLoadingViewBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.zone.BookStoreMainLayout;

public final class LayoutBookStoreBinding implements ViewBinding {
  @NonNull
  public final BookStoreMainLayout rootView;

  @NonNull
  public final AsyncViewStub arrowMessageGroup;

  @NonNull
  public final LinearLayout contentPart;

  @NonNull
  public final TextView input;

  /**
   * Holds the nested binding for the included loading layout rather than a raw View; its root is
   * the view found under R.id.loading_view.
   */
  @NonNull
  public final LayoutLoadingViewBinding loadingView;

  @NonNull
  public final View paddingTopView;

  @NonNull
  public final FrameLayout pagerContainer;

  /**
   * Same object as rootView, taken from the root itself rather than looked up among its children.
   */
  @NonNull
  public final BookStoreMainLayout mainLayout;

  @NonNull
  public final ImageView searchEnd;

  @NonNull
  public final LinearLayout storeBar;

  @NonNull
  public final LinearLayout storeNestBar;

  @NonNull
  public final RecyclerView topTableGroup;

  @NonNull
  public final ViewPager2 viewPager;

  public LayoutBookStoreBinding(@NonNull BookStoreMainLayout rootView,
      @NonNull AsyncViewStub arrowMessageGroup, @NonNull LinearLayout contentPart,
      @NonNull TextView input, @NonNull LayoutLoadingViewBinding loadingView,
      @NonNull View paddingTopView, @NonNull FrameLayout pagerContainer,
      @NonNull BookStoreMainLayout mainLayout, @NonNull ImageView searchEnd,
      @NonNull LinearLayout storeBar, @NonNull LinearLayout storeNestBar,
      @NonNull RecyclerView topTableGroup, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.arrowMessageGroup = arrowMessageGroup;
    this.contentPart = contentPart;
    this.input = input;
    this.loadingView = loadingView;
    this.paddingTopView = paddingTopView;
    this.pagerContainer = pagerContainer;
    this.mainLayout = mainLayout;
    this.searchEnd = searchEnd;
    this.storeBar = storeBar;
    this.storeNestBar = storeNestBar;
    this.topTableGroup = topTableGroup;
    this.viewPager = viewPager;
  }

  @NonNull
  public BookStoreMainLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; attaching happens through addView
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the shared error path below, with id still
    // set to the ID that was being searched.
    missingId: {
      id = R.id.arrow_message_group;
      AsyncViewStub arrowMessageGroup = ViewBindings.findChildViewById(rootView, id);
      if (arrowMessageGroup == null) {
        break missingId;
      }

      id = R.id.contentPart;
      LinearLayout contentPart = ViewBindings.findChildViewById(rootView, id);
      if (contentPart == null) {
        break missingId;
      }

      id = R.id.input;
      TextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root is found, so anything
      // LayoutLoadingViewBinding.bind throws surfaces before the later lookups in this list run.
      LayoutLoadingViewBinding binding_loadingView = LayoutLoadingViewBinding.bind(loadingView);

      id = R.id.paddingTopView;
      View paddingTopView = ViewBindings.findChildViewById(rootView, id);
      if (paddingTopView == null) {
        break missingId;
      }

      id = R.id.pager_container;
      FrameLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is cast directly
      // instead of looked up. A root that is not a BookStoreMainLayout throws ClassCastException
      // here, before the remaining checks.
      BookStoreMainLayout mainLayout = (BookStoreMainLayout) rootView;

      id = R.id.search_end;
      ImageView searchEnd = ViewBindings.findChildViewById(rootView, id);
      if (searchEnd == null) {
        break missingId;
      }

      id = R.id.storeBar;
      LinearLayout storeBar = ViewBindings.findChildViewById(rootView, id);
      if (storeBar == null) {
        break missingId;
      }

      id = R.id.storeNestBar;
      LinearLayout storeNestBar = ViewBindings.findChildViewById(rootView, id);
      if (storeNestBar == null) {
        break missingId;
      }

      id = R.id.top_table_group;
      RecyclerView topTableGroup = ViewBindings.findChildViewById(rootView, id);
      if (topTableGroup == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutBookStoreBinding((BookStoreMainLayout) rootView, arrowMessageGroup,
          contentPart, input, binding_loadingView, paddingTopView, pagerContainer, mainLayout,
          searchEnd, storeBar, storeNestBar, topTableGroup, viewPager);
    }
    // getResourceName gives the full name in package:type/entry form, so for a missing viewPager
    // the message ends with the package followed by ":id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
