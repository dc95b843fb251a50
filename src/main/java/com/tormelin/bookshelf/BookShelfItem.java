/*
 * Room entity for one bookshelf row, which is a book file, a folder or a download entry according
 * to fileType. Fields without @Ignore are stored in T_BookShelfItems, while the @Ignore fields
 * hold only in-memory state such as download progress. Identity rests on path, type, name and
 * folder, and equals also requires the same custom cover, so two rows for one book with different
 * covers differ. The path helpers build File objects from absolutePath and read the disk on each
 * call.
 */
package com.tormelin.bookshelf;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.util.core.ErrorLogger;
import com.tormelin.db.entity.ItemFlag;
import com.tormelin.netprotocol.ProtocolData;

import java.io.File;
import java.io.Serializable;

/**
 * 书架列表item bean
 */
@Entity(tableName = "T_BookShelfItems")
public class BookShelfItem implements Serializable {
    private static final long serialVersionUID = 1L;

    @PrimaryKey(autoGenerate = true)
    public long _id; // 表条目id

    @ColumnInfo(name = "absolute_path")
    public String absolutePath = "";// 绝对路径(文件夹或者书)

    @ColumnInfo(name = "file_md5")
    public String fileMd5 = "";

    @ColumnInfo(name = "create_time")
    public long createTime = 0L;// 书籍生成时间

    @ColumnInfo(name = "flag")
    public ItemFlag flag = ItemFlag.NONE;// 封面标识Flag

    @ColumnInfo(name = "book_id")
    public String bookId = "";// book id

    @ColumnInfo(name = "book_cover")
    public String bookCover = ""; //书籍封面

    @ColumnInfo(name = "book_class")
    public String bookClass = "";//book class ,当前文件所属文件夹目录

    @ColumnInfo(name = "file_type")
    public int fileType = 0;//文件类型：0、文件；1、文件夹；2、下载项

    @ColumnInfo(name = "read_time")
    public long readTime = 0L; // 上次打开/读取时间

    @ColumnInfo(name = "book_author")
    public String bookAuthor = "";//book author

    @ColumnInfo(name = "img_url")
    public String imgUrl = "";//图片地址

    public String introduction = ""; // book introduction

    @ColumnInfo(name = "file_name")
    public String fileName = ""; // 文件名或者目录名

    @Deprecated
    @ColumnInfo(name = "read_url")
    public String readUrl = "";

    @ColumnInfo(name = "res_type")
    public int resType = 0;// 资源类型

    @ColumnInfo(name = "update_time")
    public long updateTime = 0;// 更新时间

    @ColumnInfo(name = "chapter_num")
    public int chapterNum = 0; // 章节数

    @ColumnInfo(name = "cover_type")
    public int coverType = 0;//封面类型

    @ColumnInfo(name = "cover_index")
    public int coverIndex = -1;//封面序号

    @ColumnInfo(name = "del_flag")
    public int delFlag = 0;//删除标识

    @ColumnInfo(name = "custom_cover")
    public String customCover = "";// 用户自定义封面

    @ColumnInfo(name = "support_des")
    public String supportDes = "";

    @ColumnInfo(name = "LastReadChapterIndex", defaultValue = "-1")
    public int lastReadChapterIndex = -1;// 最后阅读的章节索引

    @ColumnInfo(name = "LastReadChapterName")
    public String lastReadChapterName;// 最后阅读的章节名称

    @ColumnInfo(name = "shelfExtraData")
    public BookShelfExtraData shelfExtraData;

    /*********************角标部分start*********************/

    @Deprecated
    @ColumnInfo(name = "cornerBgUrl")
    public String cornerBgUrl = "";    // 角标背景
    @Deprecated
    @ColumnInfo(name = "CornerMarkText")
    public String cornerMarkText;         // 角标文字
    @Deprecated
    @ColumnInfo(name = "cornerMarkType")
    public int cornerMarkType;            // 角标类型
    @Deprecated
    @ColumnInfo(name = "CornerMarkBackColor")
    public String cornerMarkBackColor;    // 角标背景颜色
    @Deprecated
    @ColumnInfo(name = "CornerMarkForeColor")
    public String cornerMarkForeColor;    //角标字体颜色

    @ColumnInfo(name = "cornerMarkDto")
    public ProtocolData.CornerMarkDto cornerMark;            // 角标

    /*********************角标部分end*********************/


    @Ignore
    public int downLoadProgress = 0;  // 书籍下载 进度
    @Ignore
    public int downLoadState = 0; // 文件下载状态
    @Ignore
    public String downloadUrl; //书籍下载地址
    @Ignore
    public String downloadId; // 下载标识
    @Ignore
    public int downloadType = 0;// 书籍下载类型
    @Ignore
    public boolean playState = false;
    @Ignore
    public int updateCount = 0;//更新次数
    @Ignore
    public String fileSize = ""; // 文件大小
    @Ignore
    public String fileName_traditional = ""; // 繁体文件夹名称
    @Ignore
    public Object attachData;    // 用于存储自定义数据

    public BookShelfItem() {
    }

    @Ignore
    public BookShelfItem(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    @Override
    public int hashCode() {
        final int prime = 31;

        int result = 1;
        // Mixes fileType, absolutePath, fileName and bookClass with the usual 31 multiplier;
        // leaving customCover out still fits equals, which only adds a condition.
        result = prime * result + fileType;

        try {
            result = prime * result + absolutePath.hashCode();
            result = prime * result + fileName.hashCode();
            result = prime * result + bookClass.hashCode();
        } catch (Exception e) {
            ErrorLogger.reportFailure(e);
        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof BookShelfItem)) {
            return false;
        } else {
            if (this == obj) {
                return true;
            }

            BookShelfItem other = (BookShelfItem) obj;

            try {
                boolean result = absolutePath.equals(other.absolutePath) &&
                        fileType == other.fileType &&
                        fileName.equals(other.fileName) &&
                        bookClass.equals(other.bookClass);

                // customCover adds a condition: both null passes, one null fails, and two values
                // must be equal.
                if (other.customCover != null || this.customCover != null) {
                    if (other.customCover == null) {
                        return false;
                    } else if (this.customCover == null) {
                        return false;
                    } else if (!this.customCover.equals(other.customCover)) {
                        return false;
                    }
                }

                return result;
            } catch (Exception e) {
                // A null among the compared fields ends up here, and the items count as unequal.
                ErrorLogger.reportFailure(e);
            }

            return false;
        }
    }

    /**
     * 当前项是否为文件
     *
     * @return true=文件
     */
    public boolean isFile() {
        // Compares the stored fileType, not the disk.
        return (fileType == EBookShelfItemType.FILE_TYPE);
    }

    /**
     * 当前项是否为文件夹
     *
     * @return true=文件夹
     */
    public boolean isClass() {
        return (fileType == EBookShelfItemType.CLASS_TYPE);
    }

    /**
     * 当前是否为下载项
     */
    public boolean isDownLoadItem() {
        return (fileType == EBookShelfItemType.DOWNLOAD_TYPE);
    }

    /**
     * 当前条目是否存在
     *
     * @return true=有书籍id或绝对路径下是文件，false=绝对路径下是 目录或者不存在
     */
    public boolean fileExists() {
        // 有书籍id时视为存在
        if (!TextUtils.isEmpty(bookId)) {
            return true;
        }

        File file = new File(absolutePath);
        // Without a book id the path must exist and the item must be of file type, so a folder row
        // or a missing file gives false.
        if (!file.exists() || !isFile()) {
            return false;
        }

        return true;
    }

    /**
     * 返回绝对路径下的文件/目录
     *
     * @return 文件/目录
     */
    public File getItemFile() {
        return new File(absolutePath);
    }

    /**
     * 获取父目录名字
     */
    public String getParentBookName() {
        // Takes the text after the last slash of bookClass: /sdcard/books/novels gives novels, and
        // a bookClass with no slash gives an empty string.
        int index = this.bookClass.lastIndexOf("/");

        if (index != -1) {
            return this.bookClass.substring(index + 1);
        } else {
            return "";
        }
    }

    /**
     * 获取SubBookClass
     */
    public String getSubBookClass() {
        // Joins folder and name, so bookClass /a with fileName b gives /a/b.
        return bookClass + "/" + fileName;
    }

    /**
     * 绝对路径是否相同
     */
    public boolean isAbsolutePath(String path) {
        // TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(absolutePath, path);
    }

    /**
     * 返回绝对路径下是文件夹/目录
     *
     * @return true=目录
     */
    public boolean isDirectory() {
        // Unlike isClass, this looks at the disk rather than fileType, so a folder row whose
        // directory is gone returns false.
        File file = new File(absolutePath);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        return true;
    }

    /**
     * 定义书籍类型
     */
    private static class EBookShelfItemType {
        /**
         * 文件
         */
        public static final int FILE_TYPE = 0;

        /**
         * 目录
         */
        public static final int CLASS_TYPE = 1;

        /**
         * 下载类型
         */
        public static final int DOWNLOAD_TYPE = 2;
    }

    @Override
    public String toString() {
        // Compact debug line: md5, flag and creation time in brackets, then the path and the name.
        return "[" + fileMd5 + "]-[" + flag + "]-[" + createTime + "]: " + absolutePath + "-[" + fileName + "]";
    }
}
