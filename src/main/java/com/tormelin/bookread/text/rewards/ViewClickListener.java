/*
 * Callback with a single method receiving the clicked View.
 */
package com.tormelin.bookread.text.rewards;

import android.view.View;

public interface ViewClickListener {

    void onViewClick(View view);
}
