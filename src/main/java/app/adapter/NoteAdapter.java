/*
 * Lists reading notes in a BaseAdapter and lets the user select or edit them. getView derives a
 * title per note, themes the row, and attaches fresh click listeners bound to the row position;
 * NoteCheckClickListener toggles a note's selected flag in the shared list, and
 * NoteEditClickListener opens a dialog whose confirm button writes the new text through the record
 * DAO and then calls NoteChangeListener.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Selection;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.ColorTextUtils;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfDirs;
import com.tormelin.common.ThemeResources;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.favorite.data.BookNoteData;
import com.tormelin.frame.activity.ActivityGuard;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.bookdb.DatabaseHolder;
import app.bookdb.HistoryManager;
import app.device.DeviceUtils2;
import app.data.AppUtils;

/**
 * 笔记
 */
public class NoteAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read colors and build the edit dialog; the dialog only appears if this
     * is a live Activity.
     */
    public Context context;

    /**
     * Held by reference: selection toggles write into these same objects, and a null list yields
     * zero rows.
     */
    public ArrayList<BookNoteData> notes = null;

    /**
     * Shows or hides the check column; a change applies when rows are next drawn by getView.
     */
    public boolean selectMode = false;

    /**
     * Called after a confirmed edit, whether or not the database update succeeded.
     */
    public NoteChangeListener listener;

    public NoteAdapter(Context paramActivity) {
        this.context = paramActivity;
    }

    public void setNotes(ArrayList<BookNoteData> datas) {
        this.notes = datas;
    }

    public void setSelectMode(boolean model) {
        this.selectMode = model;
    }

    public void setListener(NoteChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return notes != null ? notes.size() : 0;
    }

    @Override
    public Object getItem(int paramInt) {
        // Returns the boxed position rather than the note; the note itself is reached through the
        // row's tag.
        return Integer.valueOf(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_booknote, null);
        }
        BookNoteData note = notes.get(position);

        String name = null;
        // A note on a .txt or .gif book with a chapter name is titled by its chapter, with the
        // time prefix trimmed only for type 0; otherwise the last path segment of the book name is
        // used, e.g. /notes/b.epub gives b.epub.
        if (note.getChapterName() != null
                && (note.getBookName().endsWith(".txt") || note.getBookName().endsWith(".gif"))) {
            if (note.getType() == 0) {
                name = AppUtils.trimTimePrefix(note.getChapterName());
            } else {
                name = note.getChapterName();
            }
        } else {
            name = note.getBookName();
            name = name.substring(name.lastIndexOf("/") + 1);
        }
        name = BookShelfDirs.getDisplayName(name);

        ImageView editView = ((ImageView) view.findViewById(R.id.image));
        // A new listener per bind captures this row's position, so a recycled view acts on the
        // note it currently shows.
        editView.setOnClickListener(new NoteEditClickListener(position));/*--阅读笔记编辑--*/

        TextView nameView = (TextView)view.findViewById(R.id.name);
        nameView.setText(name);

        TextView contentView = (TextView)view.findViewById(R.id.content);
        contentView.setText(note.getNoteContent());

        TextView timeView = ((TextView) view.findViewById(com.tp.adx.R.id.time));
        timeView.setText(AppUtils.formatPrettyDate(note.getLastReadTime()));

        TextView percentView = ((TextView) view.findViewById(R.id.percent));
        percentView.setText("[" + note.getPercentum() + "%]");

        View checkLayout = view.findViewById(R.id.layout_check);
        checkLayout.setOnClickListener(new NoteCheckClickListener(position));
        // The check state is restored from the note on each bind, so recycled rows show the
        // model's selection rather than the previous row's.
        checkLayout.findViewById(R.id.check).setSelected(note.isSelected());

        if (selectMode) {
            view.findViewById(R.id.layout_check).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.layout_check).setVisibility(View.GONE);
        }

        // The flag from ActivityGuard.isViewFinishAllowed selects which themed selector and edit
        // icon are used.
        boolean night = ActivityGuard.isViewFinishAllowed(view);

        int listSelectorResId = ThemeResources.getResourceId("drawable", "list_selector",
                R.drawable.list_selector, night);
        view.setBackgroundResource(listSelectorResId);

        ColorTextUtils.setTextColor(context, R.color.dn_night_content_title_color_unsel, nameView);
        ColorTextUtils.setTextColor(context, R.color.dn_night_content_list_item_color_second, contentView);
        ColorTextUtils.setTextColor(context, R.color.dn_night_content_list_item_color_second, timeView);
        percentView.setTextColor(context.getResources().getColor(R.color.dn_night_content_list_item_color_second));

        editView.setImageResource(ThemeResources.getResourceId("drawable", "booknote_detail", R.drawable.booknote_detail, night));

        view.setTag(note);
        return view;
    }

    public interface NoteChangeListener {
        void onNoteChanged();
    }

    /**
     * Toggles one note's selection; v is the check layout, whose child check view holds the visual
     * state.
     */
    public class NoteCheckClickListener implements View.OnClickListener {

        public int position;

        public NoteCheckClickListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            View check = v.findViewById(R.id.check);
            if (null != check) {
                // The new state goes into both the view and the note so it survives scrolling; if
                // no check child is found nothing changes, but the click is still tracked.
                boolean isSelected = !check.isSelected();
                check.setSelected(isSelected);
                notes.get(position).setSelected(isSelected);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public class NoteEditClickListener implements View.OnClickListener {

        public int position;

        public NoteEditClickListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Builds the dialog content by hand: a vertical layout holding one three-line EditText
            // prefilled with the note.
            LinearLayout editLayout = new LinearLayout(context);
            editLayout.setOrientation(LinearLayout.VERTICAL);
            editLayout.setGravity(Gravity.CENTER);
            // Left padding comes from AppUtils and the other three sides from DeviceUtils2 with
            // the application context.
            editLayout.setPadding(AppUtils.dpToPxInt(5),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10));

            final EditText editText = new EditText(context);
            editText.setBackgroundResource(R.drawable.search_word);
            editText.setLines(3);
            editText.setGravity(Gravity.TOP);
            // The note text is trimmed before editing, so the saved text is the plain form.
            editText.setText(notes.get(position).getNoteContent().trim());
            editText.setTextColor(context.getResources().getColor(R.color.common_red));
            editText.setTextSize(18);
            editLayout.addView(editText);
            CommonDialog dialog = new CommonDialog.Builder(context)
                    .setTitle(R.string.book_note)
                    .setView(editLayout)
                    .setPositiveButton(context.getResources().getString(R.string.common_btn_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the id and new text are placed in a fresh BookNoteBean
                                    // for updateNoteContent; any exception is swallowed, so the
                                    // listener still fires after a failed save.
                                    dialog.dismiss();
                                    try {
                                        HistoryManager manager = DatabaseHolder.getRecordDao();
                                        BookNoteBean note = new BookNoteBean();
                                        note.setId(notes.get(position).getId());
                                        note.setNoteContent(editText.getText()
                                                .toString());
                                        manager.updateNoteContent(note);
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }

                                    if (listener != null) {
                                        listener.onNoteChanged();
                                    }
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            })
                    .setNegativeButton(context.getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    }).create();

            // The dialog is created every time but shown only for an Activity that is neither
            // finishing nor destroyed; other contexts get no dialog.
            if (context instanceof Activity
                    && !((Activity) context).isFinishing()
                    && !((Activity) context).isDestroyed()) {
                dialog.show();
            }
            // Puts the cursor after the prefilled text; this runs even when the dialog was not
            // shown.
            Selection.setSelection(editText.getText(), editText.getText().length());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
