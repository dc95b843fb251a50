/*
 * Static hooks for page detach and attach, each given the controller, page and paragraph; both
 * bodies are empty, so calls do nothing.
 */
package app.cyrovio;

import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.textpanel.TextPage;

import text.encoding.PageController;

public class ReaderHooks {
    public static void onPageDetached(PageController controller, TextPage page, ReadParagraph info) {
    }

    public static void onPageAttached(PageController controller, TextPage panel, ReadParagraph info) {
    }
}
