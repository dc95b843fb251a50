/*
 * Plain data holder for a text span: start position, text, tag and bold flag.
 */
package com.tormelin.bookread.text.readfile;

public class TextSpanInfo {
    public TextSpanInfo() {
    }

    public TextSpanInfo(int start) {
    }

    public int start;
    public String text;
    public String tag;
    public boolean bold;
}
