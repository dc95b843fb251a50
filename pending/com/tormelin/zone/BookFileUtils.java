package com.tormelin.zone;

import app.text2.StringUtils;

public class BookFileUtils {
    public final static String EXT_EPUB = ".epub";
    public final static String EXT_TXT = ".txt";
    public final static String EXT_ZIP = ".zip";
    public final static String EXT_RAR = ".rar";
    public final static String EXT_UMD = ".umd";
    public final static String EXT_GIF = ".gif";

    /**
     * 将书的url解析成书名
     *
     * @param fileUrl 要解析的文件路径
     * @return 文件名
     */
    public static String getBookName(String fileUrl) {
        return resolveBookName(null, fileUrl);
    }

    /**
     * Derives a display name from a path. With no fileName, or an .epub path, the last segment
     * minus its extension is used, e.g. "a/b/c.epub" gives "c". Otherwise the parent folder name
     * is used, e.g. "a/b/c.txt" gives "b". An empty url gives "".
     */
    public static String resolveBookName(String fileName, String fileUrl) {
        // 过滤非法传入参数
        if (StringUtils.isEmpty(fileUrl)) {
            return "";
        }

        // 无文件名或Epub时按文件名解析
        boolean epub = StringUtils.isEmpty(fileName) || isEpubPath(fileUrl);

        // 获取起始位置索引
        int index = -1;

        // 按文件名解析
        if (epub) {

            // 将uri以"/"截取
            int startIndex = fileUrl.lastIndexOf("/");

            // 将uri以"."截取
            int endIndex = fileUrl.lastIndexOf(".");

            // When the last "." comes before the last "/", e.g. "a.d/b", this falls through to the
            // folder-name rule.
            if (startIndex > index) {

                // 将路径文件以"."切割

                if (endIndex > startIndex) {

                    // 截取书名
                    return fileUrl.substring(startIndex + 1, endIndex);
                }
            }
        }

        // 其余情况按文件夹名解析
        // 将uri以"/"截取
        index = fileUrl.lastIndexOf("/");

        if (index > -1) {
            // 截取文件夹路径
            String localPath = fileUrl.substring(0, index);

            // 截取文件夹名称
            index = localPath.lastIndexOf("/");
            // With a single "/", e.g. "b/c", the inner lastIndexOf is -1, so the whole prefix "b"
            // is returned.
            return localPath.substring(index + 1);
        }

        return "";
    }

    /**
     * 是否EPUB文件
     *
     * @param extension 扩展名
     */
    public static boolean isEpubExtension(String extension) {
        return EXT_EPUB.equalsIgnoreCase(extension);
    }

    /**
     * 是否EPUB文件
     *
     * @param fileUrl 文件路径
     */
    public static boolean isEpubPath(String fileUrl) {
        if (StringUtils.isEmpty(fileUrl)) {
            return false;
        }
        // This check is case-sensitive, unlike isEpubExtension, so ".EPUB" paths use the
        // folder-name rule.
        return fileUrl.endsWith(EXT_EPUB);
    }

    /**
     * 是否TXT文件
     *
     * @param extension 扩展名
     */
    public static boolean isTxtExtension(String extension) {
        return EXT_TXT.equalsIgnoreCase(extension);
    }
}
