/*
 * Maps an item type to a new creator instance by scanning the parallel TYPES and CREATORS tables,
 * and never returns null.
 */
package com.tormelin.zone.adapter;

import com.tormelin.zone.adapter.creator.EmptyCreator3;
import com.tormelin.zone.adapter.creator.ViewHolderCreator;

/**
 * 通过类型 返回相应的构建者
 */
public class DefaultViewCreatorFactory implements ViewCreatorFactory {

	@Override
	public ViewHolderCreator createViewCreator(int type) {

		ViewHolderCreator result = null;
		// Only the first 150 entries are scanned. If a matching class fails to instantiate, the
		// scan goes on to later matches.
		for (int j = 0; j < 150; j++) {
			if (PortalItemTypes.TYPES[j] == type) {
				try {
					result = (ViewHolderCreator) PortalItemTypes.CREATORS[j].newInstance();
					break;
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return result == null ? new EmptyCreator3() : result;
	}

}
