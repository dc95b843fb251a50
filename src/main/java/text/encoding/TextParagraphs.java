package text.encoding;

import java.io.IOException;
import java.util.ArrayList;

/** The text paragraphs of a chapter file, with their file offsets. */
public class TextParagraphs {

    public static class TextParagraph {
        public StringBuffer text;
        public long startOffset;
        public long endOffset;

        public TextParagraph(StringBuffer text, long startOffset, long endOffset) {
            this.text = text;
            this.startOffset = startOffset;
            this.endOffset = endOffset;
        }
    }

    /** Reads every paragraph of the reader's file from its start. */
    public static ArrayList<TextParagraph> parse(ChapterOffsetReader reader) throws IOException {
        ArrayList<TextParagraph> list = new ArrayList<>();
        reader.seek(0, true);
        ReadElement element;
        while ((element = reader.readElement()) != null && element.type == ReadElement.TYPE_TEXT) {
            list.add(new TextParagraph(new StringBuffer(element.getText()), element.getLocation(0),
                    element.getLocation(element.getLength())));
        }
        return list;
    }
}
