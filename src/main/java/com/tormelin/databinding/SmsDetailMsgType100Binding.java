/*
 * Holds direct references to the views of the sms_detail_msg_type_100 layout so callers can reach
 * them without repeated lookups. inflate adds the layout's views straight into a parent the caller
 * supplies, then passes that parent to bind. bind finds eight required children by ID and throws a
 * NullPointerException naming the first one that is absent. The parent given to inflate becomes
 * the root, so the binding and the parent share one view tree.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class SmsDetailMsgType100Binding implements ViewBinding {
  /**
   * Typed as a plain View; when built through inflate it is the caller's parent group, not a view
   * created for this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final View dividerVote;

  @NonNull
  public final TextView help;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView link;

  @NonNull
  public final TextView noHelp;

  @NonNull
  public final LinearLayout panelVote;

  @NonNull
  public final LinearLayout smsPanel;

  public SmsDetailMsgType100Binding(@NonNull View rootView, @NonNull TextView content,
      @NonNull View dividerVote, @NonNull TextView help, @NonNull ImageView image,
      @NonNull TextView link, @NonNull TextView noHelp, @NonNull LinearLayout panelVote,
      @NonNull LinearLayout smsPanel) {
    this.rootView = rootView;
    this.content = content;
    this.dividerVote = dividerVote;
    this.help = help;
    this.image = image;
    this.link = link;
    this.noHelp = noHelp;
    this.panelVote = panelVote;
    this.smsPanel = smsPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsDetailMsgType100Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is needed because the layout is always inflated into parent, so with no parent
    // there is nothing to attach to or search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind searches parent
    // rather than a separate returned view.
    inflater.inflate(R.layout.sms_detail_msg_type_100, parent);
    return bind(parent);
  }

  @NonNull
  public static SmsDetailMsgType100Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the missing
    // view's ID; the return inside the block runs only when all eight are found.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider_vote;
      View dividerVote = ViewBindings.findChildViewById(rootView, id);
      if (dividerVote == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.no_help;
      TextView noHelp = ViewBindings.findChildViewById(rootView, id);
      if (noHelp == null) {
        break missingId;
      }

      id = R.id.panel_vote;
      LinearLayout panelVote = ViewBindings.findChildViewById(rootView, id);
      if (panelVote == null) {
        break missingId;
      }

      // smsPanel is bound from the ID sms_, not from an ID spelled like the field.
      id = R.id.sms_;
      LinearLayout smsPanel = ViewBindings.findChildViewById(rootView, id);
      if (smsPanel == null) {
        break missingId;
      }

      return new SmsDetailMsgType100Binding(rootView, content, dividerVote, help, image, link,
          noHelp, panelVote, smsPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
