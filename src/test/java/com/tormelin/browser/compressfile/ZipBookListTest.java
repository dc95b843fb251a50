package com.tormelin.browser.compressfile;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import app.filebrowser.BookFile;
import app.zip.Archive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import phone.Phone;
import phone.PhonePackageManager;

/** A ZIP of text files handed over by a file manager opens on the list of its text entries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ZipBookListTest {

    @Test
    public void aZipOfTextFilesListsItsTextEntries() throws Exception {
        File zip = File.createTempFile("tales", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"02.txt", "01.txt", "cover.jpg"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(("Chapter of " + name).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }

        Phone phone = new Phone(System.out);
        phone.run(Arrays.asList("launch", "view " + zip.getAbsolutePath(), "wait 500"));

        CompressFileActivity list = (CompressFileActivity) phone.top();
        AtomicReference<ListAdapter> adapter = new AtomicReference<>();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> adapter.set(list.listView.getAdapter()));
        assertEquals(2, adapter.get().getCount());
        assertEquals("01.txt", ((BookFile) adapter.get().getItem(0)).getName());
        assertEquals("02.txt", ((BookFile) adapter.get().getItem(1)).getName());
        assertEquals(Archive.MODE_READ, list.bookFile.getMode());
    }
}
