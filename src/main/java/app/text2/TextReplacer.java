/*
 * Rewrites text in place by replacing substrings with values from tables held by the CharMapTable
 * singleton. Each scan runs left to right and greedily tries a three-character phrase key first,
 * then a two-character key, then a single-character key. The mapped value is written over the same
 * positions, and characters with no match are rewritten unchanged. applyMapping uses the phrase
 * and idiom tables, applyReverseMapping uses the region and simplified-to-traditional tables, and
 * reset clears the shared table instance.
 */
package app.text2;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 文字性质转换
 *
 */
public class TextReplacer {

    /**
     * Created lazily by getInstance with no locking.
     */
    public static TextReplacer instance;

    public static final TextReplacer getInstance() {
        if (instance == null) {
            instance = new TextReplacer();
        }
        return instance;
    }

    private TextReplacer() {
        super();
    }

    /**
     * 文字替换
     */
    public String applyMapping(String src) {
        // Null or empty input is returned as is, with no table lookups.
        if (!TextUtils.isEmpty(src)) {
            StringBuffer sb = new StringBuffer(src);
            applyMappingTo(sb);
            src = sb.toString();
        }
        return src;
    }

    /**
     * 分别替换每个位置上的字符
     */
    public void applyMappingTo(StringBuffer sb) {
        // Both tables are fetched once per call, so the whole string is converted against the same
        // pair of maps.
        HashMap<String, String> phraseMap = CharMapTable.getInstance().getPhraseMap();
        HashMap<String, String> idiomMap = CharMapTable.getInstance().getIdiomMap();
        // Read once; writeAt only overwrites characters with setCharAt, so the buffer length never
        // changes during the scan.
        int stringLength = sb.length();
        try {
            for (int sbindex = 0; sbindex < stringLength; sbindex++) {
                // Example: for "abcd" with phrase key "abc", positions 0 to 2 are overwritten and
                // scanning resumes at 3 ("d"); a shorter key is never tried where a longer one
                // matches.
                if ((sbindex + 2 < stringLength) &&
                        (phraseMap.get(sb.substring(sbindex, sbindex + 3)) != null)) {//某三个字词在词语表里存在对应词，
                    writeAt(sb, phraseMap.get(sb
                            .substring(sbindex, sbindex + 3)), sbindex, idiomMap);
                    // Together with the loop increment this skips the two other characters of the
                    // matched three-character phrase.
                    sbindex += 2;
                } else if ((sbindex + 1 < stringLength) &&
                        (phraseMap.get(sb.substring(sbindex, sbindex + 2)) != null)) {//某两个字词在词语表里存在对应词，
                    writeAt(sb, phraseMap.get(sb
                            .substring(sbindex, sbindex + 2)), sbindex, idiomMap);
                    sbindex += 1;
                } else if (idiomMap.get(sb.substring(sbindex, sbindex + 1)) != null) {//某一个字在字表里存在对应字，
                    writeAt(sb, idiomMap.get(sb
                            .substring(sbindex, sbindex + 1)), sbindex, idiomMap);
                } else {
                    // 未发现任何含有该字的词，也没有找到对应字，则该字不替换
                    writeAt(sb, sb.substring(sbindex, sbindex + 1), sbindex, idiomMap);
                }
            }
        } catch (NullPointerException ex) {
            // Reached if a table is null; scanning stops, and characters from the failing position
            // onward keep their original values.
            ex.printStackTrace();
        }
    }

    /**
     * 地区反向替换
     */
    public String applyReverseMapping(String src) {
        if(!TextUtils.isEmpty(src)){
            StringBuffer sb = new StringBuffer(src);
            applyReverseMappingTo(sb);
            src = sb.toString();
        }
        return src;
    }

    /**
     * 分别替换每个位置上的字符
     */
    public void applyReverseMappingTo(StringBuffer sb) {
        HashMap<String, String> regionMap = CharMapTable.getInstance().getRegionMap();
        HashMap<String, String> simplifiedToTraditional = CharMapTable.getInstance().getSimplifiedToTraditional();

        // Unlike applyMappingTo, null tables are checked up front and leave the buffer untouched.
        if (regionMap != null && simplifiedToTraditional != null) {
            int stringLength = sb.length();

            for (int sbindex = 0; sbindex < stringLength; sbindex++) {
                // Same longest-match order as applyMappingTo, with the region table for phrases
                // and the simplified-to-traditional table for single characters.
                if ((sbindex + 2 < stringLength) && (regionMap.get(sb.substring(sbindex, sbindex + 3)) != null)) {//某三个字词在词语表里存在对应词，
                    writeAt(sb, regionMap.get(sb
                            .substring(sbindex, sbindex + 3)), sbindex, simplifiedToTraditional);
                    sbindex += 2;
                } else if ((sbindex + 1 < stringLength) && (regionMap.get(sb.substring(sbindex, sbindex + 2)) != null)) {//某两个字词在词语表里存在对应词，
                    writeAt(sb, regionMap.get(sb
                            .substring(sbindex, sbindex + 2)), sbindex, simplifiedToTraditional);
                    sbindex += 1;
                } else if (simplifiedToTraditional.get(sb.substring(sbindex, sbindex + 1)) != null) {//某一个字在字表里存在对应字，
                    writeAt(sb, simplifiedToTraditional.get(sb
                            .substring(sbindex, sbindex + 1)), sbindex, simplifiedToTraditional);
                } else {
                    // 未发现任何含有该字的词，也没有找到对应字，则该字不替换
                    writeAt(sb, sb.substring(sbindex, sbindex + 1), sbindex, simplifiedToTraditional);
                }
            }
        }
    }

    public void reset() {
        // Only the shared table singleton is cleared; this TextReplacer instance stays in place.
        CharMapTable.clearInstance();
    }

    /**
     * 将word写入sb的第i位置.
     */
    public final void writeAt(StringBuffer sb, String word, int i, HashMap<String, String> mapSet) {
        // Characters of word are copied one by one starting at position i, replacing rather than
        // inserting, so later positions keep their indices.
        int wordLength = word.length();
        for (int index = 0; index < wordLength; index++) {//把每个字取出来写到sb
            sb.setCharAt(i + index, word.charAt(index));
        }
    }
}
