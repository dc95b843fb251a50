package com.tormelin.common.view;

/**
 * A style list row that runs work while shown; the list pauses it when the row goes to the
 * scrap heap.
 */
public interface StyleItemView {

    void onPause();
}
