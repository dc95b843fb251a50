/*
 * Five lifecycle callbacks for a style component; BaseStyleLifecycle gives empty defaults.
 */
package com.tormelin.zone.style;

public interface StyleLifecycle {
    public void create();
    public void destroy();
    public void pause();
    public void resume();
    public void refresh();
}
