package filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Watches what is typed into a field with smileys: each edit is let through and marked pending,
 * with the cursor after the new text, so the field's watcher rebuilds the smiley images once. The
 * text that rebuild sets is let through unmarked.
 */
public class LengthInputFilter implements InputFilter {

    public final Context context;
    public boolean pendingChange;
    public boolean applyingSpans;
    public int cursorPosition;

    public LengthInputFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (applyingSpans) {
            applyingSpans = false;
            return null;
        }
        pendingChange = true;
        cursorPosition = dstart + (end - start);
        return null;
    }

    public boolean hasPendingChange() {
        return pendingChange;
    }

    public void setPendingChange(boolean pendingChange) {
        this.pendingChange = pendingChange;
    }

    public boolean isApplyingSpans() {
        return applyingSpans;
    }

    public void setApplyingSpans(boolean applyingSpans) {
        this.applyingSpans = applyingSpans;
    }

    public int getCursorPosition() {
        return cursorPosition;
    }
}
