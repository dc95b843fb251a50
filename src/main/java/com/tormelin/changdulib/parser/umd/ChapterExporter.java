/*
 * Exports the chapters of a UmdBook to files in a temp folder, and can also report what kind of
 * book a file holds. A text book is written whole to one path named after the source file. For an
 * image book, export first creates an empty .txt marker, then writes one file per page, named with
 * a zero-padded index plus either the book language or the chapter title. Every page path must
 * pass isInFolder before it is written.
 */
package com.tormelin.changdulib.parser.umd;

import storage.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.zip.DataFormatException;

/**
 * @description: 章节导出类
 */
public class ChapterExporter {

    /**
     * 导出章节内容到临时目录
     */
    public static void export(String filePath, UmdBook book) {
        try {
            int prefixIndex = filePath.lastIndexOf("/");
            String newfolderPath = PathUtils.resolve("/temp/", 0L).getAbsolutePath();
            // The base name is the text between the last slash and the last dot, so "/a/b.umd"
            // gives "b". If the path has no slash, lastIndexOf returns -1 and the name starts at
            // index 0. The name is appended directly to the temp folder path.
            String tempFileDir = newfolderPath + filePath.substring(prefixIndex + 1, filePath.lastIndexOf("."));
            if (book.getType() == BookFile.BookType.BookType_Text) {
                book.writeChapter(tempFileDir, 0);
            } else {
                // 创建临时存放的目录
                File file;
                file = new File(tempFileDir + ".txt");
                file.createNewFile();
                File file1 = new File(newfolderPath);
                if (!file1.exists()) {
                    file1.mkdir();
                }
                int pageCount = book.getImageCount();
                int chapterCount = book.getChapterCount();
                if (chapterCount == 0) {
                    // Pages are numbered from 1 for naming but passed as i-1 to writeChapter. The
                    // padding gives three digits: i=7 gives "d007", i=42 gives "d042" and i=123
                    // gives "d123".
                    for (int i = 1; i < pageCount + 1; i++) {
                        String pageFile = null;
                        if (i / 10 > 0 && i / 100 == 0)
                            pageFile = newfolderPath + "d0" + i + book.getLanguage() + "(" + i + ")";

                        if (i / 10 == 0)
                            pageFile = newfolderPath + "d00" + i + book.getLanguage() + "(" + i + ")";

                        if (i / 100 > 0)
                            pageFile = newfolderPath + "d" + i + book.getLanguage() + "(" + i + ")";

                        if (pageFile != null && isInFolder(newfolderPath, pageFile))
                            book.writeChapter(pageFile, i - 1);
                    }
                } else {
                    // chapteri is a running page index across all chapters. It advances even when
                    // a path fails the folder check, so later pages keep their correct index.
                    int chapteri = 0;
                    String name = null;
                    String pagePath = null;
                    for (int i = 0; i < chapterCount; i++) {
                        int sub = 0;
                        // Offsets are read from index 1. A chapter's page count is the next offset
                        // minus its own, and for the last chapter it is pageCount minus its
                        // offset. For example, offsets 0 and 3 give the first chapter 3 pages.
                        if (i == chapterCount - 1) {
                            sub = pageCount - book.getOffset(i + 1);
                        } else {
                            sub = book.getOffset(i + 2) - book.getOffset(i + 1);
                        }
                        if (i / 10 > 0 && i / 100 == 0)
                            name = "d0" + i + book.getChapters().get(i).getTitle();

                        if (i / 10 == 0)
                            name = "d00" + i + book.getChapters().get(i).getTitle();

                        if (i / 100 > 0)
                            name = "d" + i + book.getChapters().get(i).getTitle();

                        if (sub == 1) {
                            if (isInFolder(newfolderPath, newfolderPath + name)) {
                                book.writeChapter(newfolderPath + name, chapteri);
                            }
                            chapteri++;
                        } else {
                            // A chapter with under 10 pages gets suffixes "(01)" to "(09)", and a
                            // longer one gets unpadded "(1)", "(2)" and so on. When sub is 0, no
                            // page is written and chapteri does not move.
                            for (int j = 1; j < sub + 1; j++) {
                                if (sub / 10 > 0)
                                    pagePath = newfolderPath + name + "(" + j + ")";
                                if (sub / 10 == 0)
                                    pagePath = newfolderPath + name + "(0" + j + ")";
                                if (pagePath != null && isInFolder(newfolderPath, pagePath)) {
                                    book.writeChapter(pagePath, chapteri);
                                }
                                chapteri++;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
        } catch (DataFormatException e) {
        }
    }

    /**
     * 判断输出文件是否位于导出目录内
     */
    private static boolean isInFolder(String folderPath, String filePath) throws IOException {
        // Appending "_" and taking the parent resolves the folder itself to canonical form,
        // whether or not the path ends with a separator.
        File folder = new File(folderPath + "_").getCanonicalFile().getParentFile();
        File dir = new File(filePath).getCanonicalFile().getParentFile();
        // The walk climbs from the file's canonical parent, so any file nested below the folder
        // also counts as inside it.
        while (dir != null) {
            if (dir.equals(folder)) {
                return true;
            }
            dir = dir.getParentFile();
        }
        return false;
    }

    public static int detectType(String path, UmdBook bk) {
        try {
            // Returns 1 for a text book and 2 for any other type. It returns 0 when load reports
            // false or throws.
            if (bk.load(path)) {
                if (bk.getType() == BookFile.BookType.BookType_Text) {
                    return 1;
                } else {
                    return 2;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }
}
