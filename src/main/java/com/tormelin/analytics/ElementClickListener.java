package com.tormelin.analytics;

import android.view.View;

/** Told which item of a list was clicked, with the view that shows it. */
public interface ElementClickListener<T> {
    void onItemClick(View view, T item);
}
