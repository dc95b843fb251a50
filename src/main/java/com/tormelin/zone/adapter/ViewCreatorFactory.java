/*
 * Looks up the creator that builds the view for a given StyleItem type.
 */
package com.tormelin.zone.adapter;

import com.tormelin.zone.adapter.creator.ViewHolderCreator;

/**
 * 由类型{@link StyleItem#styleType } 找到相应的界面构建
 */
public interface ViewCreatorFactory {

	public ViewHolderCreator createViewCreator(int itemType);

}
