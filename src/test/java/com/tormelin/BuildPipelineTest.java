package com.tormelin;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import app.text2.UrlEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class BuildPipelineTest {

    @Test
    public void pinnedStringOfACheckedInRResolvesThroughTheResourcesApk() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0x7f1100ec, com.cd.ads.R.string.app_name);
        assertEquals(context.getString(R.string.app_name), context.getString(com.cd.ads.R.string.app_name));
    }

    @Test
    public void searchKeywordIsEncodedForTheQueryString() {
        // as SearchActivity appends a keyword to the search URL
        assertEquals("a+b.c%E4%B9%A6", UrlEncoder.encode("a b.c\u4e66"));
    }

    @Test
    public void anEmojiInASearchKeywordKeepsItsBytes() {
        assertEquals("%F0%9F%93%9A", UrlEncoder.encode("\uD83D\uDCDA"));
    }
}
