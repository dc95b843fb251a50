package com.tormelin.frame.activity;

/** A screen that hosts other screens as its tabs, told when one of them comes to the front. */
public interface BaseActivityGroup {

    void onChildResume(int index);
}
