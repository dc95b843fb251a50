package divider;

import android.graphics.drawable.ColorDrawable;

/** A solid list divider of one colour; height is its thickness in pixels. */
public class DividerDrawable extends ColorDrawable {

    public int height = 1;

    public DividerDrawable(int color) {
        super(color);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
