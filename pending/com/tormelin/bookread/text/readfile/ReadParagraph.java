package com.tormelin.bookread.text.readfile;

public abstract class ReadParagraph {
}
