/*
 * Declares the Room queries over T_BookShelfItems, whose rows carry an _id key and are looked up
 * mostly by absolute_path or book_id. Many list and count queries keep only rows with del_flag=0,
 * which updateDelFlagByAbsolutePath changes per path, while the delete, update and plain count
 * statements by path or id match rows with any del_flag. List results come back newest first by
 * read_time. queryByAbsolutePath is built on getByAbsolutePath rather than on its own SQL.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.db.entity.ItemFlag;

import java.util.List;

@Dao
public interface BookShelfItemDao {
    /**
     * Rows that clash with a unique key are skipped instead of failing the call; the returned
     * array has one row id per item, with -1 in place of each skipped one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertItems(BookShelfItem... items);

    /**
     * The same skip-on-conflict rule for a list; ids come back in list order.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertList(List<BookShelfItem> list);

    /**
     * Rows are matched by the entity's primary key and the number changed is returned; an item
     * whose key is in no row changes nothing and adds 0.
     */
    @Update
    int updateItems(BookShelfItem... items);

    /**
     * No where clause: empties the whole table, including rows with del_flag set, and returns how
     * many rows were removed.
     */
    @Query("delete  FROM T_BookShelfItems  ")
    int deleteAll();

    @Query("SELECT * FROM T_BookShelfItems")
    List<BookShelfItem> getAll();

    @Query("delete  FROM T_BookShelfItems where _id=:bookMarkId  ")
    int deleteById(long bookMarkId);

    @Query("delete  FROM T_BookShelfItems where absolute_path=:absolutePath  ")
    int deleteByAbsolutePath(String absolutePath);

    @Query("delete  FROM T_BookShelfItems where book_id=:bookId  ")
    int deleteByBookId(String bookId);

    /**
     * Counts every row with the path whatever its del_flag, so a result above 0 does not mean the
     * item is shown.
     */
    @Query("select count(*) from  T_BookShelfItems   where absolute_path=:absolutePath ")
    int countByAbsolutePath(String absolutePath);

    @Query("select count(*) from  T_BookShelfItems   where book_id=:bookId ")
    int countByBookId(String bookId);

    @Query("update  t_bookshelfitems set book_id=:bookId   where  absolute_path=:absolutePath")
    int updateBookIdByAbsolutePath(String bookId, String absolutePath);

    @Query("update  t_bookshelfitems set book_id=:bookId ,flag=:flag where  absolute_path=:absolutePath")
    int updateFlagAndBookIdByAbsolutePath(String bookId, ItemFlag flag, String absolutePath);

    /**
     * Returns null when no row has the path; queryByAbsolutePath depends on that null to build an
     * empty list.
     */
    @Query("select *   FROM T_BookShelfItems where absolute_path=:absolutePath  ")
    BookShelfItem getByAbsolutePath(String absolutePath);

    /**
     * Renames a class across all rows in one statement and returns how many rows moved.
     */
    @Query("update  t_bookshelfitems set book_class=:newBookClass    where  book_class=:oldBookClass")
    int updateBookClass(String newBookClass, String oldBookClass);

    /**
     * Changes book_id and read_url together for all rows with oldBookId, so the two stay in step.
     */
    @Query("update  t_bookshelfitems set book_id=:newBookId ,read_url=:newUrl  where  book_id=:oldBookId")
    int updateBookIdAndUrl(String newBookId, String newUrl, String oldBookId);

    @Query("update  t_bookshelfitems set book_class=:bookClass    where  _id=:id")
    int updateBookClassById(String bookClass, long id);

    @Query("update  t_bookshelfitems set absolute_path=:newAbsolutePath  where  absolute_path=:oldAbsolutePath")
    int updateAbsolutePath(String newAbsolutePath, String oldAbsolutePath);

    /**
     * SQLite accepts == as equality here. One entry comes back per active row, so an id stored in
     * two rows appears twice and a null book_id is returned as null.
     */
    @Query("SELECT book_id FROM T_BookShelfItems where   del_flag==0 ")
    List<String> getActiveBookIds();

    @Query("SELECT * FROM T_BookShelfItems where   file_type=:fileType and del_flag=0   order by read_time desc ")
    List<BookShelfItem> getByFileType(int fileType);

    /**
     * Rows with a null book_id fail the first test. Under SQL rules a null inside bookIds makes
     * NOT IN never true, so the result is then empty.
     */
    @Query("SELECT * FROM T_BookShelfItems where  book_id is not null and book_id  not in (:bookIds)     order by read_time desc ")
    List<BookShelfItem> getNotInBookIds(List<String> bookIds);

    /**
     * Treats an empty and a null book_id alike and only looks at file_type 0; rows with any
     * del_flag are included.
     */
    @Query("SELECT * FROM T_BookShelfItems where   file_type=0 and  (book_id='' or book_id is null)   order by read_time desc ")
    List<BookShelfItem> getWithoutBookId();

    /**
     * Includes rows with any del_flag; getActiveByBookId is the same query limited to del_flag 0.
     */
    @Query("SELECT * FROM T_BookShelfItems where book_id=:bookId   order by read_time desc ")
    List<BookShelfItem> getAllByBookId(String bookId);

    @Query("SELECT * FROM T_BookShelfItems where book_id=:bookId and del_flag=0  order by read_time desc ")
    List<BookShelfItem> getActiveByBookId(String bookId);

    @Query("SELECT * FROM T_BookShelfItems where book_id=:bookId and res_type=:resType   order by read_time desc ")
    List<BookShelfItem> getByBookIdAndResType(String bookId, int resType);

    /**
     * The read time and last chapter are written in one statement, so the three columns change
     * together.
     */
    @Query("update  t_bookshelfitems set read_time=:readTime   ,LastReadChapterIndex=:chapterIndex , LastReadChapterName=:chapterName where  book_id=:bookId  ")
    int updateReadProgressByBookId(long readTime, int chapterIndex, String chapterName, String bookId);

    @Query("update  t_bookshelfitems set read_time=:readTime ,LastReadChapterIndex=:chapterIndex , LastReadChapterName=:chapterName  where  absolute_path=:path  ")
    int updateReadProgressByAbsolutePath(long readTime, int chapterIndex, String chapterName, String path);

    @Query("update  t_bookshelfitems set cover_index=:coverIndex,cover_type=:coverType where  absolute_path=:absolutePath")
    int updateCoverByAbsolutePath(int coverIndex, int coverType, String absolutePath);

    @Query("update  t_bookshelfitems set del_flag=:delFlag  where  absolute_path=:absolutePath")
    int updateDelFlagByAbsolutePath(int delFlag, String absolutePath);

    @Query("update  t_bookshelfitems set book_cover=:bookCover  where  book_id=:bookId")
    int updateBookCoverByBookId(String bookCover, String bookId);

    @Query("update  t_bookshelfitems set book_cover=:bookCover  where  absolute_path=:absolutePath")
    int updateBookCoverByAbsolutePath(String bookCover, String absolutePath);

    @Query("update  t_bookshelfitems set read_time=:readTime    where  book_id=:bookId")
    int updateReadTimeByBookId(long readTime, String bookId);

    @Query("update  t_bookshelfitems set read_time=:readTime    where  absolute_path=:absolutePath")
    int updateReadTimeByAbsolutePath(long readTime, String absolutePath);

    @Query("update  t_bookshelfitems set read_time=:readTime    where  book_id=:bookId and absolute_path=:absolutePath")
    int updateReadTimeByBookIdAndPath(long readTime, String bookId, String absolutePath);

    /**
     * No where clause: every row gets the same read_time, so the read_time ordering of the list
     * queries has no differences to sort on until rows are updated again.
     */
    @Query("update  t_bookshelfitems set read_time=:readTime  ")
    int updateAllReadTime(long readTime);

    /**
     * Returns void, so the caller cannot tell whether any row had the book id.
     */
    @Query("update  t_bookshelfitems set support_des=:supportDes    where  book_id=:bookId")
    void updateSupportDesByBookId(String supportDes, String bookId);

    @Query("update  t_bookshelfitems set flag=:flag where  book_id=:bookId")
    int updateFlagByBookId(ItemFlag flag, String bookId);

    /**
     * Unlike countActiveByBookClass, this counts rows with any del_flag.
     */
    @Query("select count(*) from  T_BookShelfItems   where book_class=:bookClass ")
    int countByBookClassAny(String bookClass);
    /**
     * deleteFlag is compared exactly; BookShelfDaoHelper passes 0 to count the rows with del_flag
     * 0.
     */
    @Query("select count(*) from  T_BookShelfItems   where book_class=:bookClass and  file_name=:fileName and del_flag=:deleteFlag ")
    int countByClassAndFileName(String bookClass,String fileName ,int deleteFlag);

    int countVisibleByBookClassAndFileName(String bookClass, String fileName);

    /**
     * Any file_type; getActiveByBookClass adds file_type=1 to the same filter.
     */
    @Query("SELECT * FROM T_BookShelfItems where book_class=:bookClass and del_flag=0 order by read_time desc ")
    List<BookShelfItem> getByBookClass(String bookClass);

    @Query("SELECT count(*) FROM T_BookShelfItems where book_class=:bookClass and del_flag=0   ")
    int countActiveByBookClass(String bookClass);

    @Query("SELECT * FROM T_BookShelfItems where   file_type=:fileType and book_class=:bookClass and file_name=:fileName   order by read_time desc ")
    List<BookShelfItem> getByFileTypeClassAndName(String fileType,String bookClass,int fileName);

    @Query("SELECT * FROM T_BookShelfItems where book_class=:bookClass and del_flag=0 and file_type=1 order by read_time desc ")
    List<BookShelfItem> getActiveByBookClass(String bookClass);

    @Query("SELECT * FROM T_BookShelfItems where del_flag=0 order by read_time desc ")
    List<BookShelfItem> getActive();

    /**
     * Deletes by primary key; list items whose key matches no row are passed over, and the return
     * is the number removed.
     */
    @Delete
    int deleteList(List<BookShelfItem> list);

    @Update
    int updateList(List<BookShelfItem> list);

    /**
     * Overwrites 22 columns of each row whose path equals oldAbsolutePath; _id,
     * LastReadChapterIndex and LastReadChapterName are not in the SET list and keep their values.
     * Parameters bind by name, so the SQL order need not match the Java order.
     */
    @Query(" update  T_BookShelfItems   set  absolute_path=:absolutePath,  file_md5 =:fileMd5 ,  create_time=:createTime,flag=:flag ,book_id=:bookId,book_cover=:book_cover,book_class=:book_class ,file_type=:file_type,read_time=:read_time,book_author=:book_author,img_url=:img_url,introduction=:introduction,file_name=:fileName,read_url=:read_url,res_type=:res_type,update_time=:update_time , chapter_num=:chapter_num ,cover_type=:cover_type,cover_index=:cover_index,del_flag=:del_flag,custom_cover=:custom_cover,support_des=:support_des  where absolute_path=:oldAbsolutePath")
    int updateByOldAbsolutePath(String absolutePath, String fileMd5, long createTime, ItemFlag flag, String bookId, String book_cover, String book_class, int file_type, long read_time, String book_author, String img_url, String introduction, String fileName, String read_url, int res_type, long update_time, int chapter_num, int cover_type, int cover_index, int del_flag, String custom_cover,String support_des, String oldAbsolutePath);

    /**
     * Same column set keyed by book_id, so every row sharing oldBookId ends up with identical
     * values, including the same absolute_path.
     */
    @Query(" update  T_BookShelfItems   set  absolute_path=:absolutePath,  file_md5 =:fileMd5 ,  create_time=:createTime,flag=:flag ,book_id=:bookId,book_cover=:book_cover,book_class=:book_class ,file_type=:file_type,read_time=:read_time,book_author=:book_author,img_url=:img_url,introduction=:introduction,file_name=:fileName,read_url=:read_url,res_type=:res_type,update_time=:update_time , chapter_num=:chapter_num ,cover_type=:cover_type,cover_index=:cover_index,del_flag=:del_flag,custom_cover=:custom_cover,support_des=:support_des  where book_id=:oldBookId")
    int updateByOldBookId(String absolutePath, String fileMd5, long createTime, ItemFlag flag, String bookId, String book_cover, String book_class, int file_type, long read_time, String book_author, String img_url, String introduction, String fileName, String read_url, int res_type, long update_time, int chapter_num, int cover_type, int cover_index, int del_flag, String custom_cover,String support_des, String oldBookId);

    int replaceItem(BookShelfItem item);

    int upsertItem(BookShelfItem item);

    @Query("update  t_bookshelfitems set book_class=:bookClass    where  absolute_path=:absolutePath")
    int updateBookClassByAbsolutePath(String bookClass, String absolutePath);

    int replaceByBookId(BookShelfItem item, String bookId);

    int replaceByAbsolutePath(BookShelfItem item, String absolutePath);

    /** The row for the path as a list (empty when there is none); the int argument is not used. */
    default List<BookShelfItem> queryByAbsolutePath(String absolutePath, int unused) {
        BookShelfItem item = getByAbsolutePath(absolutePath);
        // The empty result is a new ArrayList but the one-row result is Collections.singletonList,
        // which throws on add or remove, so callers must not change the list.
        return item == null ? new java.util.ArrayList<>() : java.util.Collections.singletonList(item);
    }
}
