/*
 * Small parsers for referrer-style strings: they turn a query string into a Uri, spot JSON-shaped
 * text and pull marked substrings out with regular expressions.
 */
package link.util;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    public static Uri parseUri(String referer) {
        if(StringUtils.isBlank(referer)){
            return null;
        }

        if(!referer.contains("=")){
            return null;
        }

        // A bare query such as "a=1&b=2" becomes "?a=1&b=2", so Uri.parse reads it as the query
        // part. Blank input, or input without '=', returned null above.
        if(!referer.contains("?")){
            referer = "?" + referer;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(referer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    public static boolean isJsonLike(String param) {
        if (param == null || param.isEmpty()) return false;
        param = param.trim();
        // Only the outer brackets are checked, with no JSON parsing: " [1,2 ] " trims to "[1,2 ]"
        // and counts.
        return (param.startsWith("{") && param.endsWith("}"))
                || (param.startsWith("[") && param.endsWith("]"));
    }

    /**
     * 提取 $ 和 @ 之间的值
     *
     * @param input 传入的字符串
     * @return 返回提取到的值，如果没有匹配到则返回 null
     */
    public static String extractMarked(String input) {
        String result = null;
        // 定义正则表达式，提取 $ 和 @ 之间的内容
        Pattern pattern = Pattern.compile("\\$(.*?)@");
        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            result = matcher.group(1);
            if (!StringUtils.isBlank(result))
                result = result.trim();
        }

        return result;
    }

    /**
     * 提取 _tag 后的数字
     *
     * @param input 输入的字符串
     * @param tag   要提取的标签
     * @return 提取到的字符串，如果未匹配到则返回 null
     */
    public static String extractNumberAfterTag(String input, String tag) {
        String result = null;
        // 动态构建正则表达式
        String regex = "_" + tag + "(\\d+)_";

        // With tag "w" the pattern is _w(\d+)_, so "img_w120_h80" yields "120". The closing
        // underscore is required, so "img_w120" yields null.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            result = matcher.group(1);
        }

        if (!StringUtils.isBlank(result))
            result = result.trim();

        return result;
    }
}
