package com.tormelin;

/**
 * Base of the reading screens (TextReaderActivity for text books, bookread.ndb.ComicActivity for comic
 * books). They reach the waiting indicator and the delayed-work queue of the activity base classes
 * through it; it adds nothing of its own that they call.
 */
public class ReaderActivity extends BaseActivity {
}
