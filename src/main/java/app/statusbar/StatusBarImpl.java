package app.statusbar;

import android.view.Window;
import android.view.WindowManager;

public abstract class StatusBarImpl implements StatusBarStyle {
    public StatusBarImpl() {
    }

    @Override
    public void setTranslucent(Window window, int mode) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Mode is ignored and the flag is only ever set, never cleared.
        lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(lp);
    }

    public StatusBarImpl(int i) {
    }
}
