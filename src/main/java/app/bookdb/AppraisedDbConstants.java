/*
 * Holds a single shared constant naming a database for callers.
 */
package app.bookdb;

public class AppraisedDbConstants {
    // 评分 数据库
    public static final String appraisedDbName = "AppraisedDB";
}
