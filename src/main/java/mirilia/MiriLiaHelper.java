/*
 * Forwards a refresh to the presenter's loadRecommend, passing both flags unchanged and null as
 * the third argument.
 */
package mirilia;

import com.tormelin.mvp.mirilia.MiriLiaContract.MiriLiaPresenter;

public final class MiriLiaHelper {
    public static void refreshState(MiriLiaPresenter presenter, boolean force , boolean isQuickRead) {
        presenter.loadRecommend(force,isQuickRead,null);
    }
}
