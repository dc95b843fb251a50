/*
 * Serves drawables from files under a base directory instead of from compiled resources.
 * getDrawable maps a drawable resource id to its entry name. resolveDrawable then looks for
 * basePath/drawable/<name>.xml, parsed as a state-list selector, or else a .png or .jpg in a
 * drawable-<density> folder, preferring the device's density bucket. Results, including misses,
 * are kept in drawableCache by id, and a set of file names scanned through AppExecutor lets
 * lookups skip names with no file at all. clear drops the cache and rescans, and getDrawable
 * reports failures through AppExecutor rather than throwing them.
 */
package app.localize;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.StateSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DrawableRepositoryImpl  implements DrawableRepository {
    public static final String TAG = "DrawableRepositoryImpl";

    /**
     * Root directory holding the drawable and drawable-<density> folders; every lookup path is
     * built by appending to it.
     */
    public final String basePath;

    /**
     * Used both as the resource type name that getDrawable accepts and as the folder name, with a
     * density suffix appended for bitmap folders.
     */
    public static final String DRAWABLE_DIR = "drawable";

    public final Resources resources;

    /**
     * Keyed by resource id; an entry holding placeholder records that no file matched, so the file
     * system is not probed again for that id until clear replaces the array.
     */
    public SparseArray<Drawable> drawableCache = new SparseArray<>(100);

    /**
     * Sentinel that draws nothing: it is stored in the cache for misses and returned by
     * getDrawable when the lookup itself throws, so callers get a non-null, invisible drawable in
     * that case.
     */
    public Drawable placeholder = new Drawable() {
        @Override
        public void draw(@NonNull Canvas canvas) {

        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }
    };

    /**
     * Maps densityDpi buckets to folder suffixes; SparseArray keeps keys sorted ascending (120 up
     * to 640), which findByDensity relies on when it walks indices from the end.
     */
    public SparseArray<String> densitySuffixes = new SparseArray<>();

    /**
     * Base names (text before the first dot) of every file under basePath. It is null until the
     * scan finishes or when the scan found nothing, and then resolveDrawable does no filtering.
     * Volatile makes the set assigned by the scan task visible to lookup threads.
     */
    @Nullable
    public volatile Set<String> resourceNames = null;

    public DrawableRepositoryImpl(Resources res, String base) {
        this.resources = res;
        this.basePath = base;

        densitySuffixes.put(640, "-xxxhdpi");
        densitySuffixes.put(480, "-xxhdpi");
        densitySuffixes.put(320, "-xhdpi");
        densitySuffixes.put(240, "-hdpi");
        densitySuffixes.put(160, "-mdpi");
        densitySuffixes.put(120, "-ldpi");

        // Starts the name scan; lookups made before it completes probe the files directly.
        loadResourceNames();
    }

    @Override
    public void setLocale(Locale locale) {

    }

    @Override
    public void clear() {
        // Nulled first so lookups during the rescan check files directly rather than against the
        // old set.
        resourceNames = null;
        // Replaces the cache, dropping both cached drawables and recorded misses.
        drawableCache = new SparseArray<>(100);
        loadResourceNames();
    }

    @Override
    public Drawable getDrawable(@DrawableRes int id, Resources.Theme theme) {
        try {
            // Only ids whose type name is exactly "drawable" are served; other types such as
            // mipmap reach the final return null. An unknown id makes getResourceTypeName throw,
            // and the outer catch turns that into placeholder.
            if (resources.getResourceTypeName(id).equals(DRAWABLE_DIR)) {
                Drawable result = drawableCache.get(id);

                if (result == null) {
                    // Files are looked up by entry name, e.g. R.drawable.btn_ok resolves to
                    // "btn_ok".
                    String resName = resources.getResourceEntryName(id);

                    try {
                        // A failure here is reported with the name attached and leaves result
                        // null, which is then cached as a miss.
                        result = resolveDrawable(resName);
                    } catch (Throwable e) {
                        Exception exception = new Exception(resName, e);
                        AppExecutor.reportWithExtras(exception, null);
                    }

                    try {
                        drawableCache.put(id, result == null ? placeholder : result);
                    } catch (Throwable e) {
                        AppExecutor.reportWithExtras(e, null);
                    }

                }

                // A cached placeholder yields null, telling the caller to fall back to its own
                // resources.
                if (result != null && result != placeholder) {
                    return result;
                }
            }
        } catch (Throwable e) {
            AppExecutor.reportWithExtras(e, null);
            return placeholder;
        }

        return null;
    }

    /**
     * 预加载资源文件名用于提升查找性能
     */
    public final void loadResourceNames() {
        // resourceNames is assigned only after the whole tree has been walked, so readers see
        // either null or a complete set.
        AppExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Set<String> resources = new HashSet<>();
                    File file = new File(basePath);
                    scanFiles(file, resources);
                    // An empty tree becomes null, not an empty set, so resolveDrawable does not
                    // reject every name.
                    resourceNames = resources.size() <= 0 ? null : resources;
                } catch (Throwable e) {
                    AppExecutor.reportWithExtras(e, null);
                }
            }
        });
    }

    /**
     * Recursively adds the name of each regular file under file, never directory names. Names from
     * every density folder and the xml folder are merged, so the set only tells whether some file
     * with that base name exists.
     */
    public final void scanFiles(File file, Set<String> resources) {
        if (file == null) {
            return;
        }

        if (file.isDirectory()) {
            File[] list = file.listFiles();
            if (list != null) {
                for(File child : list) {
                    scanFiles(child, resources);
                }
            }
        } else {
            String name = file.getName();
            // indexOf finds the first dot, so "bg.9.png" becomes "bg", and a name with no dot is
            // kept whole.
            int index = name.indexOf(".");
            // 剥离扩展名
            resources.add(index > -1 ? name.substring(0, index) : name);
        }
    }

    /**
     * Turns an entry name into a drawable: name filter, then an XML selector in the plain drawable
     * folder, then bitmaps by density; null when nothing matches. parseSelector calls back into it
     * for each item, so a selector may refer to bitmaps or other selectors.
     */
    public Drawable resolveDrawable(String id) {
        Set<String> resources = this.resourceNames;
        // Only a loaded set can reject a name; with null, every name goes on to the file checks.
        if (resources != null && !resources.contains(id)) {
            return null;
        }

        Drawable result = null;

        String xmlPath = new StringBuilder(basePath).append(File.separator).append(DRAWABLE_DIR).append(File.separator).append(id).append(".xml").toString();
        // An xml file wins over any bitmap of the same name; if it exists but yields no selector,
        // null is returned without trying bitmaps.
        if (new File(xmlPath).exists()) {
            result = parseSelector(xmlPath);
        } else {
            result = findByDensity(id);
        }

        return result;
    }

    /**
     * Handles only a selector root whose items name a drawable and boolean states; other tags
     * and attributes are ignored.
     */
    public Drawable parseSelector(String xmlPath) {
        if (TextUtils.isEmpty(xmlPath)) {
            return null;
        }
        Drawable result = null;
        FileInputStream fin = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);  //namespace  support
            XmlPullParser xmlPullParser = factory.newPullParser();
            // With namespace processing on, getAttributeName returns the local name, so
            // android:state_pressed is seen as "state_pressed" and android:drawable as "drawable".
            xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            fin = new FileInputStream(xmlPath);
            xmlPullParser.setInput(fin, null); //设置输入流  xml文件

            int eventType = xmlPullParser.getEventType();
            String tagName = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        tagName = xmlPullParser.getName();

                        // Each selector start tag begins a new StateListDrawable; item tags seen
                        // before any selector are ignored because result is still null.
                        if ("selector".equals(tagName)) {
                            result = new StateListDrawable();
                        }

                        // !!!!!!!!!!!!!!!!!!!!!!!!!!!!
                        // drawable的顺序很重要！！！
                        // !!!!!!!!!!!!!!!!!!!!!!!!!!!!
                        if ("item".equals(tagName) && result != null) {
                            int count = xmlPullParser.getAttributeCount();
                            List<Integer> stateSet = null;
                            Drawable drawable = null;

                            for (int i = 0; i < count; i++) {
                                String attrName = xmlPullParser.getAttributeName(i);
                                String attrValue = xmlPullParser.getAttributeValue(i);

                                if ("drawable".equals(attrName)) {
                                    // The value loses as many leading characters as "@drawable/"
                                    // has, so "@drawable/btn_ok_pressed" resolves "btn_ok_pressed"
                                    // through the same lookup, recursively.
                                    drawable = resolveDrawable(attrValue.substring("@drawable/".length()));
                                }


                                // A state set to false is added negated, as the framework does.
                                boolean selected = attrName.startsWith("state_") && (attrValue.equals("true") || attrValue.equals("false"));
                                // For example state_enabled="false" adds
                                // -android.R.attr.state_enabled, which matches only while the view
                                // is not enabled.
                                int sign = attrValue.equals("true") ? 1 : -1;

                                if (selected) {
                                    if (stateSet == null) {
                                        stateSet = new ArrayList<>();
                                    }

                                    switch (attrName) {
                                        case "state_pressed":
                                            stateSet.add(sign * android.R.attr.state_pressed);
                                            break;
                                        case "state_selected":
                                            stateSet.add(sign * android.R.attr.state_selected);
                                            break;
                                        case "state_focused":
                                            stateSet.add(sign * android.R.attr.state_focused);
                                            break;
                                        case "state_enabled":
                                            stateSet.add(sign * android.R.attr.state_enabled);
                                            break;
                                        default: {
                                            // Other state_ attributes are looked up by name in the
                                            // android package; names the platform lacks return 0
                                            // and are dropped, and if none remain the item is
                                            // added as a wildcard.
                                            int attr = resources.getIdentifier(attrName, "attr", "android");
                                            if (attr != 0) {
                                                stateSet.add(sign * attr);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }

                            // Items whose drawable attribute is missing or could not be resolved
                            // are skipped entirely.
                            if (drawable != null) {
                                // StateListDrawable picks the first added entry whose states
                                // match, so document order is kept; an item with no recognised
                                // state gets WILD_CARD, matches every state and hides any items
                                // after it.
                                if (stateSet != null && stateSet.size() > 0) {
                                    int[] arr = new int[stateSet.size()];
                                    for(int i = 0; i < stateSet.size(); i++) {
                                        arr[i] = stateSet.get(i);
                                    }
                                    ((StateListDrawable) result).addState(arr,  drawable);
                                } else {
                                   ((StateListDrawable) result).addState(StateSet.WILD_CARD, drawable);
                                }
                            }
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xmlPullParser.next();
            }

            if (result == null) {
                result = null;
            }
        } catch (Throwable e) {
            // Any parse or I/O failure discards a partly built selector and reports the path.
            result = null;
            AppExecutor.reportWithExtras(new Exception(xmlPath, e), null);
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    AppExecutor.reportWithExtras(e, null);
                }
            }
        }

        return result;
    }

    /**
     * Picks the largest bucket not above the screen's densityDpi. At 420 dpi, 640 and 480 are
     * skipped and 320 matches, so drawable-xhdpi is tried first; below 120 dpi no bucket qualifies
     * and key stays -1.
     */
    public Drawable findByDensity(String id) {
        int density = resources.getDisplayMetrics().densityDpi;

        int key = -1;
        for (int i = densitySuffixes.size() - 1; i >= 0; i--) {
            int current = densitySuffixes.keyAt(i);
            if (density >= current) {
                key = current;
                break;
            }
        }
        Drawable result = null;

        // 匹配所属密度
        if (key != -1) {
            result = findInDensityDir(key, id);
        }

        // 还是未找到的话，全面查找
        if (result == null) {
            // The fallback tries the remaining buckets from highest to lowest density, skipping
            // the one already tried, and returns the first file found.
            for(int i = densitySuffixes.size() - 1; i >= 0; i--) {
                int current = densitySuffixes.keyAt(i);
                if (current == key) {
                    continue;
                }

                result = findInDensityDir(current, id);
                if (result != null) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Builds basePath/drawable<suffix>/<id> and tries .png before .jpg; a key missing from
     * densitySuffixes gives null.
     */
    public final Drawable findInDensityDir(int key, String id) {
        Drawable result;
        String suffix = densitySuffixes.get(key);
        if (suffix == null) {
            return null;
        }


        String imgPath = new StringBuilder(basePath).append(File.separator).append(DRAWABLE_DIR).append(suffix).append(File.separator).append(id).toString();
        result = loadBitmapDrawable(imgPath + ".png");
        if (result == null) {
            result = loadBitmapDrawable(imgPath + ".jpg");
        }

        return result;
    }

    /**
     * Decodes the whole file into memory; returns null when the path is empty, the file is absent
     * or decoding fails.
     */
    public final Drawable loadBitmapDrawable(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }

        Drawable result = null;
        if (new File(imgPath).exists()) {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(imgPath);
                Bitmap bitmap = BitmapFactory.decodeStream(fin);
                // If decodeStream cannot decode the file it returns null, this call throws, and
                // the catch reports the path and leaves result null.
                byte[] buffer = bitmap.getNinePatchChunk();

                // A bitmap carrying a valid nine-patch chunk becomes a stretchable
                // NinePatchDrawable with empty padding; anything else becomes a plain
                // BitmapDrawable that takes density from resources.
                if (NinePatch.isNinePatchChunk(buffer)) {
                    result = new NinePatchDrawable(resources, bitmap, buffer, new Rect(), null);
                } else {
                    result = new BitmapDrawable(resources, bitmap);
                }
            } catch (Throwable e) {
                AppExecutor.reportWithExtras(new Exception(imgPath, e), null);
            } finally {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException e) {
                        AppExecutor.reportWithExtras(e, null);
                    }
                }
            }

        }

        return result;
    }

}
