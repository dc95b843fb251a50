package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.tormelin.R;

import android.util.Pair;

import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.session.model.SessionManager;
import font.FontItem;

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

    /** The action that buys a font with the user's coins; its answer carries the download URL. */
    public static final int ACTION_BUY_FONT = 20009;

    /** Whether the signed-in user's coins (gift coins included) cover the font's price. */
    public static boolean canAfford(ProtocolData.FontInfo fontInfo) {
        return SessionManager.current != null && fontInfo != null
                && SessionManager.current.money + SessionManager.current.giftMoney >= fontInfo.price;
    }

    public static void buyFont(ProtocolData.FontInfo fontInfo, HttpCallback<ProtocolData.BuyFontResponse> callback) {
        NetWriter writer = new NetWriter();
        writer.append("FontId", fontInfo.fontId);
        HttpHelper.Builder<ProtocolData.BuyFontResponse> builder = new HttpHelper().builder();
        builder.url = writer.url(ACTION_BUY_FONT);
        builder.tag = ACTION_BUY_FONT;
        builder.forcePull = true;
        builder.dataClass = ProtocolData.BuyFontResponse.class;
        builder.callback = callback;
        builder.get();
    }

    /** Downloads the font file into the font folder, under the font's name; the callback gets the file's path. */
    public static void downloadFont(ProtocolData.FontInfo fontInfo, HttpCallback<String> callback) {
        String url = fontInfo.downloadUrl;
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        name = query >= 0 ? name.substring(0, query) : name;
        int dot = name.lastIndexOf('.');
        getFontDir().mkdirs();
        HttpHelper.Builder<String> builder = new HttpHelper().builder();
        builder.url = url;
        builder.filePath = new File(getFontDir(), fontInfo.fontName + (dot >= 0 ? name.substring(dot) : ".ttf")).getAbsolutePath();
        builder.callback = callback;
        builder.downloadCall();
    }

    /**
     * The fonts to choose from: the default one, then the ones in the font folder (the font list answer
     * carries only its result); and the one in use (by name), the default one when none matches.
     */
    public static Pair<List<FontItem>, FontItem> buildFontList(ProtocolData.FontInfo defaultFont,
                                                             ProtocolData.GetFontInfoResponse response,
                                                             ProtocolData.FontInfo currentFont) {
        List<FontItem> items = new ArrayList<>();
        List<String> names = new ArrayList<>();
        addFont(items, names, defaultFont);
        File[] files = getFontDir().listFiles();
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                int dot = fileName.lastIndexOf('.');
                ProtocolData.FontInfo info = ProtocolData.getInstance().new FontInfo();
                info.fontName = dot > 0 ? fileName.substring(0, dot) : fileName;
                info.hasBuy = true;
                // shown as its name drawn in the font itself
                info.fontImg = "local";
                addFont(items, names, info);
            }
        }
        FontItem current = items.isEmpty() ? null : items.get(0);
        for (FontItem item : items) {
            if (currentFont != null && currentFont.fontName != null && currentFont.fontName.equals(item.fontInfo.fontName)) {
                current = item;
            }
        }
        if (current != null) {
            current.selected = true;
        }
        return new Pair<>(items, current);
    }

    private static void addFont(List<FontItem> items, List<String> names, ProtocolData.FontInfo info) {
        if (info == null || names.contains(info.fontName)) {
            return;
        }
        FontItem item = new FontItem();
        item.index = items.size();
        item.fontInfo = info;
        item.selectedForUse = item.downloaded = isFontAvailable(info.fontName);
        names.add(info.fontName);
        items.add(item);
    }

    /** After a purchase, a download or a sign-in elsewhere: fonts are read anew from the folder. */
    public static void refreshState() {
        refreshFonts();
    }
}
