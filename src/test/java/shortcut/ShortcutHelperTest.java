package shortcut;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;

import com.tormelin.R;
import com.tormelin.desk.DesktopConstants;
import com.tormelin.desk.ShortcutExtras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class ShortcutHelperTest {

    @Test
    public void theResumeShortcutOnTheLauncherOpensTheAppWithTheLastReadAction() {
        Application app = RuntimeEnvironment.getApplication();
        ShortcutInfo resume = ShortcutHelper.INSTANCE.createShortcut(app, DesktopConstants.SHORTCUT_LAST_READ_ID,
                R.drawable.shortcut_last_read_icon, "Resume",
                ShortcutExtras.INSTANCE.buildExtras(DesktopConstants.ACTION_LAST_READ, DesktopConstants.LABEL_LAST_READ));
        ShortcutHelper.INSTANCE.setDynamicShortcuts(app, List.of(resume));

        List<ShortcutInfo> shown = ShortcutHelper.INSTANCE.getDynamicShortcuts(app);
        assertEquals(1, shown.size());
        Intent tapped = shown.get(0).getIntent();
        ResolveInfo opens = app.getPackageManager().resolveActivity(tapped, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals("com.tormelin.common.guide.GuideActivity", opens.activityInfo.name);
        assertEquals(DesktopConstants.ACTION_LAST_READ, tapped.getStringExtra(DesktopConstants.EXTRA_URI));
    }
}
