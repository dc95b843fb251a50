/*
 * Holds typed references to the views of the activity_qa_config_main_layout resource, whose root
 * is a LinearLayout. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated tree to bind. Both paths end in bind, which looks up twenty-six child
 * views by id and hands them, with the root, to the constructor. Every field is final and set
 * once, and getRoot returns the same root the lookups searched.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActivityQaConfigMainLayoutBinding implements ViewBinding {
  /**
   * The root of the tree. bind casts to LinearLayout, so a tree with any other root type fails
   * there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView adSourceTest;

  @NonNull
  public final TextView adSuccessText;

  @NonNull
  public final TextView allSwitch;

  @NonNull
  public final TextView anrTest;

  @NonNull
  public final TextView crashTest;

  @NonNull
  public final TextView envBtnSave;

  @NonNull
  public final AppCompatSpinner envSpinner;

  @NonNull
  public final TextView envText;

  /**
   * A Guideline is looked up like any other child. Removing it from the layout makes bind fail
   * even though it draws nothing.
   */
  @NonNull
  public final Guideline middleLine;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView netRetryText;

  @NonNull
  public final TextView packText;

  @NonNull
  public final TextView pageJump;

  @NonNull
  public final TextView preLoadLogText;

  @NonNull
  public final TextView readScreenShotText;

  @NonNull
  public final TextView reportBtnSave;

  @NonNull
  public final AppCompatSpinner reportEnvSpinner;

  @NonNull
  public final TextView reportEnvText;

  @NonNull
  public final TextView requestLogText;

  @NonNull
  public final TextView restartApp;

  /**
   * The six SwitchCompat fields are bound as their concrete type. findChildViewById returns a
   * generic type, so a view of another class under one of these ids fails as a ClassCastException
   * at the assignment in bind, not as null.
   */
  @NonNull
  public final SwitchCompat scAdSuccess;

  @NonNull
  public final SwitchCompat scNetRetry;

  @NonNull
  public final SwitchCompat scPack;

  @NonNull
  public final SwitchCompat scPreLoadLog;

  @NonNull
  public final SwitchCompat scReadScreenShot;

  @NonNull
  public final SwitchCompat scRequestLog;

  /**
   * Stores the views as given, without checking them. bind is the path that ensures each one is
   * non-null and comes from rootView's tree, so direct callers must supply that themselves.
   */
  public ActivityQaConfigMainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adSourceTest, @NonNull TextView adSuccessText, @NonNull TextView allSwitch,
      @NonNull TextView anrTest, @NonNull TextView crashTest, @NonNull TextView envBtnSave,
      @NonNull AppCompatSpinner envSpinner, @NonNull TextView envText, @NonNull Guideline middleLine,
      @NonNull NavigationBar navigationBar, @NonNull TextView netRetryText,
      @NonNull TextView packText, @NonNull TextView pageJump, @NonNull TextView preLoadLogText,
      @NonNull TextView readScreenShotText, @NonNull TextView reportBtnSave,
      @NonNull AppCompatSpinner reportEnvSpinner, @NonNull TextView reportEnvText,
      @NonNull TextView requestLogText, @NonNull TextView restartApp,
      @NonNull SwitchCompat scAdSuccess, @NonNull SwitchCompat scNetRetry,
      @NonNull SwitchCompat scPack, @NonNull SwitchCompat scPreLoadLog,
      @NonNull SwitchCompat scReadScreenShot, @NonNull SwitchCompat scRequestLog) {
    this.rootView = rootView;
    this.adSourceTest = adSourceTest;
    this.adSuccessText = adSuccessText;
    this.allSwitch = allSwitch;
    this.anrTest = anrTest;
    this.crashTest = crashTest;
    this.envBtnSave = envBtnSave;
    this.envSpinner = envSpinner;
    this.envText = envText;
    this.middleLine = middleLine;
    this.navigationBar = navigationBar;
    this.netRetryText = netRetryText;
    this.packText = packText;
    this.pageJump = pageJump;
    this.preLoadLogText = preLoadLogText;
    this.readScreenShotText = readScreenShotText;
    this.reportBtnSave = reportBtnSave;
    this.reportEnvSpinner = reportEnvSpinner;
    this.reportEnvText = reportEnvText;
    this.requestLogText = requestLogText;
    this.restartApp = restartApp;
    this.scAdSuccess = scAdSuccess;
    this.scNetRetry = scNetRetry;
    this.scPack = scPack;
    this.scPreLoadLog = scPreLoadLog;
    this.scReadScreenShot = scReadScreenShot;
    this.scRequestLog = scRequestLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflater has no container from which to derive layout params for the
   * root. The caller sets them or adds the view to a container later.
   */
  @NonNull
  public static ActivityQaConfigMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static ActivityQaConfigMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent. The explicit addView below then decides whether the view is attached.
    View root = inflater.inflate(R.layout.activity_qa_config_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing id throws when the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Looks the views up in a fixed order and stops at the first one that is absent. The labelled
   * block gives every failure one shared exit, which turns the last id tried into a readable
   * error.
   */
  @NonNull
  public static ActivityQaConfigMainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if ad_source_test is found but ad_success_text is not, id still holds
    // R.id.ad_success_text when the break leaves the block. The exception then names that
    // resource, and no later lookup runs.
    missingId: {
      id = R.id.ad_source_test;
      TextView adSourceTest = ViewBindings.findChildViewById(rootView, id);
      if (adSourceTest == null) {
        break missingId;
      }

      id = R.id.ad_success_text;
      TextView adSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (adSuccessText == null) {
        break missingId;
      }

      id = R.id.all_switch;
      TextView allSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allSwitch == null) {
        break missingId;
      }

      id = R.id.anr_test;
      TextView anrTest = ViewBindings.findChildViewById(rootView, id);
      if (anrTest == null) {
        break missingId;
      }

      id = R.id.crash_test;
      TextView crashTest = ViewBindings.findChildViewById(rootView, id);
      if (crashTest == null) {
        break missingId;
      }

      id = R.id.env_btn_save;
      TextView envBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (envBtnSave == null) {
        break missingId;
      }

      id = R.id.env_spinner;
      AppCompatSpinner envSpinner = ViewBindings.findChildViewById(rootView, id);
      if (envSpinner == null) {
        break missingId;
      }

      id = R.id.env_text;
      TextView envText = ViewBindings.findChildViewById(rootView, id);
      if (envText == null) {
        break missingId;
      }

      id = R.id.middle_line;
      Guideline middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      // This id is camelCase, unlike the snake_case ids around it. Keep it spelled exactly as in
      // the layout.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.net_retry_text;
      TextView netRetryText = ViewBindings.findChildViewById(rootView, id);
      if (netRetryText == null) {
        break missingId;
      }

      id = R.id.pack_text;
      TextView packText = ViewBindings.findChildViewById(rootView, id);
      if (packText == null) {
        break missingId;
      }

      id = R.id.page_jump;
      TextView pageJump = ViewBindings.findChildViewById(rootView, id);
      if (pageJump == null) {
        break missingId;
      }

      id = R.id.pre_load_log_text;
      TextView preLoadLogText = ViewBindings.findChildViewById(rootView, id);
      if (preLoadLogText == null) {
        break missingId;
      }

      id = R.id.read_screen_shot_text;
      TextView readScreenShotText = ViewBindings.findChildViewById(rootView, id);
      if (readScreenShotText == null) {
        break missingId;
      }

      id = R.id.report_btn_save;
      TextView reportBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (reportBtnSave == null) {
        break missingId;
      }

      id = R.id.report_env_spinner;
      AppCompatSpinner reportEnvSpinner = ViewBindings.findChildViewById(rootView, id);
      if (reportEnvSpinner == null) {
        break missingId;
      }

      id = R.id.report_env_text;
      TextView reportEnvText = ViewBindings.findChildViewById(rootView, id);
      if (reportEnvText == null) {
        break missingId;
      }

      id = R.id.request_log_text;
      TextView requestLogText = ViewBindings.findChildViewById(rootView, id);
      if (requestLogText == null) {
        break missingId;
      }

      id = R.id.restart_app;
      TextView restartApp = ViewBindings.findChildViewById(rootView, id);
      if (restartApp == null) {
        break missingId;
      }

      id = R.id.sc_ad_success;
      SwitchCompat scAdSuccess = ViewBindings.findChildViewById(rootView, id);
      if (scAdSuccess == null) {
        break missingId;
      }

      id = R.id.sc_net_retry;
      SwitchCompat scNetRetry = ViewBindings.findChildViewById(rootView, id);
      if (scNetRetry == null) {
        break missingId;
      }

      id = R.id.sc_pack;
      SwitchCompat scPack = ViewBindings.findChildViewById(rootView, id);
      if (scPack == null) {
        break missingId;
      }

      id = R.id.sc_pre_load_log;
      SwitchCompat scPreLoadLog = ViewBindings.findChildViewById(rootView, id);
      if (scPreLoadLog == null) {
        break missingId;
      }

      id = R.id.sc_read_screen_shot;
      SwitchCompat scReadScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (scReadScreenShot == null) {
        break missingId;
      }

      id = R.id.sc_request_log;
      SwitchCompat scRequestLog = ViewBindings.findChildViewById(rootView, id);
      if (scRequestLog == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups found a view. The cast requires the root passed
      // in to be a LinearLayout.
      return new ActivityQaConfigMainLayoutBinding((LinearLayout) rootView, adSourceTest,
          adSuccessText, allSwitch, anrTest, crashTest, envBtnSave, envSpinner, envText,
          middleLine, navigationBar, netRetryText, packText, pageJump, preLoadLogText,
          readScreenShotText, reportBtnSave, reportEnvSpinner, reportEnvText, requestLogText,
          restartApp, scAdSuccess, scNetRetry, scPack, scPreLoadLog, scReadScreenShot,
          scRequestLog);
    }
    // getResourceName gives the package:type/entry form of the id, for example ending in
    // id/ad_success_text. The message therefore points straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
