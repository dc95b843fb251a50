/*
 * Binds the views of the activity_test layout to typed, final fields so callers use them directly
 * instead of calling findViewById. Both inflate methods create the layout and pass its root to
 * bind. bind looks up each of the 32 child views in a fixed order and builds the binding only when
 * every one is found. The first id that cannot be found ends the search, and its resource name is
 * reported in a NullPointerException.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.RollingTextView;

/**
 * Implements ViewBinding so generic code can reach the layout's root through getRoot without
 * knowing this concrete type.
 */
public final class ActivityTestBinding implements ViewBinding {
  /**
   * The top-level ScrollView of the layout. bind gets it by casting the view it is given, not by a
   * lookup, so getRoot and getRootView return that same object.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText adIdEdit;

  @NonNull
  public final Button addShelfButton;

  @NonNull
  public final AppCompatSpinner adTypeSpinner;

  @NonNull
  public final Button anrButton;

  @NonNull
  public final Button btnNdactionButton;

  @NonNull
  public final Button closeClearStorageButton;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final Button crashButton;

  /**
   * Matched by id like any other child, so this view must still be in the tree under R.id.header
   * when bind runs, or binding fails.
   */
  @NonNull
  public final AsyncViewStub headerStub;

  @NonNull
  public final Button inflateButton;

  @NonNull
  public final LinearLayout llLoadLayout;

  @NonNull
  public final LinearLayout llLoad1Layout;

  @NonNull
  public final LinearLayout llNdactionLayout;

  @NonNull
  public final Button loadButton;

  @NonNull
  public final Button loadadButton;

  @NonNull
  public final TextView msgStorageText;

  @NonNull
  public final Button openBookButton;

  @NonNull
  public final Button openClearStorageButton;

  @NonNull
  public final LinearLayout panelStorageLayout;

  @NonNull
  public final AsyncViewStub personStub;

  @NonNull
  public final RollingTextView rollingText;

  @NonNull
  public final AppCompatSpinner sdkSpinner;

  @NonNull
  public final Button testAdDebugButton;

  @NonNull
  public final Button testIdleButton;

  @NonNull
  public final Button testStartActivityButton;

  @NonNull
  public final Button testStorageButton;

  @NonNull
  public final TextView testTextView;

  @NonNull
  public final EditText txtNdactionEdit;

  @NonNull
  public final LinearLayout umpDeviceGroupLayout;

  @NonNull
  public final TextView umpResetText;

  @NonNull
  public final EditText umpTestEdit;

  @NonNull
  public final Button umpTestSaveButton;

  public ActivityTestBinding(@NonNull ScrollView rootView, @NonNull EditText adIdEdit,
      @NonNull Button addShelfButton, @NonNull AppCompatSpinner adTypeSpinner,
      @NonNull Button anrButton, @NonNull Button btnNdactionButton,
      @NonNull Button closeClearStorageButton, @NonNull FrameLayout containerLayout,
      @NonNull Button crashButton, @NonNull AsyncViewStub headerStub, @NonNull Button inflateButton,
      @NonNull LinearLayout llLoadLayout, @NonNull LinearLayout llLoad1Layout,
      @NonNull LinearLayout llNdactionLayout, @NonNull Button loadButton,
      @NonNull Button loadadButton, @NonNull TextView msgStorageText,
      @NonNull Button openBookButton, @NonNull Button openClearStorageButton,
      @NonNull LinearLayout panelStorageLayout, @NonNull AsyncViewStub personStub,
      @NonNull RollingTextView rollingText,
      @NonNull AppCompatSpinner sdkSpinner, @NonNull Button testAdDebugButton,
      @NonNull Button testIdleButton, @NonNull Button testStartActivityButton,
      @NonNull Button testStorageButton, @NonNull TextView testTextView,
      @NonNull EditText txtNdactionEdit, @NonNull LinearLayout umpDeviceGroupLayout,
      @NonNull TextView umpResetText, @NonNull EditText umpTestEdit,
      @NonNull Button umpTestSaveButton) {
    this.rootView = rootView;
    this.adIdEdit = adIdEdit;
    this.addShelfButton = addShelfButton;
    this.adTypeSpinner = adTypeSpinner;
    this.anrButton = anrButton;
    this.btnNdactionButton = btnNdactionButton;
    this.closeClearStorageButton = closeClearStorageButton;
    this.containerLayout = containerLayout;
    this.crashButton = crashButton;
    this.headerStub = headerStub;
    this.inflateButton = inflateButton;
    this.llLoadLayout = llLoadLayout;
    this.llLoad1Layout = llLoad1Layout;
    this.llNdactionLayout = llNdactionLayout;
    this.loadButton = loadButton;
    this.loadadButton = loadadButton;
    this.msgStorageText = msgStorageText;
    this.openBookButton = openBookButton;
    this.openClearStorageButton = openClearStorageButton;
    this.panelStorageLayout = panelStorageLayout;
    this.personStub = personStub;
    this.rollingText = rollingText;
    this.sdkSpinner = sdkSpinner;
    this.testAdDebugButton = testAdDebugButton;
    this.testIdleButton = testIdleButton;
    this.testStartActivityButton = testStartActivityButton;
    this.testStorageButton = testStorageButton;
    this.testTextView = testTextView;
    this.txtNdactionEdit = txtNdactionEdit;
    this.umpDeviceGroupLayout = umpDeviceGroupLayout;
    this.umpResetText = umpResetText;
    this.umpTestEdit = umpTestEdit;
    this.umpTestSaveButton = umpTestSaveButton;
  }

  /**
   * Returns the root typed as ScrollView, so callers can use scrolling methods without a cast.
   * getRoot returns the same object typed as View.
   */
  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  /**
   * Satisfies ViewBinding. This is the view to pass to setContentView or to add to a container.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_width and layout_height are not turned into
   * LayoutParams and the view comes back detached.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to LayoutInflater with attachToRoot false, so that parent generates the root's
   * LayoutParams. The root is then added by hand only when attachToParent is true. parent must not
   * be null in that case, because addView is called on it directly.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // Adding the view after inflating keeps the return value equal to the inflated root. With
    // attachToRoot true, LayoutInflater would return the parent instead, which bind could not use.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id, in declaration order, and returns a binding
   * only when all are found. rootView itself must be a ScrollView, because it is cast for the root
   * field. Any other type throws ClassCastException, and that happens only after every lookup has
   * succeeded.
   */
  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it still names the view that
    // was missing.
    int id;
    // Each break leaves this labeled block and skips the return, landing on the error path below.
    // A break is the only way to reach the code after the block.
    missingId: {
      id = R.id.ad_id;
      // findChildViewById searches only the descendants of rootView, never rootView itself, and
      // returns null when no descendant has the id. The result is cast to the declared local type,
      // so a view with this id but a different class throws ClassCastException here instead of
      // producing null.
      EditText adIdEdit = ViewBindings.findChildViewById(rootView, id);
      if (adIdEdit == null) {
        break missingId;
      }

      // Example: if ad_id is found but add_shelf is not, id holds R.id.add_shelf when the break
      // runs. The exception then names add_shelf, and none of the later ids are checked.
      id = R.id.add_shelf;
      Button addShelfButton = ViewBindings.findChildViewById(rootView, id);
      if (addShelfButton == null) {
        break missingId;
      }

      id = R.id.adtype;
      AppCompatSpinner adTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (adTypeSpinner == null) {
        break missingId;
      }

      id = R.id.anr;
      Button anrButton = ViewBindings.findChildViewById(rootView, id);
      if (anrButton == null) {
        break missingId;
      }

      id = R.id.btn_ndaction;
      Button btnNdactionButton = ViewBindings.findChildViewById(rootView, id);
      if (btnNdactionButton == null) {
        break missingId;
      }

      id = R.id.close_clear_storage;
      Button closeClearStorageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeClearStorageButton == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.crash;
      Button crashButton = ViewBindings.findChildViewById(rootView, id);
      if (crashButton == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub headerStub = ViewBindings.findChildViewById(rootView, id);
      if (headerStub == null) {
        break missingId;
      }

      id = R.id.inflate;
      Button inflateButton = ViewBindings.findChildViewById(rootView, id);
      if (inflateButton == null) {
        break missingId;
      }

      id = R.id.ll_load;
      LinearLayout llLoadLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLoadLayout == null) {
        break missingId;
      }

      id = R.id.ll_load_1;
      LinearLayout llLoad1Layout = ViewBindings.findChildViewById(rootView, id);
      if (llLoad1Layout == null) {
        break missingId;
      }

      id = R.id.ll_ndaction;
      LinearLayout llNdactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNdactionLayout == null) {
        break missingId;
      }

      id = R.id.load;
      Button loadButton = ViewBindings.findChildViewById(rootView, id);
      if (loadButton == null) {
        break missingId;
      }

      id = R.id.loadad;
      Button loadadButton = ViewBindings.findChildViewById(rootView, id);
      if (loadadButton == null) {
        break missingId;
      }

      id = R.id.msg_storage;
      TextView msgStorageText = ViewBindings.findChildViewById(rootView, id);
      if (msgStorageText == null) {
        break missingId;
      }

      id = R.id.open_book;
      Button openBookButton = ViewBindings.findChildViewById(rootView, id);
      if (openBookButton == null) {
        break missingId;
      }

      id = R.id.open_clear_storage;
      Button openClearStorageButton = ViewBindings.findChildViewById(rootView, id);
      if (openClearStorageButton == null) {
        break missingId;
      }

      id = R.id.panel_storage;
      LinearLayout panelStorageLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelStorageLayout == null) {
        break missingId;
      }

      // The ids in this layout are snake_case, while the fields use camelCase names with a type
      // suffix. A renamed id has to be changed both here and in the layout.
      id = R.id.person_stub;
      AsyncViewStub personStub = ViewBindings.findChildViewById(rootView, id);
      if (personStub == null) {
        break missingId;
      }

      id = R.id.rolling;
      RollingTextView rollingText = ViewBindings.findChildViewById(rootView, id);
      if (rollingText == null) {
        break missingId;
      }

      id = R.id.sdk;
      AppCompatSpinner sdkSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sdkSpinner == null) {
        break missingId;
      }

      id = R.id.test_ad_debug;
      Button testAdDebugButton = ViewBindings.findChildViewById(rootView, id);
      if (testAdDebugButton == null) {
        break missingId;
      }

      id = R.id.test_idle;
      Button testIdleButton = ViewBindings.findChildViewById(rootView, id);
      if (testIdleButton == null) {
        break missingId;
      }

      id = R.id.test_start_activity;
      Button testStartActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (testStartActivityButton == null) {
        break missingId;
      }

      id = R.id.test_storage;
      Button testStorageButton = ViewBindings.findChildViewById(rootView, id);
      if (testStorageButton == null) {
        break missingId;
      }

      id = R.id.test_text;
      TextView testTextView = ViewBindings.findChildViewById(rootView, id);
      if (testTextView == null) {
        break missingId;
      }

      id = R.id.txt_ndaction;
      EditText txtNdactionEdit = ViewBindings.findChildViewById(rootView, id);
      if (txtNdactionEdit == null) {
        break missingId;
      }

      id = R.id.ump_device_group;
      LinearLayout umpDeviceGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (umpDeviceGroupLayout == null) {
        break missingId;
      }

      id = R.id.ump_reset;
      TextView umpResetText = ViewBindings.findChildViewById(rootView, id);
      if (umpResetText == null) {
        break missingId;
      }

      id = R.id.ump_test_et;
      EditText umpTestEdit = ViewBindings.findChildViewById(rootView, id);
      if (umpTestEdit == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the next statement means all 32 children were found.
      id = R.id.ump_test_save;
      Button umpTestSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (umpTestSaveButton == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The ScrollView cast is the only
      // step left that can fail.
      return new ActivityTestBinding((ScrollView) rootView, adIdEdit, addShelfButton, adTypeSpinner,
          anrButton, btnNdactionButton, closeClearStorageButton, containerLayout, crashButton,
          headerStub, inflateButton, llLoadLayout, llLoad1Layout, llNdactionLayout, loadButton,
          loadadButton, msgStorageText, openBookButton, openClearStorageButton, panelStorageLayout,
          personStub, rollingText, sdkSpinner, testAdDebugButton, testIdleButton,
          testStartActivityButton, testStorageButton, testTextView, txtNdactionEdit,
          umpDeviceGroupLayout, umpResetText, umpTestEdit, umpTestSaveButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // If the id has no resource entry, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id therefore fails when it is bound, not later when a field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
