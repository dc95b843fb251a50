package com.tormelin.favorite;

import com.tormelin.BaseActivity;

/**
 * The screen that shows one book's bookmarks; BookMarkFragment closes it once its last bookmark
 * is gone.
 */
public class BookMarkDetailActivity extends BaseActivity {
}
