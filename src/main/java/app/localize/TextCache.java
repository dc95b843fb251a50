/*
 * Caches strings and text arrays whose values are references to other resources, reading the final
 * text through the Resources passed into each call. A boolean per id remembers whether a string's
 * value was such a reference, so later getText calls either reuse the cached text or go straight
 * to getString. Arrays are read through the context's own Resources, with each referenced element
 * resolved through the caller's. Arrays holding no reference are marked with an empty sentinel,
 * and later calls for them return null.
 */
package app.localize;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TextCache  {

    /**
     * Sentinel stored for arrays not worth caching; it is compared by identity, so only this
     * instance means "looked up, return null".
     */
    public static final CharSequence[] EMPTY_CHAR_SEQUENCES = new CharSequence[0];

    public static final String[] EMPTY_STRINGS =  new String[0];

    public SparseArray<String[]> stringArrays = new SparseArray<>(100);

    public SparseArray<CharSequence[]> charSequenceArrays = new SparseArray<>(100);

    public SparseArray<String> strings = new SparseArray<>(100);

    /**
     * Per string id: TRUE if its value was a reference (text kept in strings), FALSE if not;
     * absent until loadText first runs for the id.
     */
    public SparseArray<Boolean> booleans = new SparseArray<>(100);

    /**
     * Scratch value reused by every loadText call; getText serializes those calls with
     * synchronized(this).
     */
    public TypedValue typedValue = new TypedValue();

    public final Context context;

    public TextCache(Context context) {
        this.context = context;
    }

    /**
     * booleans survives a clear: ids marked TRUE reload through loadText because strings is now
     * empty, and ids marked FALSE keep going straight to getString.
     */
    public void clear() {
        stringArrays.clear();
        charSequenceArrays.clear();
        strings.clear();
    }

    public CharSequence getText(int id, @NonNull Resources resources) {
        CharSequence result;
        synchronized (this) {
            Boolean customize = booleans.get(id);

            if (customize != null) {
                if (customize == Boolean.TRUE) {
                    result = strings.get(id);
                    if (result == null) {
                        result = loadText(id, resources);
                    }
                } else {
                    // Non-reference strings are not stored and are read from resources each time.
                    result = resources.getString(id);
                }
            } else {
                result = loadText(id, resources);
            }
        }

        return result;
    }

    public String[] getStringArray(@NotNull int id, @NonNull Resources resources) {
        String[] cacheResult = stringArrays.get(id);

        if (cacheResult == EMPTY_STRINGS) {
            return null;
        }

        if (cacheResult != null) {
            return cacheResult;
        } else {
            boolean needCache = false;
            String[] result = null;
            Resources currentResources = context.getResources();
            TypedArray ta = null;
            try {
                // The array itself comes from context.getResources(), while referenced elements
                // are read through the resources argument, so their text follows whatever that
                // Resources returns.
                ta = currentResources.obtainTypedArray(id);
                ArrayList<String> list = new ArrayList<>();
                TypedValue item = new TypedValue();
                for (int i = 0; i < ta.length(); i++) {
                    ta.getValue(i, item);
                    String value;
                    // 保证引用资源的核心资源一致性
                    if (item.resourceId > 0) {
                        value = resources.getString(item.resourceId);
                        // One referenced element is enough to cache the whole array: {"@string/a",
                        // "b"} is cached, while {"a", "b"} gets the sentinel and later calls
                        // return null.
                        needCache = true;
                    } else {
                        value = item.string.toString();
                    }
                    list.add(value);
                }
                if (!list.isEmpty()) {
                    result = list.toArray(new String[0]);
                }
            } catch (Throwable e) {
                // A failure is passed to ThreadUtil and leaves result null, which is then marked
                // with the sentinel.
                ThreadUtil.logError(e);
            } finally {
                if (ta != null) {
                    ta.recycle();
                }
            }

            // 只缓存结果为已翻译的文本
            if (needCache && result != null) {
                stringArrays.put(id, result);
            } else {
                // 缓存标记
                stringArrays.put(id, EMPTY_STRINGS);
            }

            return result;
        }
    }

    /**
     * Works like getStringArray but keeps styled text, using getText for referenced elements and
     * the raw CharSequence for literals.
     */
    public CharSequence[] getCharSequenceArray(@NotNull int id, @NonNull Resources resources) {
        CharSequence[] cacheResult = charSequenceArrays.get(id);

        if (cacheResult == EMPTY_CHAR_SEQUENCES) {
            return null;
        }

        if (cacheResult != null) {
            return cacheResult;
        } else {
            boolean needCache = false;
            CharSequence[] result = null;
            Resources currentResources = context.getResources();
            TypedArray ta = null;
            try {
                ta = currentResources.obtainTypedArray(id);
                ArrayList<CharSequence> list = new ArrayList<>();
                TypedValue item = new TypedValue();
                for (int i = 0; i < ta.length(); i++) {
                    ta.getValue(i, item);
                    CharSequence value;
                    // 保证引用资源的核心资源一致性
                    if (item.resourceId > 0) {
                        value = resources.getText(item.resourceId);
                        needCache = true;
                    } else {
                        value = item.string;
                    }
                    list.add(value);
                }
                if (!list.isEmpty()) {
                    result = list.toArray(new CharSequence[0]);
                }
            } catch (Throwable e) {
                ThreadUtil.logError(e);
            } finally {
                if (ta != null) {
                    ta.recycle();
                }
            }

            // 只缓存结果为已翻译的文本
            if (needCache && result != null) {
                charSequenceArrays.put(id, result);
            } else {
                // 缓存标记
                charSequenceArrays.put(id, EMPTY_CHAR_SEQUENCES);
            }

            return result;
        }
    }

    /**
     * Reads the value with references resolved. A positive resourceId is treated as a reference:
     * its text is read via getString and stored in strings, while other values return
     * typedValue.string uncached. On any exception it returns "" and records nothing, so the next
     * call tries again.
     */
    public final CharSequence loadText(int id, Resources resources) {
        try {
            CharSequence text = null;
            resources.getValue(id, typedValue, true);

            boolean customize = typedValue.resourceId > 0;
            booleans.put(id, customize);
            if (customize) {
                // 保证引用资源的核心资源一致性
                text = resources.getString(typedValue.resourceId);
                strings.put(id, (String) text);
            } else {
                text = typedValue.string;
            }

            return text;
        } catch (Exception e) {
            ThreadUtil.logError(e);
        }

        return "";
    }
}
