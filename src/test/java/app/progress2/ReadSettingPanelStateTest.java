package app.progress2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Proxy;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The reader's setting panel bound to a state (a class of its own: ReadSettingPanelFontTest's case reads the
 * preferences of its own start, which a second case in the same process would have cached): the language button
 * shows the state's script, and a brightness step is applied as the seek bar shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReadSettingPanelStateTest extends PhoneTestBase {

    @Test
    public void theLanguageLabelFollowsTheStateAndTheBrightnessStepIsApplied() throws Exception {
        startOnServer();
        Activity activity = open(Activity.class);
        ReadSettingPanel[] panel = new ReadSettingPanel[1];
        int[] applied = {-1};
        onMain(() -> {
            ViewStub stub = new ViewStub(activity, R.layout.text_more_setting);
            new FrameLayout(activity).addView(stub);
            panel[0] = new ReadSettingPanel(stub);
            panel[0].setSettingListener((ReadSettingPanel.SettingListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{ReadSettingPanel.SettingListener.class}, (p, m, args) -> {
                        if (m.getName().equals("onLightnessChanged")) applied[0] = (Integer) args[0];
                        return null;
                    }));
            ReadSettingPanel.SettingState state = new ReadSettingPanel.SettingState();
            state.traditional = false;
            state.progress = 40;
            panel[0].setData(state);
            panel[0].findView(R.id.lightness_num_max).performClick();
        });

        assertEquals(false, panel[0].getData().traditional);
        assertEquals(activity.getString(R.string.read_menu_ft), ((TextView) panel[0].findView(R.id.btn_traditional)).getText().toString());
        assertEquals(45, panel[0].lightSeekBar.getProgress());
        assertEquals(45, applied[0]);
    }
}
