package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.StringRes;

import com.tormelin.R;

/** Asks which voice reads the book aloud: mode 1 the phone's own, mode 2 the online one. */
public class TtsModeDialog {
    public interface ModeListener {
        void onModeSelected(int mode);
    }

    public final Activity activity;
    @StringRes
    public int title;
    @StringRes
    public int bottomTip;
    public ModeListener listener;

    public TtsModeDialog(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != 0) {
            builder.setTitle(title);
        }
        if (bottomTip != 0) {
            builder.setMessage(bottomTip);
        }
        builder.setPositiveButton(R.string.tts_mode_local, (dialog, which) -> select(1));
        builder.setNegativeButton(R.string.tts_mode_online, (dialog, which) -> select(2));
        return builder.show();
    }

    private void select(int mode) {
        if (listener != null) {
            listener.onModeSelected(mode);
        }
    }
}
