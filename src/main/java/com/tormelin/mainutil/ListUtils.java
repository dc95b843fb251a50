package com.tormelin.mainutil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class ListUtils {
    /**
     * One shared mutable builder; callers must not use it from several threads at once.
     */
    public static final StringBuilder sharedBuilder = new StringBuilder(1000);

    public static <T> List<T> asList(T[] data) {
        List<T> result = new ArrayList<T>();
        if (data != null && data.length > 0) {
            for (T item : data) {
                result.add(item);
            }

        }
        return result;
    }

    /**
     * Callers pass only the list: the compiler fills the empty varargs array with the caller's
     * element type, so the result can be assigned to a concrete T[] variable.
     */
    public static <T> T[] toArray(List<T> datas, T... type) {
        int count = datas.size();
        T[] array = Arrays.copyOf(type, count);
        for (int i = 0; i < count; i++) {
            array[i] = datas.get(i);
        }
        return array;
    }

    public static boolean isEmpty(Collection list) {
        return list == null || list.size() == 0;
    }

    public static boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }

    /**
     * Sorts through a copy and refills the same list, so the list must support clear and add.
     */
    public static <T> void sortList(List<T> list, Comparator comparator) {
        int i = 0;
        int count = list.size();
        T[] array = (T[]) new Object[count];
        for (i = 0; i < count; i++) {
            array[i] = list.get(i);
        }
        Arrays.sort(array, comparator);
        list.clear();
        for (i = 0; i < count; i++) {
            list.add(array[i]);
        }
    }

    /**
     * 把List按固定数量等分，比如(3,1)=>[[1,2,3]]，(4,2)=>[[1,2],[3,4]]，
     * (5,2)=>[[1,2],[3,4],[5]]
     *
     * @param source 源数据
     * @param count  等分数量
     */
    public static <T> List<List<T>> split(List<T> source, int count) {
        List<List<T>> result = new ArrayList<List<T>>();
        // A count of 0 or 1 returns the source itself as the single chunk.
        if (count <= 1) {
            result.add(source);
        } else {
            int size = source.size();
            int cycleCount = (size - 1) / count + 1;
            for (int i = 0; i < cycleCount; i++) {
                int toIndex = Math.min((i + 1) * count, size);
                // Chunks are subList views backed by source; structural changes to source
                // invalidate them.
                result.add(source.subList(i * count, toIndex));
            }
        }
        return result;
    }

    /**
     * 将横向排列的列表按指定列数进行转换为竖向排列
     * 转换前：a b c d e f g h i j
     * 转换后：a f b g c h d i e j
     *
     * @param list 要转换的列表
     * @param cols 列数
     */
    public static <T> void reorderByColumns(List<T> list, int cols) {
        if (list == null) {
            throw new IllegalArgumentException("Items list cannot be null");
        }

        if (cols <= 0) {
            throw new IllegalArgumentException("Cols must be greater than 0");
        }

        int size = list.size();
        if (size == 0) {
            return;
        }

        List<T> elements = new ArrayList<T>(size);
        // rowCount is used as the number of rows; with 10 items and 5 columns it is 2, giving a f
        // b g c h d i e j.
        int rowCount = (size - 1) / cols + 1;
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < cols; j++) {
                // Reads column-major: item j*rowCount+i goes to row i, column j; indexes past size
                // leave short rows.
                int index = j * rowCount + i;
                if (index < size) {
                    elements.add(list.get(index));
                }
            }
        }

        list.clear();
        list.addAll(elements);
    }
}
