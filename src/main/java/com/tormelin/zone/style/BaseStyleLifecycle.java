/*
 * Implements every StyleLifecycle method as a no-op and leaves only setup abstract for subclasses;
 * both constructors do nothing.
 */
package com.tormelin.zone.style;

public abstract class BaseStyleLifecycle implements StyleLifecycle{
    public BaseStyleLifecycle() {
    }

    @Override
    public void create() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void refresh() {
    }

    public abstract void setup();

    public BaseStyleLifecycle(int i) {
    }
}
