package format;

/**
 * The text a finished download is described by in the "download complete" dialog: its name (the
 * kind of file, given as type, is shown by the dialog's title already).
 */
public final class DownloadFormatter {

    private DownloadFormatter() {
    }

    public static String describe(String name, int type) {
        return name == null ? "" : name;
    }
}
