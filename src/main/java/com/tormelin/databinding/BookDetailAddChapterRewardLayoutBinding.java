/*
 * Binds book_detail_add_chapter_reward_layout: a ConstraintLayout root with a title text, an arrow
 * image, a UserHeadView and a tip text. Callers get a binding from inflate, which inflates the
 * layout and passes the root on, or from bind on an existing root. bind resolves the four children
 * in order and throws for the first ID it cannot find, so it never returns a partly filled
 * binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class BookDetailAddChapterRewardLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView addChapterTitleText;

    @NonNull
    public final ImageView arrowImage;

    /**
     * Typed as the app's UserHeadView, so the view under ID header must be of that type for the
     * assignment in bind to succeed.
     */
    @NonNull
    public final UserHeadView headerView;

    @NonNull
    public final TextView tipNowText;

    /**
     * Stores the given views without checks. bind is the path that ensures each one was found.
     */
    public BookDetailAddChapterRewardLayoutBinding(@NonNull ConstraintLayout rootView,
                                                   @NonNull TextView addChapterTitleText,
                                                   @NonNull ImageView arrowImage,
                                                   @NonNull UserHeadView headerView,
                                                   @NonNull TextView tipNowText) {
        this.rootView = rootView;
        this.addChapterTitleText = addChapterTitleText;
        this.arrowImage = arrowImage;
        this.headerView = headerView;
        this.tipNowText = tipNowText;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookDetailAddChapterRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailAddChapterRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the root itself afterwards, so attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.book_detail_add_chapter_reward_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookDetailAddChapterRewardLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first, and after a failed check the code past the block turns that
        // id into a resource name. For example, an absent tip_now leaves id on tip_now after the
        // first three lookups succeed.
        missingId: {
            id = R.id.add_chapter_title_tv;
            TextView addChapterTitleText = ViewBindings.findChildViewById(rootView, id);
            if (addChapterTitleText == null) {
                break missingId;
            }

            id = R.id.arrow;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.header;
            UserHeadView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.tip_now;
            TextView tipNowText = ViewBindings.findChildViewById(rootView, id);
            if (tipNowText == null) {
                break missingId;
            }

            return new BookDetailAddChapterRewardLayoutBinding((ConstraintLayout) rootView,
                    addChapterTitleText, arrowImage, headerView, tipNowText);
        }
        // Reached only through a break, because the block otherwise returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
