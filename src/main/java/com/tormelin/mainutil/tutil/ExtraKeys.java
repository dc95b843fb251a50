package com.tormelin.mainutil.tutil;

/**
 * Keys of the values that links and intents carry beside their named parameters.
 */
public final class ExtraKeys {
    /** Extra data of a link, e.g. the chapter id of a readonline link. */
    public static final String EXTRA_DATA = "extra_data";

    private ExtraKeys() {
    }
}
