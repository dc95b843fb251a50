package com.tormelin.bookread.text.readfile;

/** Callbacks of the pay panel's parts. */
public final class PayModuleContract {
    private PayModuleContract() {
    }

    /** Told when a pay tab's icon is shown (onPayStart) or could not be loaded. */
    public interface ChapterViewListener {
        void onPayStart();

        void onIconFailed();
    }
}
