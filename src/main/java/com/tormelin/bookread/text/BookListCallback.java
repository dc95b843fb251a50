/*
 * Declares two callbacks: onStart, and onResult, which takes a list of any element type.
 */
package com.tormelin.bookread.text;

import java.util.ArrayList;

public interface BookListCallback {
    public void onStart();
    public void onResult(ArrayList<?> list);
}
