package com.tormelin.browser.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bookdb.DatabaseHolder;
import app.filebrowser.BookFile;
import app.filebrowser.PinyinComparator;

import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** The server's locallib link opens the file browser; a ticked TXT of a folder is imported onto the shelf, whose tab
 * then shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LocalImportTest extends PhoneTestBase {

    @Test
    public void aTickedFileOfAFolderIsImportedOntoTheShelfAndShown() throws Exception {
        List<String> script = Files.readAllLines(Paths.get("stubs/phone/scripts/reader-import.txt"), StandardCharsets.UTF_8);
        int launch = script.indexOf("launch");
        phone.run(script.subList(script.indexOf("server stubs/phone/scripts/input/reader-import") + 1, launch));
        launchOn("stubs/phone/scripts/input/reader-import");
        // launchOn agrees to the privacy dialog, as the script's two steps after its launch do
        phone.run(script.subList(launch + 3, script.size()));

        Set<String> names = poll(() -> {
            Set<String> found = DatabaseHolder.getDownloadDao().getAllBookPaths().stream()
                    .map(p -> Paths.get(p).getFileName().toString()).collect(Collectors.toSet());
            return found.isEmpty() ? null : found;
        });
        assertEquals(1, names.size());
        assertTrue(names.toString(), names.contains("mill.txt") || names.contains("river.txt"));
        String imported = names.iterator().next().replace(".txt", "");
        assertTrue(poll(() -> texts(phone.top().getWindow().getDecorView(), R.id.book_name).contains(imported)));
    }

    @Test
    public void namesAreListedByLetterWhateverTheirCase() {
        List<BookFile> files = new ArrayList<>(Arrays.asList(new BookFile("Bird.txt", "/s/Bird.txt"),
                new BookFile("_notes.txt", "/s/_notes.txt"), new BookFile("apple.txt", "/s/apple.txt")));
        Collections.sort(files, new PinyinComparator(0));
        assertEquals("[_notes.txt, apple.txt, Bird.txt]",
                files.stream().map(BookFile::getName).collect(Collectors.toList()).toString());
    }
}
