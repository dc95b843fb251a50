package com.tormelin.browser.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bookdb.DatabaseHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.stream.Collectors;

import phone.Phone;
import phone.PhonePackageManager;

/** The server's locallib link opens the file browser; a ticked TXT of a folder is imported onto the shelf. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LocalImportTest {

    @After
    public void stopServer() {
        server.AppServer.stop();
    }

    @Test
    public void aTickedFileOfAFolderIsImportedOntoTheShelf() throws Exception {
        Phone phone = new Phone(System.out);
        phone.run(Files.readAllLines(Paths.get("stubs/phone/scripts/reader-import.txt"), StandardCharsets.UTF_8));

        Set<String> names = null;
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            names = DatabaseHolder.getDownloadDao().getAllBookPaths().stream()
                    .map(p -> Paths.get(p).getFileName().toString()).collect(Collectors.toSet());
            if (!names.isEmpty()) {
                break;
            }
        }
        assertEquals(1, names.size());
        assertTrue(names.toString(), names.contains("mill.txt") || names.contains("river.txt"));
        assertTrue(Phone.fromMain(() -> phone.top() instanceof FileBrowser));
    }
}
