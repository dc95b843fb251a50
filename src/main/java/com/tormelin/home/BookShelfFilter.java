/*
 * An activity-stack filter whose accept returns true only for a non-null BookShelfActivity; the
 * constructor stores the given Changdu reference.
 */
package com.tormelin.home;

import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.bookshelf.BookShelfActivity;
import app.device.ActivityStack;

class BookShelfFilter implements ActivityStack.ActivityFilter {
    final Changdu changdu;

    BookShelfFilter(Changdu changdu) {
        this.changdu = changdu;
    }

    @Override
    public boolean accept(BaseActivity context) {
        return context != null && context instanceof BookShelfActivity;
    }
}
