/*
 * A titled count entry; title starts empty rather than null.
 */
package app.model3;

public class SimpleItem {
    public String title = "";
    public int count;
}
