// Stand-in for the phone: the launcher, the activity manager and the user's fingers, run on
// Robolectric. It starts activities the app asks for, finishes and returns results as a phone
// does, and turns script steps into touches and keys. No app logic lives here.
// As on a phone, the app's main thread loops on its own (Robolectric's INSTRUMENTATION_TEST looper
// mode): the script runs on another thread and hands each touch or start to the main thread, so an
// app that loops the main looper itself from a message (a crash guard) keeps the phone going.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class Phone {

    /** Phone time an app gets to settle after it is launched. */
    public static final long LAUNCH_SETTLE_MS = 10_000;
    private static final long STEP_MS = 50;
    /** Real seconds the phone waits for the app's main thread to take a touch or a start. */
    private static final long MAIN_ANSWER_S = 120;

    private static final class Task {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final Activity caller;

        Task(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Activity caller) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = caller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final PrintStream out;
    private final Application app;
    private final List<Task> stack = new ArrayList<>();
    private View homeWidget;
    private int logsShown = 0;
    private int toastsShown = 0;
    private android.speech.tts.TextToSpeech speaking;
    private int spokenShown = 0;

    public Phone(PrintStream out) {
        this.out = out;
        this.app = RuntimeEnvironment.getApplication();
        giveSystemContext();
        app.registerActivityLifecycleCallbacks(new EmbeddedActivities());
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(Phone::mediaInfo);
        System.setProperty("robolectric.bindRealServices", "true"); // Robolectric creates and binds the app's services
        if (org.robolectric.shadows.ShadowLooper.looperMode() == org.robolectric.annotation.LooperMode.Mode.INSTRUMENTATION_TEST) {
            retrofitAnswersOnMain();
        }
    }

    /**
     * On a phone Retrofit hands each answer of an enqueued call to the main thread: it tells the phone's VM by
     * its name. On the JVM it would answer on OkHttp's thread, where the app's callbacks may not touch views.
     * (Only where the main looper has its own thread; a test that runs on the main thread waits for answers.)
     */
    private static void retrofitAnswersOnMain() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Phone.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * A phone plays what the app hands its MediaPlayer; Robolectric's has no decoder, so the phone reads
     * the length of a WAV source (http or file) from its header. Other sources give null: an error.
     */
    public static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo mediaInfo(org.robolectric.shadows.util.DataSource source) {
        try {
            Field field = source.getClass().getDeclaredField("dataSource");
            field.setAccessible(true);
            String uri = (String) field.get(source);
            try (java.io.InputStream in = new java.net.URL(uri.startsWith("/") ? "file:" + uri : uri).openStream()) {
                java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(in.readNBytes(44)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                if (header.limit() < 44 || header.getInt(0) != 0x46464952) return null; // "RIFF"
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(
                        (int) (header.getInt(40) * 1000L / header.getInt(28)), 100);
            }
        } catch (ReflectiveOperationException | java.io.IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Robolectric answers getParent() from its own record, which only tests set; a phone answers
     * with the activity that embeds it (an ActivityGroup's child). Copies the platform's value.
     * The same holds for the group's current child.
     */
    private static final class EmbeddedActivities implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, android.os.Bundle savedInstanceState) {
            try {
                Field field = Activity.class.getDeclaredField("mParent");
                field.setAccessible(true);
                Activity parent = (Activity) field.get(activity);
                if (parent != null) {
                    shadowOf(activity).setParent(parent);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        /** Robolectric's ActivityGroup answers getCurrentActivity() from its own record; a phone's, the resumed child. */
        @Override
        public void onActivityResumed(Activity activity) {
            if (activity.getParent() instanceof android.app.ActivityGroup) {
                shadowOf((android.app.ActivityGroup) activity.getParent()).setCurrentActivity(activity);
            }
        }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    /**
     * A phone's ActivityThread has a system context; Robolectric's has none, and activities that
     * host others (ActivityGroup, LocalActivityManager) launch them through it.
     */
    private void giveSystemContext() {
        try {
            Object thread = RuntimeEnvironment.getActivityThread();
            Field field = thread.getClass().getDeclaredField("mSystemContext");
            field.setAccessible(true);
            if (field.get(thread) == null) {
                Method getImpl = Class.forName("android.app.ContextImpl").getDeclaredMethod("getImpl", android.content.Context.class);
                getImpl.setAccessible(true);
                field.set(thread, getImpl.invoke(null, app));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ script

    /** Runs the steps in order; a crash of the app stops the script and is rethrown. */
    public void run(List<String> lines) {
        int n = 0;
        for (String raw : lines) {
            n++;
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            try {
                step(line);
            } catch (RuntimeException | Error e) {
                out.println("CRASH at line " + n + " (" + line + "): " + Log.getStackTraceString(e));
                throw e;
            } finally {
                printNewLogs();
            }
        }
    }

    public void step(String line) {
        String[] w = line.split("\\s+", 2);
        String cmd = w[0].toLowerCase(Locale.ROOT);
        String rest = w.length > 1 ? w[1].trim() : "";
        switch (cmd) {
            case "launch": launch(); break;
            case "view": {
                String[] a = rest.split("\\s+");
                view(a[0], a.length > 1 ? a[1] : null);
                break;
            }
            case "link": link(rest); break;
            case "tap": tap(rest, false); break;
            case "longtap": tap(rest, true); break;
            case "type": {
                String[] a = rest.split("\\s+", 2);
                type(a[0], a.length > 1 ? a[1] : "");
                break;
            }
            case "enter": enter(rest); break;
            case "swipe": swipe(rest); break;
            case "back": back(); break;
            case "home": home(); break;
            case "wait": waitMs(Long.parseLong(rest)); break;
            case "waitfor": waitFor(rest); break;
            case "dump": onMain(this::dump); break;
            case "shot": onMain(() -> shot(rest)); break;
            case "server": {
                String[] a = rest.split("\\s+");
                server(a[0], a.length < 2 || !"qafile".equals(a[1]));
                break;
            }
            case "widget": widget(); break;
            case "tapwidget": tapWidget(rest); break;
            case "shortcut": shortcut(rest); break;
            case "js": js(rest); break;
            case "downloads": downloads(); break;
            case "speech": speech(); break;
            case "pushmessage": pushMessage(rest); break;
            case "tapnotification": tapNotification(rest); break;
            case "broadcast": broadcast(rest); break;
            case "push": {
                String[] a = rest.split("\\s+");
                push(a[0], a[1]);
                break;
            }
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /**
     * Starts the backend stand-in (server.AppServer) on the data folder dir and points the app's API
     * host (R.string.api_url_head) at it, and the payment platform's (R.string.pay_base_url) at its pay
     * path, the way the QA setting screen leaves it: QA_CONFIG.json in
     * the app folder, the master switch on and the host map saved under QAConfigHelper.CONFIG_KEY.
     * The app reads the setting when it first needs it, so this step goes before launch.
     */
    private String serverBase;

    public void server(String dir) {
        server(dir, true);
    }

    /** With chosen false only QA_CONFIG.json is put in the app folder (as a tester does): the QA screen chooses the host. */
    public void server(String dir, boolean chosen) {
        String base;
        try {
            base = server.AppServer.start(dir);
            serverBase = base;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("server: " + e, e);
        }
        String api = app.getString(com.tormelin.R.string.api_url_head);
        String host = base.substring(0, base.length() - 1); // a path after the API head keeps its one slash
        File config = new File(storage.PathUtils.QA_ROOT_PATH, "QA_CONFIG.json");
        config.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(config)) {
            o.write(("{\"hosts\":[{\"env\":\"server\",\"hostList\":[\"" + api + "_" + host + "\"]}]}")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("server: " + e, e);
        }
        out.println("server " + base + " stands for " + api);
        if (!chosen) {
            return;
        }
        com.tormelin.setting.qaconfig.data.QALocalHostConfigBean hosts =
                new com.tormelin.setting.qaconfig.data.QALocalHostConfigBean();
        hosts.setEnv("server");
        java.util.HashMap<String, String> hostMap = new java.util.HashMap<>(Collections.singletonMap(api, host));
        // the payment platform's host (R.string.pay_base_url, PayConst.serverUrl): the server's pay path
        hostMap.put(app.getString(com.tormelin.R.string.pay_base_url), host + "/pay");
        hosts.setHostMap(hostMap);
        com.tormelin.setting.qaconfig.data.QASelConfigBean bean = new com.tormelin.setting.qaconfig.data.QASelConfigBean();
        bean.setEnable(true);
        bean.setQaLocalConfigBean(hosts);
        // the QA screen's report host: the crash and ANR monitor's switches come from the same server
        com.tormelin.setting.qaconfig.data.QALocalReportConfigBean report = new com.tormelin.setting.qaconfig.data.QALocalReportConfigBean();
        report.setName("server");
        report.setUrl(host);
        bean.setReportConfigBean(report);
        app.getSharedPreferences(prefs.PreferenceHelper.DEFAULT_NAME, android.content.Context.MODE_PRIVATE).edit()
                .putString(com.tormelin.setting.qaconfig.QAConfigHelper.CONFIG_KEY, com.alibaba.fastjson.JSON.toJSONString(bean))
                .commit();
        // the app may have read the setting already (an earlier start in this process): the live one follows
        com.tormelin.setting.qaconfig.QAConfigHelper.INSTANCE.getCurrentBean().setEnable(true);
        com.tormelin.setting.qaconfig.QAConfigHelper.INSTANCE.setHostConfig(hosts);
        com.tormelin.setting.qaconfig.QAConfigHelper.INSTANCE.getCurrentBean().setReportConfigBean(report);
    }

    // ------------------------------------------------------------------ the launcher and the system

    /** Taps the app's icon: starts the MAIN/LAUNCHER activity, then lets the app run until it settles. */
    private boolean inBackground;

    public void launch() {
        Task top = lastTask();
        if (inBackground && top != null) {
            // the app's task is still there: the launcher brings it back to the front
            inBackground = false;
            onMain(() -> {
                top.controller.restart();
                top.controller.resume();
            });
            settle(LAUNCH_SETTLE_MS);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest has no MAIN/LAUNCHER activity");
        }
        ActivityInfo info = found.get(0).activityInfo;
        intent.setComponent(new ComponentName(info.packageName, info.name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent, -1, null);
        settle(LAUNCH_SETTLE_MS);
    }

    /** Opens a file from a file manager: ACTION_VIEW with its file URI and type. */
    public void view(String path, String mime) {
        File file = new File(path).getAbsoluteFile();
        if (mime == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase(Locale.ROOT));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        deliver(intent);
    }

    /** Follows a link from another app (a browser or a message). */
    public void link(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        deliver(intent);
    }

    private void deliver(Intent intent) {
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (found.isEmpty()) {
            out.println("no activity of the app handles " + intent);
            return;
        }
        ActivityInfo info = found.get(0).activityInfo;
        intent.setComponent(new ComponentName(info.packageName, info.name));
        startActivity(intent, -1, null);
        settle(0);
    }

    /** Places the app's home-screen widget (the manifest's first provider) and shows its views. */
    public void widget() {
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest has no app widget provider");
        }
        ActivityInfo info = found.get(0).activityInfo;
        try (XmlResourceParser xml = app.getResources().getXml(info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))) {
            while (xml.next() != XmlResourceParser.START_TAG) { }
            int layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
            ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
            Class<? extends AppWidgetProvider> provider = Class.forName(info.name).asSubclass(AppWidgetProvider.class);
            homeWidget = fromMain(() -> launcher.getViewFor(launcher.createWidget(provider, layout)));
        } catch (Exception e) {
            throw new IllegalStateException("cannot place the widget " + info.name, e);
        }
        settle(0);
        out.println("home screen widget " + info.name + " (views off screen show as hidden):");
        onMain(() -> dumpView(homeWidget, "  "));
    }

    /** Touches a view of the placed widget by id name or text; the phone starts what it opens. */
    public void tapWidget(String target) {
        View view = homeWidget == null ? null : fromMain(() -> inWidget(homeWidget, target));
        if (view == null) {
            throw new IllegalArgumentException("the placed widget shows nothing that matches " + target);
        }
        onMain(() -> {
            pump();
            view.performClick();
            // the launcher sends the view's pending intent: what it starts gives no result back to the app
            for (ShadowActivity.IntentForResult sent : requestedStarts()) {
                startActivity(sent.intent, -1, null);
            }
        });
        settle(0);
    }

    private View inWidget(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (target.equals(idName(view)) || matchesText(view, target)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = inWidget(((ViewGroup) view).getChildAt(i), target);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the app's launcher shortcut (dynamic or pinned) with that id or label. */
    public void shortcut(String id) {
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> all = new ArrayList<>(shortcuts.getDynamicShortcuts());
        all.addAll(shortcuts.getPinnedShortcuts());
        for (ShortcutInfo shortcut : all) {
            if (shortcut.getId().equals(id) || id.contentEquals(shortcut.getShortLabel())) {
                startActivity(new Intent(shortcut.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1, null);
                settle(0);
                return;
            }
        }
        throw new IllegalArgumentException("the launcher shows no shortcut " + id);
    }

    /**
     * Copies a file onto the phone's shared storage, now mounted (as a USB cable or a download leaves
     * it): dir is the folder as the storage shows it; Android/data/PACKAGE/files/... is the app's own
     * external folder.
     */
    public void push(String file, String dir) {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        String own = "Android/data/" + app.getPackageName() + "/files";
        // the storage's root is the volume of the app's files folder (the part before Android/data), as on a phone
        String files = app.getExternalFilesDir(null).getAbsolutePath();
        int data = files.indexOf("/Android/data/");
        File folder = dir.startsWith(own)
                ? new File(files, dir.substring(own.length()))
                : new File(data > 0 ? files.substring(0, data) : files, dir);
        File target = new File(folder, new File(file).getName());
        target.getParentFile().mkdirs();
        try {
            java.nio.file.Files.copy(new File(file).toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("push: " + e, e);
        }
        out.println("pushed " + target);
    }

    /** Activities on the task, bottom first. */
    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (Task t : stack) {
            list.add(t.activity());
        }
        return list;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    private void startActivity(Intent intent, int requestCode, Activity caller) {
        if (!onMainThread()) {
            onMain(() -> startActivity(intent, requestCode, caller));
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (found.isEmpty()) {
                Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT); // a chooser's: what it offers to share
                out.println("nothing handles " + intent + (shared == null ? "" : " sharing " + shared.getStringExtra(Intent.EXTRA_TEXT)));
                return;
            }
            component = new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            intent.setComponent(component);
        }
        if (!component.getPackageName().equals(app.getPackageName())) {
            out.println("outside the app (not followed): " + intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity class not found: " + component.getClassName(), e);
        }
        ActivityInfo info = activityInfo(component);
        int flags = intent.getFlags();
        Task same = null;
        for (Task t : stack) {
            if (t.activity().getClass() == cls && !t.activity().isFinishing()) {
                same = t;
            }
        }
        boolean singleTop = info != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean singleTask = info != null && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE);
        if (same != null && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || singleTask)) {
            // finish what lies above it
            for (int i = stack.size() - 1; stack.get(i) != same; i--) {
                stack.get(i).activity().finish();
            }
            if (singleTop || singleTask) {
                removeFinished();
                same.controller.pause();
                same.controller.newIntent(intent);
                same.controller.resume();
                return;
            }
            same.activity().finish();
            removeFinished();
        } else if (same != null && same == lastTask() && singleTop) {
            same.controller.pause();
            same.controller.newIntent(intent);
            same.controller.resume();
            return;
        }
        Task below = lastTask();
        if (below != null) {
            below.controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(new Task(controller, intent, requestCode, caller));
        out.println("start " + cls.getName());
        controller.setup();
        if (below != null && stack.contains(below) && !below.activity().isFinishing()) {
            below.controller.stop();
        }
    }

    private ActivityInfo activityInfo(ComponentName component) {
        try {
            return app.getPackageManager().getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private Task lastTask() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** The activity starts the app asked for since the last call, in order. */
    private List<ShadowActivity.IntentForResult> requestedStarts() {
        List<ShadowActivity.IntentForResult> sent = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            sent.add(next);
        }
        return sent;
    }

    /** The system's turn: start what the app asked to start, close what it finished. */
    private boolean pump() {
        if (!onMainThread()) {
            return fromMain(this::pump);
        }
        boolean changed = false;
        List<ShadowActivity.IntentForResult> sent;
        while (!(sent = requestedStarts()).isEmpty()) {
            for (ShadowActivity.IntentForResult next : sent) {
                Task caller = lastTask();
                startActivity(next.intent, next.requestCode, caller == null ? null : caller.activity());
            }
            changed = true;
        }
        changed |= removeFinished();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            serviceStarts.add(service);
        }
        for (Intent start : new ArrayList<>(serviceStarts)) {
            if (startService(start)) {
                serviceStarts.remove(start);
                changed = true;
            }
        }
        return changed;
    }

    /** Starts the app asked for that wait for their service (one a binding creates on the main thread's next turn). */
    private final List<Intent> serviceStarts = new ArrayList<>();
    private int startId = 0;

    /**
     * Starts a service of the app as the system does: the one Robolectric runs for a binding of the
     * same component, or a new one that a later binding then reaches; then hands it the start.
     */
    @SuppressWarnings("unchecked")
    private boolean startService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            out.println("service outside the app (not started): " + intent);
            return true;
        }
        try {
            Object shadow = org.robolectric.shadow.api.Shadow.extract(
                    org.robolectric.shadows.ShadowInstrumentation.getInstrumentation());
            Object bound = field(shadow, "realBoundServices");
            java.util.Map<ComponentName, Object> records = (java.util.Map<ComponentName, Object>) field(bound, "records");
            Object record = records.get(component);
            if (record == null) {
                java.lang.reflect.Constructor<?> make = Class.forName(
                        "org.robolectric.shadows.RealBoundServices$ServiceRecord").getDeclaredConstructor(ComponentName.class);
                make.setAccessible(true);
                record = make.newInstance(component);
                Method create = record.getClass().getDeclaredMethod("create");
                create.setAccessible(true);
                create.invoke(record);
                records.put(component, record);
                out.println("service " + component.getClassName());
            }
            android.app.Service running = (android.app.Service) field(record, "service");
            if (running == null) {
                return false; // the binding's creation is still to run
            }
            if (intent.getExtras() == null && ((java.util.Map<Intent.FilterComparison, Object>) field(record, "binders"))
                    .containsKey(new Intent.FilterComparison(intent))) {
                return true; // Robolectric lists a binding among the starts too: it started nothing
            }
            running.onStartCommand(intent, 0, ++startId);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("service " + component + ": " + e, e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private boolean removeFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Task t = stack.get(i);
            if (!t.activity().isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            out.println("finish " + t.activity().getClass().getName());
            changed = true;
            if (wasTop) {
                t.controller.pause();
                Task back = lastTask();
                if (back != null) {
                    if (t.requestCode >= 0 && t.caller == back.activity()) {
                        ShadowActivity finished = shadowOf(t.activity());
                        shadowOf(back.activity()).receiveResult(t.intent, finished.getResultCode(), finished.getResultIntent());
                    }
                    back.controller.restart();
                    back.controller.resume();
                }
            }
            t.controller.stop();
            t.controller.destroy();
        }
        return changed;
    }

    // ------------------------------------------------------------------ the main thread

    private static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Hands work to the app's main thread, as input and the activity manager do, and waits until it is done. */
    private static void onMain(Runnable work) {
        fromMain(() -> {
            work.run();
            return null;
        });
    }

    public static <T> T fromMain(Callable<T> work) {
        if (onMainThread()) {
            try {
                return work.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Object[] result = new Object[1];
        Throwable[] failure = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        new android.os.Handler(Looper.getMainLooper()).post(() -> {
            try {
                result[0] = work.call();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                done.countDown();
            }
        });
        try {
            if (!done.await(MAIN_ANSWER_S, TimeUnit.SECONDS)) {
                throw new IllegalStateException("the app's main thread gave no answer in " + MAIN_ANSWER_S + " s");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (failure[0] instanceof RuntimeException) {
            throw (RuntimeException) failure[0];
        }
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        }
        if (failure[0] != null) {
            throw new IllegalStateException(failure[0]);
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    // ------------------------------------------------------------------ time

    /** Lets the phone run for ms of phone time: the main looper, the clock and the app's threads. */
    public void waitMs(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        do {
            idle();
            layOutWindows();
            pump();
            long step = Math.min(STEP_MS, end - SystemClock.uptimeMillis());
            if (step > 0) {
                letThreadsRun();
                idleFor(Duration.ofMillis(step));
                pump();
            }
        } while (SystemClock.uptimeMillis() < end);
        idle();
        pump();
    }

    /**
     * Lets the phone run until a shown view with that id name or text appears, as the job tests poll: the app's
     * worker threads answer on the real clock, which a wait's phone time barely gives them; at most 20 s of phone
     * time with 10 s of real time beside it, then the run fails.
     */
    public void waitFor(String target) {
        if (!runUntil(() -> fromMain(() -> {
            try {
                return find(target);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }) != null, 40)) {
            fromMain(() -> find(target));
        }
    }

    /**
     * Lets the phone run until done holds, at most rounds rounds of half a second of phone time with a quarter of
     * real time beside it (the app's worker threads run on the real clock); whether done held.
     */
    private boolean runUntil(java.util.function.BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            java.util.concurrent.locks.LockSupport.parkNanos(250_000_000L);
            waitMs(500);
        }
        return done.getAsBoolean();
    }

    /** Runs what is due now; then, for up to maxMs of phone time, what the app scheduled, until nothing is left. */
    private void settle(long maxMs) {
        idle();
        layOutWindows();
        while (pump()) {
            idle();
        }
        long end = SystemClock.uptimeMillis() + maxMs;
        while (SystemClock.uptimeMillis() < end) {
            letThreadsRun();
            Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
            idleFor(Duration.ofMillis(STEP_MS));
            boolean changed = pump();
            if (!changed && next.isZero() && shadowOf(Looper.getMainLooper()).isIdle()) {
                break;
            }
        }
    }

    /**
     * A window whose views wait for a layout that its root was never asked for (Robolectric's root
     * drops a request made while it lays out) is laid out on the next frame, as on a phone.
     */
    private void layOutWindows() {
        onMain(() -> {
            for (View root : windows()) {
                android.view.ViewParent host = root.getParent();
                if (root.isLayoutRequested() && host != null && !host.isLayoutRequested()) {
                    host.requestLayout();
                }
            }
        });
        idle();
    }

    /** Runs what is due on the main looper now. */
    private static void idle() {
        control(() -> shadowOf(Looper.getMainLooper()).idle());
    }

    /** Lets time pass on the main looper, running what comes due. */
    private static void idleFor(Duration time) {
        control(() -> shadowOf(Looper.getMainLooper()).idleFor(time));
    }

    /**
     * Runs a control of the main looper (Robolectric runs it on the main thread) and waits until it is done. An app
     * that loops the main looper itself from a message (a crash guard) may have that message come due while the
     * phone runs the looper, as when its start-up runs on a worker thread (a receiver's): the app's loop then runs
     * the main thread from inside the control, which never ends, as on a phone the app's loop runs the main thread
     * from then on; the phone goes on without waiting for it.
     */
    private static void control(Runnable control) {
        if (onMainThread()) {
            control.run();
            return;
        }
        java.util.concurrent.FutureTask<Void> task = new java.util.concurrent.FutureTask<>(control, null);
        Thread thread = new Thread(task, "phone looper control");
        thread.setDaemon(true);
        thread.start();
        while (true) {
            try {
                task.get(100, TimeUnit.MILLISECONDS);
                return;
            } catch (java.util.concurrent.TimeoutException e) {
                if (appLoopsInControl(Looper.getMainLooper().getThread())) {
                    return;
                }
            } catch (java.util.concurrent.ExecutionException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                if (e.getCause() instanceof Error) {
                    throw (Error) e.getCause();
                }
                throw new IllegalStateException(e.getCause());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    /** The main thread loops the looper from a message that a control of the phone's runs. */
    private static boolean appLoopsInControl(Thread main) {
        boolean loop = false;
        for (StackTraceElement frame : main.getStackTrace()) {
            String name = frame.getClassName();
            if (name.equals("android.os.Looper") && frame.getMethodName().endsWith("loop")) {
                loop = true;
            } else if (loop && name.startsWith("org.robolectric.shadows.ShadowPausedLooper$") && name.endsWith("Runnable")) {
                return true;
            }
        }
        return false;
    }

    private static void letThreadsRun() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A call of the shown web page's script into the app: `js NAME.method a|b|c` calls the JavaScript interface
     * the app added under NAME to the page's WebView (Robolectric runs no script), on a thread of its own as a
     * WebView's bridge does; arguments are the page's strings, turned into the method's number or flag types.
     * {base} stands for the server's address (a page on the server names its files under it).
     */
    public void js(String call) {
        call = call.replace("{base}", String.valueOf(serverBase));
        String[] w = call.split("\\s+", 2);
        int dot = w[0].lastIndexOf('.');
        String name = w[0].substring(0, dot), method = w[0].substring(dot + 1);
        String[] args = w.length > 1 ? w[1].split("\\|", -1) : new String[0];
        Object bridge = fromMain(() -> {
            for (View root : windows()) {
                android.webkit.WebView page = webView(root);
                if (page != null && shadowOf(page).getJavascriptInterface(name) != null) {
                    return shadowOf(page).getJavascriptInterface(name);
                }
            }
            return null;
        });
        if (bridge == null) {
            throw new IllegalArgumentException("no shown web page has the bridge " + name);
        }
        Method target = null;
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                target = m;
            }
        }
        if (target == null) {
            throw new IllegalArgumentException(name + " has no page method " + method + " of " + args.length + " arguments");
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = target.getParameterTypes()[i];
            values[i] = type == int.class ? (Object) Integer.parseInt(args[i]) : type == long.class ? (Object) Long.parseLong(args[i])
                    : type == boolean.class ? (Object) Boolean.parseBoolean(args[i]) : args[i];
        }
        Method chosen = target;
        Object[] result = new Object[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = chosen.invoke(bridge, values);
            } catch (ReflectiveOperationException e) {
                result[0] = e.getCause() == null ? e : e.getCause();
            }
        }, "JavaBridge");
        thread.start();
        while (thread.isAlive()) {
            idleFor(Duration.ofMillis(STEP_MS));
            letThreadsRun();
        }
        out.println("js " + name + "." + method + " -> " + result[0]);
        settle(0);
    }

    private static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView && view.isShown()) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The phone's download service: each request the app queued with the system DownloadManager is fetched
     * into its destination, marked done and announced with DOWNLOAD_COMPLETE, as the system does.
     */
    @SuppressWarnings("unchecked")
    public void downloads() {
        java.util.Map<Long, android.app.DownloadManager.Request> queued;
        try {
            Field field = org.robolectric.shadows.ShadowDownloadManager.class.getDeclaredField("requestMap");
            field.setAccessible(true);
            queued = (java.util.Map<Long, android.app.DownloadManager.Request>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (java.util.Map.Entry<Long, android.app.DownloadManager.Request> e : new ArrayList<>(queued.entrySet())) {
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = shadowOf(e.getValue());
            if (request.getStatus() == android.app.DownloadManager.STATUS_SUCCESSFUL) {
                continue;
            }
            File to = new File(request.getDestination().getPath());
            to.getParentFile().mkdirs();
            try (java.io.InputStream in = new java.net.URL(request.getUri().toString()).openStream()) {
                long size = java.nio.file.Files.copy(in, to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                request.setTotalSize(size);
                request.setBytesSoFar(size);
                request.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
                out.println("download " + e.getKey() + " " + request.getUri() + " -> " + to + " (" + size + " bytes)");
            } catch (java.io.IOException failure) {
                request.setStatus(android.app.DownloadManager.STATUS_FAILED);
                out.println("download " + e.getKey() + " " + request.getUri() + " failed: " + failure);
            }
            onMain(() -> app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, e.getKey())));
        }
        settle(0);
    }

    /**
     * The phone's text-to-speech engine (the host's TextToSpeech, which Robolectric never makes ready by itself)
     * reports ready to the engine the app made last, as an installed engine does once it is bound; each text the
     * app then speaks is printed after the step (Robolectric's engine says it at once). The phone waits for the app
     * to make its engine as a waitfor step waits.
     */
    public void speech() {
        runUntil(() -> org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance() != null, 40);
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts == null) {
            throw new IllegalStateException("speech: the app made no text-to-speech engine");
        }
        org.robolectric.shadows.ShadowTextToSpeech engine = org.robolectric.shadow.api.Shadow.extract(tts);
        onMain(() -> engine.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS));
        settle(0);
    }

    /**
     * The push service hands the app a push message: FILE holds its title, its text and its content (the app's
     * JSON), one a line. The app declares no messaging service of its own (its push SDK, sdkpush, is not in the
     * project), so the phone hands the message, as that SDK's TokenInfo, to the app's handler PushNotificationHandler
     * on a thread of its own, as a messaging service runs; then prints the notifications the app shows.
     */
    public void pushMessage(String file) {
        List<String> lines;
        try {
            lines = java.nio.file.Files.readAllLines(new File(file).toPath(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("pushmessage: " + e, e);
        }
        sdk.account.TokenInfo push = new sdk.account.TokenInfo();
        push.token = lines.get(0);
        push.sign = lines.get(1);
        push.content = lines.get(2);
        RuntimeException[] failed = new RuntimeException[1];
        Thread service = new Thread(() -> {
            try {
                com.tormelin.notification.PushNotificationHandler.INSTANCE.handlePushMessage(push);
            } catch (RuntimeException e) {
                failed[0] = e;
            }
        }, "push-service");
        service.start();
        try {
            service.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failed[0] != null) {
            throw failed[0];
        }
        settle(0);
        for (String shown : shownNotifications()) {
            out.println(shown);
        }
    }

    /** Each shown notification: its id, title and text (a custom view's texts where it has no text of its own). */
    private List<String> shownNotifications() {
        List<String> shown = new ArrayList<>();
        for (android.service.notification.StatusBarNotification posted : notifications()) {
            android.app.Notification n = posted.getNotification();
            CharSequence text = n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT);
            if (text == null && n.contentView != null) {
                View view = fromMain(() -> n.contentView.apply(app, null));
                StringBuilder texts = new StringBuilder();
                collectTexts(view, texts);
                text = texts.toString().trim();
            }
            shown.add("notification " + posted.getId() + ": " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " / " + text);
        }
        return shown;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append(' ');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Sends a broadcast to the app as the system or an alarm does: TARGET is an action (sent to every receiver
     * that declares it) or the class name of one of the app's receivers (an alarm's intent names its receiver);
     * each NAME=VALUE is an extra (a whole number goes as an int, true or false as a flag, anything else as text).
     * The phone runs until the app shows a notification or keeps a setting (at most 10 s of phone time with 5 s of
     * real time beside it), then prints the notifications and settings the broadcast brought.
     */
    public void broadcast(String spec) {
        String[] a = spec.split("\\s+");
        Intent intent = new Intent();
        Intent explicit = new Intent().setClassName(app, a[0]);
        if (app.getPackageManager().queryBroadcastReceivers(explicit, 0).isEmpty()) {
            intent.setAction(a[0]);
        } else {
            intent = explicit;
        }
        for (int i = 1; i < a.length; i++) {
            String name = a[i].substring(0, a[i].indexOf('='));
            String value = a[i].substring(a[i].indexOf('=') + 1);
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(name, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(name, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(name, value);
            }
        }
        List<String> shownBefore = shownNotifications();
        java.util.Map<String, String> settingsBefore = settings();
        Intent sent = intent;
        onMain(() -> app.sendBroadcast(sent));
        settle(0);
        runUntil(() -> !shownNotifications().equals(shownBefore) || !settings().equals(settingsBefore), 20);
        for (String shown : shownNotifications()) {
            if (!shownBefore.contains(shown)) {
                out.println(shown);
            }
        }
        for (java.util.Map.Entry<String, String> setting : settings().entrySet()) {
            if (!setting.getValue().equals(settingsBefore.get(setting.getKey()))) {
                out.println("setting " + setting.getKey() + " = " + setting.getValue());
            }
        }
    }

    /** The app's settings (its shared preferences loaded so far), "FILE KEY" to value. */
    private java.util.Map<String, String> settings() {
        return fromMain(() -> {
            java.util.Map<String, String> all = new java.util.TreeMap<>();
            Field cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
            cache.setAccessible(true);
            java.util.Map<?, ?> byPackage = (java.util.Map<?, ?>) cache.get(null);
            java.util.Map<?, ?> files = byPackage == null ? null : (java.util.Map<?, ?>) byPackage.get(app.getPackageName());
            for (java.util.Map.Entry<?, ?> file : files == null ? java.util.Map.of().entrySet() : files.entrySet()) {
                String name = ((File) file.getKey()).getName().replaceFirst("\\.xml$", "");
                for (java.util.Map.Entry<String, ?> setting : ((android.content.SharedPreferences) file.getValue()).getAll().entrySet()) {
                    all.put(name + " " + setting.getKey(), String.valueOf(setting.getValue()));
                }
            }
            return all;
        });
    }

    /** Taps the shown notification whose title or text is TEXT: the system sends its content intent (and drops it if it cancels itself). */
    public void tapNotification(String text) {
        for (android.service.notification.StatusBarNotification posted : notifications()) {
            android.app.Notification n = posted.getNotification();
            if (text.contentEquals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))
                    || text.contentEquals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))) {
                onMain(() -> {
                    if ((n.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
                        app.getSystemService(android.app.NotificationManager.class).cancel(posted.getTag(), posted.getId());
                    }
                    try {
                        n.contentIntent.send();
                    } catch (android.app.PendingIntent.CanceledException e) {
                        throw new IllegalStateException("the notification's intent is cancelled", e);
                    }
                    pump();
                });
                inBackground = false; // what it opens comes to the front
                settle(0);
                return;
            }
        }
        throw new IllegalArgumentException("no notification shows " + text);
    }

    private android.service.notification.StatusBarNotification[] notifications() {
        return fromMain(() -> app.getSystemService(android.app.NotificationManager.class).getActiveNotifications());
    }

    // ------------------------------------------------------------------ the user's fingers

    /** The home key: the app's top activity is paused and stopped, the app stays in memory (in the background). */
    public void home() {
        Task top = lastTask();
        if (top == null || inBackground) {
            return;
        }
        inBackground = true;
        onMain(() -> {
            top.controller.pause();
            top.controller.stop();
        });
        settle(0);
    }

    public void back() {
        View root = fromMain(this::topWindow);
        if (root == null) {
            out.println("(home screen)");
            return;
        }
        long now = SystemClock.uptimeMillis();
        onMain(() -> {
            root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            root.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        });
        settle(0);
    }

    public void tap(String target, boolean longPress) {
        View[] found = fromMain(() -> find(target));
        View root = found[0];
        View view = found[1];
        int[] at = fromMain(() -> centerIn(root, view));
        onMain(() -> focus(root));
        long down = SystemClock.uptimeMillis();
        touch(root, MotionEvent.ACTION_DOWN, down, down, at[0], at[1]);
        if (longPress) {
            // the finger stays down a second past the long-press timeout, in phone time and in real time
            // together: the app's own timers (java.util.Timer) run on the real clock
            for (long held = 0; held < ViewConfiguration.getLongPressTimeout() + 1000; held += STEP_MS) {
                idleFor(Duration.ofMillis(STEP_MS));
                try {
                    Thread.sleep(STEP_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        } else {
            idleFor(Duration.ofMillis(80));
        }
        touch(root, MotionEvent.ACTION_UP, down, SystemClock.uptimeMillis(), at[0], at[1]);
        settle(0);
    }

    public void type(String target, String text) {
        View[] found = fromMain(() -> find(target));
        if (!(found[1] instanceof EditText)) {
            throw new IllegalArgumentException(target + " is not a text field");
        }
        tap(target, false);
        onMain(() -> {
            EditText field = (EditText) find(target)[1];
            Editable editable = field.getText();
            int start = Math.max(0, Math.min(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable)));
            int end = Math.max(0, Math.max(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable)));
            editable.replace(start, end, text);
        });
        settle(0);
    }

    /** Presses the keyboard's action key (search, go, done) while that text field has the focus. */
    public void enter(String target) {
        onMain(() -> {
            View field = find(target)[1];
            if (!(field instanceof TextView)) {
                throw new IllegalArgumentException(target + " is not a text field");
            }
            TextView text = (TextView) field;
            int action = text.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
            text.onEditorAction(action == 0 ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
        });
        settle(0);
    }

    public void swipe(String direction) {
        View root = fromMain(this::topWindow);
        if (root == null) {
            return;
        }
        int w = root.getWidth();
        int h = root.getHeight();
        float x0 = w / 2f, y0 = h / 2f, x1 = x0, y1 = y0;
        switch (direction.toLowerCase(Locale.ROOT)) {
            case "left": x0 = w * 0.8f; x1 = w * 0.2f; break;
            case "right": x0 = w * 0.2f; x1 = w * 0.8f; break;
            case "fromleft": x0 = 2f; x1 = w * 0.8f; break; // from the screen's left edge (a side drawer)
            case "up": y0 = h * 0.75f; y1 = h * 0.25f; break;
            case "down": y0 = h * 0.25f; y1 = h * 0.75f; break;
            default: throw new IllegalArgumentException("swipe left|right|up|down|fromleft");
        }
        long down = SystemClock.uptimeMillis();
        touch(root, MotionEvent.ACTION_DOWN, down, down, x0, y0);
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            idleFor(Duration.ofMillis(16));
            touch(root, MotionEvent.ACTION_MOVE, down, SystemClock.uptimeMillis(),
                    x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        }
        touch(root, MotionEvent.ACTION_UP, down, SystemClock.uptimeMillis(), x1, y1);
        drawFrames(400);
        settle(0);
    }

    /**
     * A phone draws a frame every 16 ms; what moves on after a touch (a drawer settling, a fling) moves
     * on each frame it draws. Robolectric draws none, so the phone draws the windows itself.
     */
    private void drawFrames(long ms) {
        for (long t = 0; t < ms; t += 16) {
            idleFor(Duration.ofMillis(16));
            onMain(() -> {
                for (View window : windows()) {
                    if (window.getWidth() > 0 && window.getHeight() > 0) {
                        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                    }
                }
            });
        }
    }

    private static void touch(View root, int action, long down, long time, float x, float y) {
        onMain(() -> {
            MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
            event.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
            root.dispatchTouchEvent(event);
            event.recycle();
        });
    }

    /** The window the finger touches has the input focus, as the top window has on a phone (a list's item click needs it). */
    private static void focus(View root) {
        if (root.hasWindowFocus()) {
            return;
        }
        try {
            Object viewRoot = View.class.getMethod("getViewRootImpl").invoke(root);
            if (viewRoot != null) {
                viewRoot.getClass().getMethod("windowFocusChanged", boolean.class).invoke(viewRoot, true);
                idle();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("focus: " + e, e);
        }
    }

    private static int[] centerIn(View root, View view) {
        int[] rootAt = new int[2];
        int[] viewAt = new int[2];
        root.getLocationInWindow(rootAt);
        view.getLocationInWindow(viewAt);
        return new int[]{viewAt[0] - rootAt[0] + view.getWidth() / 2, viewAt[1] - rootAt[1] + view.getHeight() / 2};
    }

    /**
     * {window root, view}: the first shown view with that id name or text, topmost window first; a match on the
     * screen comes first (the reader parks its neighbour pages' views beside it), else any match.
     */
    View[] find(String target) {
        List<View> windows = windows();
        for (boolean onScreen : new boolean[]{true, false}) {
            for (int i = windows.size() - 1; i >= 0; i--) {
                View match = search(windows.get(i), target, onScreen);
                if (match != null) {
                    return new View[]{windows.get(i), match};
                }
            }
        }
        throw new IllegalArgumentException("nothing shown matches " + target);
    }

    private View search(View view, String target, boolean onScreen) {
        if (!view.isShown()) {
            return null;
        }
        if ((target.equals(idName(view)) || target.equals("id/" + idName(view)) || matchesText(view, target))
                && (!onScreen || view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = search(group.getChildAt(i), target, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean matchesText(View view, String target) {
        if (view instanceof TextView && target.contentEquals(((TextView) view).getText())) {
            return true;
        }
        CharSequence description = view.getContentDescription();
        return description != null && target.contentEquals(description);
    }

    private String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return "";
        }
        try {
            String pkg = view.getResources().getResourcePackageName(id);
            String name = view.getResources().getResourceEntryName(id);
            return "android".equals(pkg) ? "android:" + name : name;
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(id);
        }
    }

    // ------------------------------------------------------------------ the screen

    /** Root views of the windows on screen, bottom first (the activity's window, then dialogs and popups). */
    @SuppressWarnings("unchecked")
    List<View> windows() {
        List<View> views = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field field = global.getDeclaredField("mViews");
            field.setAccessible(true);
            synchronized (instance) {
                views.addAll((List<View>) field.get(instance));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Activity top = top();
        View topDecor = top == null || top.getWindow() == null ? null : top.getWindow().peekDecorView();
        List<View> shown = new ArrayList<>();
        boolean aboveTop = topDecor == null;
        for (View v : views) {
            if (v == topDecor) {
                aboveTop = true;
            }
            if (aboveTop && v.isShown()) {
                shown.add(v);
            }
        }
        return shown;
    }

    private View topWindow() {
        List<View> windows = windows();
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    public void dump() {
        Activity top = top();
        if (top == null) {
            out.println("(home screen: the app has no activity)");
            return;
        }
        out.println("top activity: " + top.getClass().getName());
        for (View root : windows()) {
            dumpView(root, "  ");
        }
    }

    private void dumpView(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        String id = idName(view);
        if (!id.isEmpty()) {
            line.append(" id/").append(id);
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
        }
        if (view instanceof android.webkit.WebView) {
            line.append(" url=").append(shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        }
        line.append(view.isShown() ? " shown" : " hidden");
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dumpView(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /** Saves what the screen shows as a PNG (needs the native graphics mode). */
    public void shot(String path) {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            out.println("(home screen: nothing to draw)");
            return;
        }
        View base = windows.get(0);
        int w = Math.max(1, base.getWidth());
        int h = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : windows) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            int saved = canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restoreToCount(saved);
        }
        File file = new File(path).getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        out.println("saved " + file);
    }

    /** Prints the app's warnings and errors written to the log since the last step. */
    private void printNewLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = logsShown; i < logs.size(); i++) {
            ShadowLog.LogItem item = logs.get(i);
            if (item.type >= Log.WARN) {
                out.println("log " + "VDIWEA".charAt(Math.max(0, Math.min(5, item.type - 2))) + "/" + item.tag + ": " + item.msg
                        + (item.throwable == null ? "" : "\n" + Log.getStackTraceString(item.throwable)));
            }
        }
        logsShown = logs.size();
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        if (toasts > toastsShown) { // what the app last told the user
            out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        toastsShown = toasts;
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != speaking) {
            speaking = tts;
            spokenShown = 0;
        }
        if (tts == null) {
            return;
        }
        List<String> spoken = fromMain(() -> ((org.robolectric.shadows.ShadowTextToSpeech) org.robolectric.shadow.api.Shadow.extract(tts)).getSpokenTextList());
        for (int i = spokenShown; i < spoken.size(); i++) { // what the app said aloud, one line each
            String text = spoken.get(i).trim().replaceAll("\\s*\\n\\s*", " | ");
            out.println("speak " + (text.length() > 100 ? text.substring(0, 100) + "…" : text));
        }
        spokenShown = spoken.size();
    }

    static List<String> defaultScript() {
        List<String> steps = new ArrayList<>();
        Collections.addAll(steps, "launch", "dump");
        return steps;
    }
}
