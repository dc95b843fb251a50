/*
 * Callback that receives the index of the chapter that has become current.
 */
package app.bookread.draw;

public interface IndexListener {
    void onIndexChanged(int currentChapterIndex);
}
