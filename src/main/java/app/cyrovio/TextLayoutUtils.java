/*
 * Static shortcuts into TextLayouter: wrapLine passes true as the flag, and wrapLineAligned passes
 * the caller's flag with an offset of zero.
 */
package app.cyrovio;

public final class TextLayoutUtils {

    public static LineLayout wrapLine( TextLayouter layouter, StringBuffer text, int start){
        return layouter.wrapLineFlag(text,start,true);
    }

    public static LineLayout wrapLineAligned( TextLayouter layouter, StringBuffer text, int start, boolean syncDistance){
        return layouter.wrapLineWithOffset(text,start,syncDistance,0);
    }

}
