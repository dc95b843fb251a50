package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tormelin.R;
import com.tormelin.setting.ReadSettings;

/**
 * The reader's font type dialog: bold, italic and underline switched on the reading settings, the
 * values SettingFontType stores. Once it is closed the stop listener hears of it, so the reader
 * lays its pages out anew.
 */
public class ActivityDialog extends Dialog {

    public interface StopListener {
        void onStop();
    }

    public StopListener stopListener;

    public ActivityDialog(Activity activity) {
        super(activity);
        final ReadSettings settings = ReadSettings.getInstance();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        CheckBox bold = new CheckBox(activity);
        bold.setText(R.string.bold_type);
        bold.setChecked(settings.getFontBold() != null);
        bold.setOnCheckedChangeListener((v, on) -> {
            settings.setFontBold(on ? "bold" : null);
            if (on) settings.setPlainStyle(false);
        });
        CheckBox italic = new CheckBox(activity);
        italic.setText(R.string.italic_type);
        italic.setChecked(settings.getFontItalic() != null);
        italic.setOnCheckedChangeListener((v, on) -> {
            settings.setFontItalic(on ? "italy" : null);
            if (on) settings.setPlainStyle(false);
        });
        CheckBox underline = new CheckBox(activity);
        underline.setText(R.string.underline);
        underline.setChecked(settings.getFontUnderline() != null);
        underline.setOnCheckedChangeListener((v, on) -> {
            settings.setFontUnderline(on ? "unline" : null);
            if (on) settings.setPlainStyle(false);
        });
        layout.addView(bold);
        layout.addView(italic);
        layout.addView(underline);
        setContentView(layout);
        setOnDismissListener(d -> {
            if (stopListener != null) {
                stopListener.onStop();
            }
        });
    }
}
