/*
 * Reads named regex groups from a java.util.regex.Matcher and picks the Random source for
 * createRandom by the Android SDK level. That level is read once through reflection and cached in
 * BuildVersion.
 */
package platform

import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.random.Random
import kotlin.text.MatchGroup
import support.PlatformSupportBase
import random.SeededRandom

internal open class JvmPlatformSupport : PlatformSupportBase() {
    override fun getNamedGroup(matchResult: MatchResult, name: String): MatchGroup? {
        val matcher = matchResult as? Matcher ?: throw UnsupportedOperationException(
            "Retrieving groups by name is not supported on this platform."
        )
        val groupRange = matcher.start(name) until matcher.end(name)
        // Matcher.start returns -1 for a named group that did not take part in the match, so a
        // negative range start yields null rather than an empty group.
        return if (groupRange.first >= 0) MatchGroup(matcher.group(name), groupRange) else null
    }

    override fun createRandom(): Random {
        return if (supportsSdk(34)) SeededRandom() else kotlin.random.b_2()
    }

    private object BuildVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .let { value -> (value as? Int)?.takeIf { it > 0 } }
        }.getOrNull()
    }

    fun supportsSdk(minSdk: Int): Boolean {
        // An unknown SDK level counts as supported, so off Android supportsSdk(34) is true and
        // createRandom returns SeededRandom.
        val sdkInt = BuildVersion.sdkInt ?: return true
        return sdkInt >= minSdk
    }
}
