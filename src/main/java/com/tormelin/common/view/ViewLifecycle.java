/*
 * Lifecycle hooks for a component.
 */
package com.tormelin.common.view;

/**
 * 组件生命周期接口
 */
public interface ViewLifecycle {
	void resume();

	void pause();

	void destroy();
}
