package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.tormelin.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.device.ActivityRunner;
import storage.PathUtils;

/**
 * The reading fonts: files downloaded into the font folder (the folder DownloadData files fonts
 * under), looked up by name with or without extension. The default font (empty name or the
 * "default" label) always exists and is the system typeface.
 */
public class FontUtils {

    private static final String[] EXTENSIONS = {"", ".ttf", ".TTF", ".otf", ".OTF"};
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public static File getFontDir() {
        Context context = ActivityRunner.appContext;
        String dir = context == null ? "fonts" : context.getString(R.string.path_font);
        return new File(PathUtils.getDirPath(dir));
    }

    public static boolean isDefaultFont(String name) {
        Context context = ActivityRunner.appContext;
        return TextUtils.isEmpty(name) || (context != null && name.equals(context.getString(R.string.string_defaule)));
    }

    /** The font file of a name, or null when no such file is in the font folder. */
    public static File findFontFile(String name) {
        if (isDefaultFont(name)) {
            return null;
        }
        File dir = getFontDir();
        for (String extension : EXTENSIONS) {
            File file = new File(dir, name + extension);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    public static boolean isFontAvailable(String name) {
        return isDefaultFont(name) || findFontFile(name) != null;
    }

    /** The typeface of a font name; the system default for the default font or a missing file. */
    public static synchronized Typeface getTypeface(String name) {
        if (isDefaultFont(name)) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            File file = findFontFile(name);
            typeface = file == null ? null : new FontLoader(ActivityRunner.appContext).createTypeface(file);
            if (typeface == null) {
                return Typeface.DEFAULT;
            }
            typefaces.put(name, typeface);
        }
        return typeface;
    }

    /** Drops the loaded typefaces, so fonts downloaded or deleted since are read anew. */
    public static synchronized void refreshFonts() {
        typefaces.clear();
    }
}
