/*
 * Binds the views of the style_comment_newest_ebase layout to typed final fields, so callers can
 * reach each child without doing their own lookups. There are two ways in: call inflate, which
 * builds the layout, optionally attaches it to a parent and then calls bind, or call bind directly
 * on a view that already holds this layout. bind looks up all thirty-four required child ids in a
 * fixed order and stops at the first one that is absent, throwing with that id's resource name.
 * Only when every id is found does it build the object, whose fields then point into that one view
 * tree and never change.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.view.ILinearLayout;
import com.tormelin.zone.style.view.StyleBookCoverView;

/**
 * Holds one instance per inflated comment layout; every field is final and set only by the
 * constructor, so a new view tree needs a new binding.
 */
public final class StyleCommentNewestEbaseBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the passed view to RelativeLayout, so a different root class
   * makes bind fail with ClassCastException, but only after every id has been found.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView appCover;

  @NonNull
  public final UserHeadView avatar;

  /**
   * Looked up under the id bottom; field names here do not always match the layout ids, as with
   * cover, top and replyImageView.
   */
  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView chapterName;

  /**
   * Keeps pointing at the stub; once ViewStub.inflate runs, the stub leaves the tree and the new
   * content is reachable only through what inflate returns.
   */
  @NonNull
  public final ViewStub childPanel;

  @NonNull
  public final TextView commentTitle;

  @NonNull
  public final TextView content;

  @NonNull
  public final StyleBookCoverView coverView;

  @NonNull
  public final TextView extend;

  @NonNull
  public final ImageView newsCover;

  @NonNull
  public final TextView note;

  @NonNull
  public final ILinearLayout panelInfo;

  @NonNull
  public final LinearLayout panelLeft;

  @NonNull
  public final LinearLayout panelRight;

  @NonNull
  public final ImageView replyImage;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView statInfo;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView subTitleNew;

  @NonNull
  public final ImageView subTitleNew1;

  @NonNull
  public final ImageView subTitleNew2;

  @NonNull
  public final ImageView subTitleNew3;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final TextView userName;

  /**
   * vip1 to vip8 come from the ids vip_1 to vip_8; each one is required, so removing any of them
   * from the layout makes bind throw.
   */
  @NonNull
  public final ImageView vip1;

  @NonNull
  public final ImageView vip2;

  @NonNull
  public final ImageView vip3;

  @NonNull
  public final ImageView vip4;

  @NonNull
  public final ImageView vip5;

  @NonNull
  public final ImageView vip6;

  @NonNull
  public final ImageView vip7;

  @NonNull
  public final ImageView vip8;

  @NonNull
  public final LinearLayout vipStar;

  @NonNull
  public final ImageView vipV;

  /**
   * Takes views that are already resolved and does no checks of its own, so views from another
   * tree are not caught here.
   */
  public StyleCommentNewestEbaseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appCover, @NonNull UserHeadView avatar, @NonNull LinearLayout bottomPanel,
      @NonNull TextView chapterName, @NonNull ViewStub childPanel, @NonNull TextView commentTitle,
      @NonNull TextView content, @NonNull StyleBookCoverView coverView, @NonNull TextView extend,
      @NonNull ImageView newsCover, @NonNull TextView note, @NonNull ILinearLayout panelInfo,
      @NonNull LinearLayout panelLeft, @NonNull LinearLayout panelRight,
      @NonNull ImageView replyImage, @NonNull TextView score, @NonNull TextView statInfo,
      @NonNull TextView subTitle, @NonNull TextView subTitleNew, @NonNull ImageView subTitleNew1,
      @NonNull ImageView subTitleNew2, @NonNull ImageView subTitleNew3,
      @NonNull LinearLayout topPanel, @NonNull TextView userName, @NonNull ImageView vip1,
      @NonNull ImageView vip2, @NonNull ImageView vip3, @NonNull ImageView vip4,
      @NonNull ImageView vip5, @NonNull ImageView vip6, @NonNull ImageView vip7,
      @NonNull ImageView vip8, @NonNull LinearLayout vipStar, @NonNull ImageView vipV) {
    this.rootView = rootView;
    this.appCover = appCover;
    this.avatar = avatar;
    this.bottomPanel = bottomPanel;
    this.chapterName = chapterName;
    this.childPanel = childPanel;
    this.commentTitle = commentTitle;
    this.content = content;
    this.coverView = coverView;
    this.extend = extend;
    this.newsCover = newsCover;
    this.note = note;
    this.panelInfo = panelInfo;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.replyImage = replyImage;
    this.score = score;
    this.statInfo = statInfo;
    this.subTitle = subTitle;
    this.subTitleNew = subTitleNew;
    this.subTitleNew1 = subTitleNew1;
    this.subTitleNew2 = subTitleNew2;
    this.subTitleNew3 = subTitleNew3;
    this.topPanel = topPanel;
    this.userName = userName;
    this.vip1 = vip1;
    this.vip2 = vip2;
    this.vip3 = vip3;
    this.vip4 = vip4;
    this.vip5 = vip5;
    this.vip6 = vip6;
    this.vip7 = vip7;
    this.vip8 = vip8;
    this.vipStar = vipStar;
    this.vipV = vipV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the target parent is known.
   */
  @NonNull
  public static StyleCommentNewestEbaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is then used for addView.
   */
  @NonNull
  public static StyleCommentNewestEbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here. Passing parent still lets the inflater build layout params for it,
    // and with false the inflater returns the inflated root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.style_comment_newest_ebase, parent, false);
    if (attachToParent) {
      // Adds the root with the layout params the inflater created from parent.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while the view is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static StyleCommentNewestEbaseBinding bind(@NonNull View rootView) {
    // Holds the id being checked; after a break it is the first id that was not found, and the
    // code after the block reports it.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path, while success returns
    // from inside it. Ids are checked in the order written: if both top and vip_3 were missing,
    // the message would name top, because top is checked first.
    missingId: {
      id = R.id.app_cover;
      // findChildViewById searches below rootView, not rootView itself, and returns null when the
      // id is absent. A view of the wrong class fails with ClassCastException at this assignment,
      // not on the null path.
      ImageView appCover = ViewBindings.findChildViewById(rootView, id);
      if (appCover == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserHeadView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.child_panel;
      // Only the stub is required; its inflated content does not exist yet and is not part of this
      // binding.
      ViewStub childPanel = ViewBindings.findChildViewById(rootView, id);
      if (childPanel == null) {
        break missingId;
      }

      id = R.id.commentTitle;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      StyleBookCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.extend;
      TextView extend = ViewBindings.findChildViewById(rootView, id);
      if (extend == null) {
        break missingId;
      }

      id = R.id.news_cover;
      ImageView newsCover = ViewBindings.findChildViewById(rootView, id);
      if (newsCover == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.panel_info;
      ILinearLayout panelInfo = ViewBindings.findChildViewById(rootView, id);
      if (panelInfo == null) {
        break missingId;
      }

      id = R.id.panel_left;
      LinearLayout panelLeft = ViewBindings.findChildViewById(rootView, id);
      if (panelLeft == null) {
        break missingId;
      }

      id = R.id.panel_right;
      LinearLayout panelRight = ViewBindings.findChildViewById(rootView, id);
      if (panelRight == null) {
        break missingId;
      }

      id = R.id.replyImageView;
      ImageView replyImage = ViewBindings.findChildViewById(rootView, id);
      if (replyImage == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.statInfo;
      TextView statInfo = ViewBindings.findChildViewById(rootView, id);
      if (statInfo == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.subTitle_new;
      TextView subTitleNew = ViewBindings.findChildViewById(rootView, id);
      if (subTitleNew == null) {
        break missingId;
      }

      id = R.id.subTitle_new1;
      ImageView subTitleNew1 = ViewBindings.findChildViewById(rootView, id);
      if (subTitleNew1 == null) {
        break missingId;
      }

      id = R.id.subTitle_new2;
      ImageView subTitleNew2 = ViewBindings.findChildViewById(rootView, id);
      if (subTitleNew2 == null) {
        break missingId;
      }

      id = R.id.subTitle_new3;
      ImageView subTitleNew3 = ViewBindings.findChildViewById(rootView, id);
      if (subTitleNew3 == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vip_1;
      ImageView vip1 = ViewBindings.findChildViewById(rootView, id);
      if (vip1 == null) {
        break missingId;
      }

      id = R.id.vip_2;
      ImageView vip2 = ViewBindings.findChildViewById(rootView, id);
      if (vip2 == null) {
        break missingId;
      }

      id = R.id.vip_3;
      ImageView vip3 = ViewBindings.findChildViewById(rootView, id);
      if (vip3 == null) {
        break missingId;
      }

      id = R.id.vip_4;
      ImageView vip4 = ViewBindings.findChildViewById(rootView, id);
      if (vip4 == null) {
        break missingId;
      }

      id = R.id.vip_5;
      ImageView vip5 = ViewBindings.findChildViewById(rootView, id);
      if (vip5 == null) {
        break missingId;
      }

      id = R.id.vip_6;
      ImageView vip6 = ViewBindings.findChildViewById(rootView, id);
      if (vip6 == null) {
        break missingId;
      }

      id = R.id.vip_7;
      ImageView vip7 = ViewBindings.findChildViewById(rootView, id);
      if (vip7 == null) {
        break missingId;
      }

      id = R.id.vip_8;
      ImageView vip8 = ViewBindings.findChildViewById(rootView, id);
      if (vip8 == null) {
        break missingId;
      }

      id = R.id.vip_star;
      LinearLayout vipStar = ViewBindings.findChildViewById(rootView, id);
      if (vipStar == null) {
        break missingId;
      }

      id = R.id.vip_v;
      ImageView vipV = ViewBindings.findChildViewById(rootView, id);
      if (vipV == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups succeeded; the cast of rootView to
      // RelativeLayout happens here, last.
      return new StyleCommentNewestEbaseBinding((RelativeLayout) rootView, appCover, avatar,
          bottomPanel, chapterName, childPanel, commentTitle, content, coverView, extend, newsCover,
          note, panelInfo, panelLeft, panelRight, replyImage, score, statInfo, subTitle,
          subTitleNew, subTitleNew1, subTitleNew2, subTitleNew3, topPanel, userName, vip1, vip2,
          vip3, vip4, vip5, vip6, vip7, vip8, vipStar, vipV);
    }
    // getResourceName turns the saved id into its full package:type/entry name for the message; it
    // throws Resources.NotFoundException if rootView's resources have no name for the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so inflate and bind never hand
    // back a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
