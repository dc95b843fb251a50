/*
 * Turns link strings used inside the app into Book, HistoryData and DownloadData objects by
 * splitting their parameters on '&' and matching each segment against known key prefixes. It also
 * hands non-web links to other apps through an Intent, and tells whether a URL's host belongs to a
 * set of known hosts taken from a fixed domain, a string resource, a stored preference and
 * ZoneConfig. parseBook ties two passes of parseBookParams together: first the part after '?',
 * then the whole string.
 */
package com.tormelin.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.bookread.book.Book;
import com.tormelin.download.DownloadData;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.zone.style.ZoneConfig;

import prefs.PreferenceHelper;
import app.util.ResourceExtractor;
import app.text2.StringUtils;

import java.net.URLDecoder;

public class LinkParser {

    public static final String HISTORY_FIRST = "history_first";

    public static String getParenthesizedContent(final String str) {
        return extractParenthesized(str);
    }

    /**
     * Web and ndaction links are left to the caller (false); only other schemes are launched here,
     * and true means an activity was actually started.
     */
    public static boolean openExternalLink(final Activity a, final String link) {
        if (StringUtils.isEmpty(link) ||
                link.startsWith("https:") ||
                link.startsWith("http:") ||
                link.startsWith("ndaction:")) //
        {
            return false;
        }
        if (a == null) {
            return false;
        }
        if (link.startsWith("sms:")) {
            // Expects exactly one '?': the part before it loses its "sms:" prefix to form the
            // number, and the part after it loses its first five characters (as in a "body=" key)
            // before URL decoding, e.g. "sms:10086?body=hi%20there" sends "hi there" to 10086.
            String tempStr[] = link.split("\\?");
            if (tempStr != null && tempStr.length == 2) {
                try {
                    Uri smsToUri = Uri.parse("smsto:" + tempStr[0].substring(4));
                    Intent it = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    it.putExtra("sms_body", URLDecoder.decode(tempStr[1].substring(5)));
                    a.startActivity(it);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } else {
            try {
                Intent it = null;
                if (link.startsWith("android-app://")) {
                    it = Intent.parseUri(link, Intent.URI_ANDROID_APP_SCHEME);
                } else if (link.startsWith("intent:")) {
                    it = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
                }else{
                    it = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(link));
                }
                // Parsed intent URIs can name any component or carry URI grant flags, so they are
                // limited to browsable activities, stripped of an explicit component and selector,
                // and cleared of all grant flags before being resolved.
                if (link.startsWith("android-app://") || link.startsWith("intent:")) {
                    it.addCategory(Intent.CATEGORY_BROWSABLE);
                    it.setComponent(null);
                    it.setSelector(null);
                    it.setFlags(it.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                }

                PackageManager manager = a.getApplication()
                        .getPackageManager();
                // Resolving first means a link with no handler returns false instead of throwing
                // from startActivity.
                ResolveInfo info = manager.resolveActivity(it, 0);
                if (info != null) {
                    a.startActivity(it);
                    return true;
                }
                return false;
            } catch (Throwable e) {
                e.printStackTrace();
                String msg = e.getMessage();
                return false;
            }
        }
    }

    public static HistoryData parseHistory(String link) {
        HistoryData result = new HistoryData();
        // Segments are matched with contains but cut at the key's length, so each key must begin
        // its segment; a non-numeric markexcursion or sectoffset throws NumberFormatException to
        // the caller.
        String[] tempStr = link.split("&");
        for (int i = 0, count = tempStr.length; i < count; i++) {
            if (tempStr[i].contains("bookname=")) {
                String temp = URLDecoder.decode(tempStr[i]
                        .substring(9));
                result.setFilePath(temp);
            } else if (tempStr[i].contains("chaptername=")) {
                String temp = URLDecoder.decode(tempStr[i]
                        .substring(12));
                result.setChapterName(temp);
            } else if (tempStr[i].contains("markexcursion=")) {
                String temp = tempStr[i].substring(14);
                result.setMarkExcursion(Long.parseLong(temp));
            } else if (tempStr[i].contains("sectoffset=")) {
                String temp = tempStr[i].substring(11);
                result.setSectOffset(Integer.parseInt(temp));
            }
        }
        return result;
    }

    /**
     * Matching is by substring, so a host counts as known when it appears anywhere inside one of
     * the configured strings; checks run in order and the first hit wins.
     */
    public static boolean isInternalHost(String url) {
        Uri uri = null;
        if (!StringUtils.isEmpty(url)) {
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        if (StringUtils.isEmpty(host)) {
            return false;
        }

        if (host.contains("cdreader.com")) {
            return true;
        }

        String urlHead = ResourceExtractor.getString(R.string.api_url_head);
        if (urlHead.contains(host)) {
            return true;
        }

        String welfareUrl = PreferenceHelper.getPreferences().getString(
                "URL_WELFARE_CENTER", "");
        if (welfareUrl.contains(host)) {
            return true;
        }

        String overrideHosts = ZoneConfig.getOverrideHosts();
        if (!TextUtils.isEmpty(overrideHosts)) {
            // When override hosts are configured, their result is final.
            return overrideHosts.contains(host);
        }

        return false;
    }

    /*
     * 解析书籍信息
     *
     * */
    public static Book parseBook(String link) {
        Book book = parseBookParams(link, true);
        if (book != null && (!StringUtils.isEmpty(book.getId()))) {
            return book;
        } else {
            book = parseBookParams(link, false);
        }
        return book;
    }

    /**
     * Keys match case-insensitively and each value starts right after its key, so "BookId=12" sets
     * id "12"; with checkUrl false the link must already be a bare parameter string.
     */
    public static Book parseBookParams(final String link, boolean checkUrl) {
        String paramStr = link;
        Book result = new Book();
        if (checkUrl) {
            int index = paramStr.indexOf("?");
            if (index > -1) {
                paramStr = paramStr.substring(index + 1);
            }
        }
        String[] tempStr = paramStr.split("&");
        for (int i = 0, count = tempStr.length; i < count; i++) {
            try {
                String temp = "";
                if (tempStr[i].toLowerCase().startsWith("bookname=")) {
                    temp = URLDecoder.decode(tempStr[i].substring(9));
                    result.setName(temp);
                } else if (tempStr[i].toLowerCase().startsWith("name=")) {
                    temp = URLDecoder.decode(tempStr[i].substring(5));
                    result.setName(temp);
                } else if (tempStr[i].toLowerCase().startsWith("bookid=")) {
                    temp = URLDecoder.decode(tempStr[i].substring(7));
                    result.setId(temp);
                } else if (tempStr[i].toLowerCase().startsWith("chapterindex=")) {
                    temp = tempStr[i].substring(13);
                    // An unparsable chapter index is stored as -1.
                    int index = -1;
                    try {
                        index = Integer.valueOf(temp);
                    } catch (Throwable e) {
                    }
                    result.setLastReadChapterIndex(index);
                } else if (tempStr[i].toLowerCase().startsWith("siteid=")) {
                    temp = URLDecoder.decode(tempStr[i].substring(7));
                    result.setSiteId(temp);
                } else if (tempStr[i].toLowerCase().startsWith("srcid=")) {
                    temp = URLDecoder.decode(tempStr[i].substring(6));
                } else if (tempStr[i].toLowerCase().startsWith("xmlpath=")) {
                    temp = URLDecoder.decode(tempStr[i].substring(8));
                } else if (tempStr[i].toLowerCase().startsWith("url=")) {
                    temp = URLDecoder.decode(tempStr[i].substring(4));
                    result.setDownloadUrl(temp);
                } else if (tempStr[i].toLowerCase().startsWith("source=")) {
                    temp = tempStr[i].substring(7);
                    // An unparsable source is stored as 0.
                    int source = 0;
                    try {
                        source = Integer.valueOf(temp);
                    } catch (Throwable e) {
                    }
                    result.setSource(source);
                } else if (tempStr[i].toLowerCase().startsWith("restype=")) {
                    temp = tempStr[i].substring(8);
                    try {
                        // Passing the value through Integer normalizes it, so "07" becomes "7"; a
                        // non-numeric value leaves the type unchanged.
                        result.setType(Integer.valueOf(temp).toString());
                    } catch (Exception e) {
                    }
                } else if (tempStr[i].toLowerCase().startsWith("receptpage=")) {
                    temp = tempStr[i].substring(11);
                    try {
                        result.channel = URLDecoder.decode(temp);
                    } catch (Exception e) {
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a name parameter the book is named after its id.
        if (TextUtils.isEmpty(result.getName())) {
            result.setName(result.getId());
        }
        // srcUrl holds the parsed parameter text, which is the part after '?' in the first pass
        // rather than the full link.
        result.srcUrl = paramStr;
        return result;
    }

    /*
     * 功能描述: 解析下载链接信息
     * @param1: 要解析的链接
     */
    public static DownloadData parseDownloadParams(String link) {
        String[] params = link.split("&");
        int paramCount = params.length;
        // 基础链接
        String baseUrl = link.substring(0, link.indexOf("?") + 1);
        String bookId = null;
        String name = null;
        String size = null;
        String charset = null;

        DownloadData downloadData = new DownloadData();
        for (int i = 0; i < paramCount; i++) {
            // Unlike the other keys, zn= is found anywhere in a segment and read from just after
            // it, so it also works in the first segment that still carries the base URL.
            if (params[i].contains("zn=")) {
                String na = params[i];
                name = URLDecoder.decode(na.substring(na.indexOf("zn=") + 3));
                continue;
            }
            if (params[i].startsWith("jn=")) {
                String num = URLDecoder.decode(params[i].substring(3));
                continue;
            }
            if (params[i].startsWith("pd=")) {
                String pd = URLDecoder.decode(params[i].substring(3));
                continue;
            }
            if (params[i].startsWith("sz=")) {
                size = URLDecoder.decode(params[i].substring(3));
                continue;
            }
            if (params[i].startsWith("cg=")) {
                charset = URLDecoder.decode(params[i].substring(3));
                continue;
            }
            if (params[i].startsWith("bookid=")) {
                String id = params[i].substring(7);
                bookId = params[i].substring(7);
                // Type 9 marks a book id and type 10 a catoonid; if both appear, the later segment
                // decides the type and id.
                downloadData.setType(9);
                continue;
            }
            if (params[i].contains("catoonid=")) {
                bookId = params[i].substring(9);
                downloadData.setType(10);
                continue;
            }
        }
        // 下载链接
        downloadData.setUrl(baseUrl);
        downloadData.setName(name);
        downloadData.setId(bookId);

        // Every result starts with status -1.
        downloadData.setStatus(-1);
        return downloadData;
    }

    public static Book parseBookId(String formUrl) {
        Book book = new Book();
        if (!TextUtils.isEmpty(formUrl)) {
            String url = formUrl;
            // Only segments starting with id= (any case) set the id, so bookid= is not read here;
            // a non-numeric restype throws NumberFormatException to the caller.
            String[] params = url.split("&");
            for (String param : params) {
                if (param.toLowerCase().startsWith("id=")) {
                    book.setId(URLDecoder.decode(param.substring(3)));
                } else if (param.toLowerCase().startsWith("restype=")) {
                    book.setType(Integer.valueOf(param.substring(8)).toString());
                }
            }
            // An empty input returns a blank Book without srcUrl.
            book.srcUrl = formUrl;
        }
        return book;
    }

    /**
     * Uses the first '(' and the first ')': "Title(Vol 2)" gives "Vol 2", while input with no pair
     * or with ')' before '(' such as "a)b(c" comes back unchanged.
     */
    public static String extractParenthesized(String str) {
        String content = str;
        if (!TextUtils.isEmpty(str)) {
            int start = str.indexOf("(");
            int end = str.indexOf(")");
            if (start >= 0 && end > 0 && end > start) {
                content = str.substring(start + 1, end);
            }
        }
        return content;
    }
}
