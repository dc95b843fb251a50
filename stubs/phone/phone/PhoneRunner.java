// Entry of the phone stand-in: runs a script of user steps (-Dphone.script=FILE, one step a line)
// against the app under Robolectric; without a script it launches the app and dumps the first
// screen. See README.md, "Running the app".
package phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PhoneRunner {

    @Test
    public void run() throws Exception {
        String script = System.getProperty("phone.script", "").trim();
        List<String> steps = script.isEmpty()
                ? Phone.defaultScript()
                : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
        new Phone(System.out).run(steps);
    }
}
