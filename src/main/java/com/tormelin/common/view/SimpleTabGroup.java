/*
 * A tab group whose tabs are plain TextViews: the title becomes the text, the colour state list
 * becomes the text colour, and gravity and size are applied directly.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tab 容器组件
 *
 */
public class SimpleTabGroup extends AbstractTabGroup<TextView> {

    public SimpleTabGroup(Context context) {
        this(context,null);
    }

    public SimpleTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTabGravity(TextView mTextView, int gravity) {
        mTextView.setGravity(gravity);
    }

    @Override
    public void setTabTextSize(TextView view,int textSize) {
        // TextView.setTextSize(float) reads the value in scaled sp units, not pixels.
        view.setTextSize(textSize);
    }

    @Override
    public void bindTab(TextView mTextView, TabItem tabItem, int tabIndex) {
        mTextView.setText(tabItem.title);
    }

    @Override
    public TextView createTabView() {
        return new TextView(getContext());
    }

    @Override
    public void applyTitleColorStateList(TextView mTextView, ColorStateList titleColors) {
        mTextView.setTextColor(titleColors);
    }

}
