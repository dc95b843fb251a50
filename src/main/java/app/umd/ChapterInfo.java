/*
 * Pairs a chapter title with its index; toString returns the title, and the empty constructor
 * leaves title null and index 0.
 */
package app.umd;

public class ChapterInfo {
    public int index;
    public String title;
    public int getIndex() {
        return index;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String str) {
        title = str;
    }
    public String toString() {
        return title;
    }

    public ChapterInfo(String title,int index){
        setTitle(title);
        this.index = index;
    }

    public ChapterInfo() {
    }
}
