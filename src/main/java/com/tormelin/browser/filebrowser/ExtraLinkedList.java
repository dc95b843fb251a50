package com.tormelin.browser.filebrowser;

import java.util.LinkedList;

/**
 * A list that carries the title of the section it fills (e.g. "one day", "one week").
 */
public class ExtraLinkedList<E> extends LinkedList<E> {

    private final String section;

    public ExtraLinkedList(String section) {
        this.section = section;
    }

    public String getSection() {
        return section;
    }
}
