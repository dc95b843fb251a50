/*
 * Lays out children as a ConstraintLayout, turns on its own onDraw pass in every constructor, and
 * keeps a ReadParagraph reference set through setTxtParagraph.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class NewPayInfoView extends ConstraintLayout {
    public ReadParagraph txtParagraph;

    public NewPayInfoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewPayInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewPayInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NewPayInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this, so views made in code and from XML both end up with drawing
     * enabled.
     */
    private void initView(Context context){
        // ViewGroups skip onDraw by default; clearing willNotDraw makes the framework call it.
        setWillNotDraw(false);
    }

    public void setTxtParagraph(ReadParagraph txtParagraph) {
        this.txtParagraph = txtParagraph;
    }

    public void refresh() {
    }
}
