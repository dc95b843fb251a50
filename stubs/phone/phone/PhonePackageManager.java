// Part of the phone stand-in: the phone's package manager names its SDK sandbox package, which
// the platform asks for whenever it launches an activity itself (ActivityGroup children).
// Robolectric's package manager does not answer that question.
package phone;

import android.app.ApplicationPackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class PhonePackageManager extends ShadowApplicationPackageManager {

    @Implementation
    protected String getSdkSandboxPackageName() {
        return "com.android.sdksandbox";
    }
}
