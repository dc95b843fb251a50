/*
 * A tab group whose tabs are IconView instances. Each tab is created square at iconSize, its title
 * is handed to setIcon, and its size and colours go through IconView's label setters.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.tormelin.zone.style.view.IconView;

import app.data.AppUtils;

/**
 * Tab 容器组件
 *
 */
public class SimpleIconViewTabGroup extends AbstractTabGroup<IconView> {

    public int iconSize = 0;

    public SimpleIconViewTabGroup(Context context) {
        this(context,null);
    }

    public SimpleIconViewTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTabGravity(IconView mTextView, int gravity) {
        mTextView.setGravity(gravity);
    }

    @Override
    public void setTabTextSize(IconView view,int textSize) { view.setLabelTextSize(textSize); }

    @Override
    public void bindTab(IconView mTextView, TabItem tabItem, int tabIndex) {
        // The tab title is passed to setIcon rather than set as text.
        mTextView.setIcon(tabItem.title);
    }

    @Override
    public IconView createTabView() {
        IconView view = new IconView(getContext());
        // iconSize 0 means unset: the first tab created fixes it at 18 dp in pixels for this
        // group, and later tabs reuse it. A nonzero value set beforehand is used as it is.
        if(iconSize == 0){
            iconSize = AppUtils.dpToPxCtx(getContext(),18.0F);
        }
        view.setIconShape(iconSize,iconSize);
        return view;
    }

    @Override
    public void applyTitleColorStateList(IconView mTextView, ColorStateList colors) {
        mTextView.setLabelColor(colors);
    }

}
