package com.tormelin.zone.elsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tormelin.extend.HttpRequestPathTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppServer;

/** The online chapter list: a catalog page fetched from the backend stand-in, and the saved page when it cannot be fetched. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChapterCatalogCacheTest {
    private final HttpRequestPathTest net = new HttpRequestPathTest();

    @Before
    public void start() throws Exception {
        net.start(); // the backend stand-in and the app's request path, as the net test sets them up
    }

    @After
    public void stop() {
        AppServer.stop();
    }

    @Test
    public void pageOfTheCatalogComesWithPagingAndLocks() {
        ChapterCatalogCache catalog = new ChapterCatalogCache();
        ChapterCatalogCache.CatalogResult result = new ChapterCatalogCache.CatalogResult(0);
        catalog.fetchChaptersInto("1001", "The Lighthouse Keeper", null, 1, 100, null, null, result);

        assertEquals(10000, result.code);
        assertEquals(4, result.chapters.length);
        assertEquals("1001001", result.chapters[0].getChapterId());
        assertFalse(result.chapters[0].isCharge());
        assertTrue(result.chapters[2].isCharge()); // priced and not bought
        assertEquals(2, result.chapters[2].getChapterIndex());
        assertEquals(1, catalog.getPageCount());
        assertEquals(4, catalog.getChapterTotal());
        assertFalse(catalog.hasMore());
        assertTrue(catalog.getDownloadBaseUrl().endsWith("chapter/1001/"));
    }

    @Test
    public void savedPageStandsInWhenTheServerIsGone() {
        ChapterCatalogCache catalog = new ChapterCatalogCache();
        ChapterCatalogCache.CatalogResult first = new ChapterCatalogCache.CatalogResult();
        catalog.fetchChaptersInto("1001", "The Lighthouse Keeper", null, 1, 100, null, null, first);
        String path = catalog.buildCatalogPath("1001", "The Lighthouse Keeper", null, 1, 100, catalog.getPageTag(1), null);
        ChapterCatalogCache.saveCatalog(path, "The Lighthouse Keeper");
        AppServer.stop();

        ChapterCatalogCache.CatalogResult again = new ChapterCatalogCache.CatalogResult();
        catalog.fetchChaptersInto("1001", "The Lighthouse Keeper", null, 1, 100, null, null, again);
        assertNull(again.response);
        assertEquals(4, again.chapters.length);
        assertEquals("1001001", again.chapters[0].getChapterId());
    }
}
