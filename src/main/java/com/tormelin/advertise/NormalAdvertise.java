/*
 * Base for ads shown into a container. loadAd does nothing unless overridden; showAd must be
 * implemented.
 */
package com.tormelin.advertise;

import android.os.Bundle;
import android.view.ViewGroup;

public abstract class NormalAdvertise extends AdvertiseBase {

	public NormalAdvertise() {
		super(0);
	}

	// 默认不处理
	public void loadAd(AdContainerProvider provider, Bundle bundle, NormalAdvertiseListener<NormalAdvertise> listener) {
	}

	public abstract void showAd(ViewGroup container, Bundle bundle, NormalAdvertiseListener<NormalAdvertise> listener);

	/**
	 * The int argument is ignored; both constructors pass 0 to the base.
	 */
	public NormalAdvertise(int i) {
		super(0);
	}
}
