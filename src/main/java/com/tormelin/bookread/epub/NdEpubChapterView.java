/*
 * Builds one row of an EPUB chapter list in code: a tree icon, hidden until setHasChild(true),
 * then the chapter title. The row's list position is stored as the icon's view id, so the listener
 * passed to setClickListener can read it through getId(); setPosition changes that id.
 */
package com.tormelin.bookread.epub;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;

public class NdEpubChapterView extends LinearLayout
{

	public TextView titleView = null;
	public TextView treeIconView = null;

	public NdEpubChapterView(Context context, int position)
	{
		super(context);
		this.setGravity(Gravity.CENTER_VERTICAL);
		treeIconView = new TextView(context);
		treeIconView.setId(position);
		treeIconView.setBackgroundDrawable(null);
		treeIconView.setVisibility(View.GONE);
		treeIconView.setClickable(false);
		treeIconView.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams treeIconLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.addView(treeIconView, treeIconLayout);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				17.0F);
		titleView.setTextColor(Color.BLACK);
		titleView.setClickable(false);
		titleView.setMaxLines(2);
		// Top-level titles show up to two lines; setIsChild switches a child entry to a single
		// line and back.
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setBackgroundDrawable(null);
		// Weight 1 lets the title fill the width left after the icon.
		LinearLayout.LayoutParams chapterNameLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 1.0f);
		this.addView(titleView, chapterNameLayout);
	}

	public void setChapterName(String str)
	{
		titleView.setText(str);
	}

	public void setClickListener(View.OnClickListener listener)
	{
		treeIconView.setOnClickListener(listener);
	}

	public void setColor(int textColor)
	{
		titleView.setTextColor(textColor);
	}

	public void setColor(ColorStateList textColor)
	{
		titleView.setTextColor(textColor);
	}

	/**
	 * Only changes the icon's background; the icon stays hidden unless setHasChild(true) was
	 * called.
	 */
	public void setExpanded(boolean expanded)
	{
		if (expanded)
		{
			treeIconView.setBackgroundResource(R.drawable.tree_expanded);
		} else
		{
			treeIconView.setBackgroundResource(R.drawable.tree_unexpanded);
		}
	}

	public void setHasChild(boolean hasChild)
	{
		if (hasChild)
		{
			treeIconView.setVisibility(View.VISIBLE);
		} else
		{
			treeIconView.setVisibility(View.GONE);
		}
	}

	public void setIsChild(boolean isChild)
	{
		if (isChild)
		{
			titleView.setSingleLine();
		} else
		{
			titleView.setMaxLines(2);
		}
	}

	public void setPosition(int position)
	{
		treeIconView.setId(position);
	}

}
