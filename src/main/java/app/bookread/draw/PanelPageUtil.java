/*
 * Gives the host's current page through findPage(false), which may be null.
 */
package app.bookread.draw;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.bookread.text.textpanel.TextPage;

public final class PanelPageUtil {

    public static @Nullable
    TextPage getCurrentPage(@NonNull PanelHost panelHost) {
        return panelHost.findPage(false);
    }
}
