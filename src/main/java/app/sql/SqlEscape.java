package app.sql;

/** Text kept in SQL string literals: each single quote doubled. */
public class SqlEscape {

    public static String escape(String text) {
        return text == null ? null : text.replace("'", "''");
    }

    public static String escapeQuotes(String text) {
        return escape(text);
    }
}
