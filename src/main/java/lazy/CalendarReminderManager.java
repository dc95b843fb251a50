package lazy;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tormelin.R;

import java.util.Calendar;
import java.util.TimeZone;

import app.db.support.BackgroundExecutor;
import app.util.core.ErrorLogger;

/**
 * The reader's "remind me to read" entry in the phone's calendar: a daily event at 20:00 from
 * tomorrow on, titled with the app's name. Answers come on the main thread.
 */
public class CalendarReminderManager {

    /** No calendar on the phone to hold the reminder. */
    public static final int ERROR_NO_CALENDAR = -1;
    /** Calendar access not granted. */
    public static final int ERROR_NO_PERMISSION = -2;
    public static final int REQUEST_CODE_CALENDAR = 0x6C6;

    public interface AddCallback {
        void onResult(int errorCode);
    }

    public interface CheckCallback {
        void onResult(boolean canAdd);
    }

    private static final CalendarReminderManager instance = new CalendarReminderManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CalendarReminderManager getInstance() {
        return instance;
    }

    private static boolean granted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /** True unless the reminder is already in the calendar; without access that cannot be known, so true. */
    public void checkCanAddReminder(Context context, CheckCallback callback) {
        final Context app = context.getApplicationContext();
        BackgroundExecutor.execute(() -> {
            boolean canAdd = !granted(app) || findReminder(app) < 0;
            mainHandler.post(() -> callback.onResult(canAdd));
        });
    }

    public void addReminder(Activity activity, AddCallback callback) {
        if (!granted(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR}, REQUEST_CODE_CALENDAR);
            callback.onResult(ERROR_NO_PERMISSION);
            return;
        }
        final Context app = activity.getApplicationContext();
        BackgroundExecutor.execute(() -> {
            int code = insertReminder(app);
            mainHandler.post(() -> callback.onResult(code));
        });
    }

    private static String title(Context context) {
        return context.getString(R.string.app_name);
    }

    /** The id of the reminder event, or -1. */
    private static long findReminder(Context context) {
        try (Cursor c = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, CalendarContract.Events.TITLE + "=?",
                new String[]{title(context)}, null)) {
            return c != null && c.moveToFirst() ? c.getLong(0) : -1;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return -1;
        }
    }

    private static int insertReminder(Context context) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId = -1;
        try (Cursor c = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                calendarId = c.getLong(0);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        if (calendarId < 0) {
            return ERROR_NO_CALENDAR;
        }
        try {
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DAY_OF_YEAR, 1);
            start.set(Calendar.HOUR_OF_DAY, 20);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title(context));
            event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
            event.put(CalendarContract.Events.DURATION, "PT30M");
            event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return ERROR_NO_CALENDAR;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return 0;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return ERROR_NO_CALENDAR;
        }
    }
}
