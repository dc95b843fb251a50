package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.tormelin.favorite.data.BookMarkData;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config2.AppGlobals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PathUtilsTest {

    @Before
    public void setUp() {
        AppGlobals.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bookmarkDestinationIsTheBookNameUnderTheAppRoot() {
        BookMarkData mark = new BookMarkData();
        mark.setBookName("Books//a.txt/");
        assertEquals(PathUtils.getCurrentRoot() + "/Books/a.txt", mark.getDestFilePath());
    }

    @Test
    public void existingPathFallsBackToTheSecondaryRoot() throws Exception {
        File file = new File(PathUtils.getSecondaryRoot() + "/temp/x.txt");
        file.getParentFile().mkdirs();
        file.createNewFile();
        assertEquals(file.getPath(), PathUtils.findExistingPath("/temp/x.txt"));
        assertNull(PathUtils.restorePath("/temp/missing.txt"));
    }
}
