/*
 * Lets an implementer receive a TextPage and later release it.
 */
package app.cyrovio;

import com.tormelin.bookread.text.textpanel.TextPage;

public interface TextPanelListener {
    void attachPanel(TextPage panel);
    void detachPanel();
}
