/*
 * Same refresh frame as RefreshGroup, except that the error panel is detached right after the base
 * constructor adds it. The error-panel methods overridden here throw UnsupportedOperationException
 * instead of running.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.util.AttributeSet;

public class RefreshLayout extends RefreshGroup
{
	public RefreshLayout(Context context)
	{
		this(context, null);
	}

	public RefreshLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RefreshLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setupEmpty();
		setupDefaults();
	}

	private void setupEmpty()
	{
	}

	private void setupDefaults()
	{
		// The errorView field stays set, so setErrorMessage2, which is not overridden, still
		// updates the detached panel.
		removeErrorView();
	}

	/**
	 * The base class's showErrorPanel, hideErrorPanel and setDefaultErrorMessage call these
	 * overrides, so they throw as well.
	 */
	@Override
	@Deprecated
	public void resetErrorMessage()
	{
		throw new UnsupportedOperationException("Required method resetErrorMessage was deprecated.");
	}

	@Override
	@Deprecated
	public void showErrorView()
	{
		throw new UnsupportedOperationException("Required method showErrorView was deprecated.");
	}

	@Override
	@Deprecated
	public void hideErrorView()
	{
		throw new UnsupportedOperationException("Required method hideErrorView was deprecated.");
	}

	/**
	 * 判断错误信息View是否正在显示
	 */
	@Override
	@Deprecated
	public boolean isErrorViewShowing()
	{
		throw new UnsupportedOperationException("Required method isErrorViewShow was deprecated.");
	}

	/**
	 * 设置错误信息图标
	 */
	@Override
	@Deprecated
	public void setErrorImage(int resId)
	{
		throw new UnsupportedOperationException("Required method setErrorImage was deprecated.");
	}

	/**
	 * 设置错误信息
	 */
	@Override
	@Deprecated
	public void setErrorMessage(String msg)
	{
		throw new UnsupportedOperationException("Required method setErrorMessage was deprecated.");
	}
}
