package search;

/** Marks the pages that host the store search (the search page and the style pages). */
public interface SearchConstants {
}
