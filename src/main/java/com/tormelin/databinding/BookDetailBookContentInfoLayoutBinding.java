/*
 * Binds book_detail_book_content_info_layout, a FrameLayout root whose only bound child is an
 * AsyncViewStub under ID content. inflate creates the layout and passes its root to bind. bind
 * finds the stub and throws a NullPointerException naming content when it is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class BookDetailBookContentInfoLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Views the stub produces later are not fields of this binding.
     */
    @NonNull
    public final AsyncViewStub contentStub;

    public BookDetailBookContentInfoLayoutBinding(@NonNull FrameLayout rootView,
                                                  @NonNull AsyncViewStub contentStub) {
        this.rootView = rootView;
        this.contentStub = contentStub;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookDetailBookContentInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailBookContentInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params during inflation. Attaching is done in the branch
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.book_detail_book_content_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookDetailBookContentInfoLayoutBinding bind(@NonNull View rootView) {
        // There is only one lookup, so the error path can report only content.
        int id;
        missingId: {
            id = R.id.content;
            AsyncViewStub contentStub = ViewBindings.findChildViewById(rootView, id);
            if (contentStub == null) {
                break missingId;
            }

            // Requires a FrameLayout root; another root type throws ClassCastException before the
            // binding is built.
            return new BookDetailBookContentInfoLayoutBinding((FrameLayout) rootView, contentStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
