/*
 * Holds up to two elements in two fields, where null marks an empty position. A null first means
 * the set is empty, and a null second means it holds at most one element, so null can never be an
 * element. union compares elements by identity and returns one of the existing sets or a new pair
 * when it can. It builds a HashSet only when neither input can stand for the result.
 */
package analysis;

import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * An immutable set that contains exactly zero, one, or two elements.
 */
public final class TwoElementSet<T> extends AbstractSet<T> {

    public final T first;
    public final T second;

    public TwoElementSet() {
        first = null;
        second = null;
    }

    /**
     * Examples with distinct objects a, b, c. {a,b} and {b,a} give this; {a} and {} give this. {}
     * and {a} give other; {a} and {b} give a new {a,b}. {a,b} and {a} give this, and {a} and {a,b}
     * give other. {a,b} and {c}, or {a,b} and {b,c}, give a HashSet {a,b,c}.
     */
    public Set<T> union(final TwoElementSet<T> other) {
        if (other.first == first && other.second == second
                || other.first == second && other.second == first) {
            return this;
        }
        if (other.first == null) {
            return this;
        }
        if (first == null) {
            return other;
        }
        if (other.second == null) {
            if (second == null) {
                return new TwoElementSet<T>(first, other.first);
            } else if (other.first == first || other.first == second) {
                return this;
            }
        }
        if (second == null && (first == other.first || first == other.second)) {
            return other;
        }
        HashSet<T> r = new HashSet<T>(4);
        r.add(first);
        if (second != null) {
            r.add(second);
        }
        r.add(other.first);
        if (other.second != null) {
            r.add(other.second);
        }
        return r;
    }

    @Override
    public Iterator<T> iterator() {
        return new TwoElementIterator<T>(first, second);
    }

    @Override
    public int size() {
        // Follows the null convention: first null gives 0, then second null gives 1, else 2.
        return first == null ? 0 : (second == null ? 1 : 2);
    }

    public TwoElementSet(final T value) {
        this.first = value;
        this.second = null;
    }

    public TwoElementSet(final T first, final T second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Yields first, then second, by moving second into first after each step. Once first is null,
     * hasNext is false and next throws.
     */
    public static class TwoElementIterator<T> implements Iterator<T> {

        public T first;
        public T second;

        public TwoElementIterator(final T first, final T second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public boolean hasNext() {
            return first != null;
        }

        @Override
        public T next() {
            T v = first;
            if (v == null) {
                throw new NoSuchElementException();
            }
            first = second;
            second = null;
            return v;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
