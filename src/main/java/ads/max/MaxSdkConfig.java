/*
 * Holds one constant, the name MAX_SDK_KEY for the SDK key entry.
 */
package ads.max;

import org.jetbrains.annotations.NotNull;

public final class MaxSdkConfig {

    @NotNull
    public static final String SDK_KEY_NAME = "MAX_SDK_KEY";
}
