package app.text2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class TextReplacerTest {

    @After
    public void dropTables() {
        TextReplacer.getInstance().reset();
    }

    @Test
    public void traditionalTextTurnsSimplifiedByPhraseThenCharacter() {
        // 義大利 is a phrase of the phrase table; 淩 and 於 are single characters of the character table
        assertEquals("意大利凌于", TextReplacer.getInstance().applyMapping("義大利淩於"));
    }

    @Test
    public void simplifiedTextTurnsTraditionalByRegionPhraseThenReversedCharacter() {
        // 老挝 is a phrase of the region table; 凌 and 乱 come from the character table read backwards
        assertEquals("寮國淩亂", TextReplacer.getInstance().applyReverseMapping("老挝凌乱"));
    }
}
