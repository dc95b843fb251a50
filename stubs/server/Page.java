/*
 * Part of the stand-in for the app's own backend (see AppServer): the page of a list that a request asks for
 * (ps items a page, pi the page from 1) and the page record (PageInfo) that the list answers write after it.
 */
package server;

import java.util.List;
import java.util.Map;

final class Page<T> {
    final int index, size, from, total;
    final List<T> items;

    /** The page of all named by the request's ps (else size) and pi (else 1). */
    Page(Map<String, String> p, String size, List<T> all) {
        this(all, Backend.num(p.getOrDefault("ps", size)), Backend.num(p.getOrDefault("pi", "1")));
    }

    /** Page index (from 1) of all, size items a page; both at least 1. */
    Page(List<T> all, long size, long index) {
        this.size = (int) Math.max(1, size);
        this.index = (int) Math.max(1, index);
        total = all.size();
        from = (int) Math.min((this.index - 1L) * this.size, total);
        items = all.subList(from, (int) Math.min((long) from + this.size, total));
    }

    int pages() {
        return (total + size - 1) / size;
    }

    /** The page record: index, page count, page size, item count. */
    void record(Nd m) {
        m.i(index).i(pages()).i(size).i(total);
    }
}
