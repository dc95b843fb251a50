/*
 * Abstract ManagedRunnable that carries a chapter-info field; neither constructor does anything
 * beyond the superclass default.
 */
package app.bookread.draw;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.frame.activity.ManagedRunnable;

public abstract class ReadBaseActivity extends ManagedRunnable {

    public BookChapterInfo readFile;

    public ReadBaseActivity() {
    }

    public ReadBaseActivity(int i) {
    }
}
