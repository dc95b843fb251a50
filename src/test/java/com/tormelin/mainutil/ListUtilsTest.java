package com.tormelin.mainutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.text2.StringUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListUtilsTest {

    @Test
    public void splitLeavesTheRemainderInALastShortChunk() {
        // the chunk count was an outlined helper of the minified build: (size - 1) / count + 1
        List<List<Integer>> chunks = ListUtils.split(Arrays.asList(1, 2, 3, 4, 5), 2);
        assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3, 4), Arrays.asList(5)), chunks);
    }

    @Test
    public void columnsAreReadDownwardsWhenRowsAreShort() {
        List<String> items = new java.util.ArrayList<>(Arrays.asList("a", "b", "c", "d", "e"));
        ListUtils.reorderByColumns(items, 2);
        assertEquals(Arrays.asList("a", "d", "b", "e", "c"), items);
    }

    @Test
    public void toArrayOfStringsIsAStringArray() {
        String[] names = ListUtils.toArray(Arrays.asList("a", "b"));
        assertArrayEquals(new String[]{"a", "b"}, names);
    }

    @Test
    public void stripEdgeDropsOneCharacterAtEachEnd() {
        assertEquals("x", StringUtils.stripEdge("'x'", "'"));
        assertEquals("'x'", StringUtils.quote("x"));
    }
}
