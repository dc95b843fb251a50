package com.tormelin.frame.window;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog built from a content view and a view holder that its subclass makes; the holder binds
 * the views of the content once, when the dialog is created.
 */
public abstract class DialogBase<H extends DialogBase.ViewBinder> extends Dialog {

    /** Looks up the views of a dialog's content. */
    public interface ViewBinder {
        void bind(View root);
    }

    private final View contentView;
    private final H viewHolder;

    public DialogBase(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = createContentView(context);
        setContentView(contentView);
        viewHolder = createViewHolder();
        viewHolder.bind(contentView);
    }

    protected abstract View createContentView(Context context);

    protected abstract H createViewHolder();

    public H getViewHolder() {
        return viewHolder;
    }

    public View getContentView() {
        return contentView;
    }
}
