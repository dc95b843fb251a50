/*
 * Debug screen whose views arrive through asynchronous inflation. onContentCreate binds them and
 * wires buttons that exercise app features: a rolling-text animation, async view stubs, idle-task
 * queuing, repeated action dispatch, ad loading from fixed or user-entered configs, book deep
 * links, storage stress writes, the auto-clean flag, a forced crash and a main-thread stall, and
 * consent reset. The public binding field is the state they share: it is set in onContentCreate
 * and read by background tasks through weak references when they post status text. Two inner
 * adapters fill the spinners with enum values, and the load button reads those values back.
 */
package com.tormelin.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseConverter;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.ChangduRewardVideoAdvertiseAdapter;
import com.tormelin.advertise.NormalAdvertise;
import com.tormelin.advertise.NormalAdvertiseListener;
import com.tormelin.advertise.NormalAdvertiseNotifier;
import com.tormelin.common.ToastUtil;
import com.tormelin.databinding.ActivityTestBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.net.utils.ByteUtils;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.zone.adapter.ViewHolderAdapter;

import app.util.core.ErrorLogger;
import app.data.AppUtils;
import app.db.support.BackgroundExecutor;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import storage.PathUtils;
import app.promo.CacheCleaner;
import storage.AutoCleanConfig;
import app.text2.FileUtils;
import app.text2.StringUtils;
import com.tormelin.ump.UmpConsentHelper;
import app.util.ActionDispatcher;
import app.util.ActivityUtils;
import app.reader.widget.BookListHeaderHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Most public helpers here are reached from the click listeners set up in onContentCreate; the
 * static wrappers simply forward to instance methods.
 */
public class TestActivity extends BaseActivity {

    /**
     * Payload for the storage stress test: exportLogFiles builds one string from 11 copies of it
     * and writes that string to the log file repeatedly.
     */
    private static final String SAMPLE_TEXT = "The short answer to your question is NO. You cannot play around with the USB mass storage permission programmatically. You also wont find any Android apps that can do this reliably for any/all phones.\n\nBy default, the Android framework does not allow third-party applications to programmatically bypass the USB storage permissions. That choice is always left to the user, and that is the correct approach. Just think about it: if it were permitted, any third-party app could misuse that permission and transfer data over the USB connection.\n\nThe approach you have tried to use assumes that we know the names of the relevant methods and call them through reflection. This will work for certain OEMs' that have modified the base framework and exposed the relevant API calls. But it assumes that you know the names of those methods, and it will only work on a tiny subset of the vast number of Android phone models out there. It won't work on most phones, and it certainly wont work on any of the Nexus devices that have the original Android OS source code.";

    /**
     * Stays null until onContentCreate runs. The UI callbacks in exportLogFiles check it for null
     * because they can run before binding or after the activity is gone.
     */
    public ActivityTestBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No views are touched here. They are bound only once onContentCreate receives the content
        // view produced by this inflation.
        inflateAsync(R.layout.activity_test, null);
    }

    @Override
    public void preInitContent(View contentView) {
        super.preInitContent(contentView);
    }

    @Override
    public void onContentCreate(View contentView) {
        // binding is assigned before any listener is registered, so lambdas that read the field
        // rather than the local bind (the action button, the spinners, the load button) see a
        // non-null value when clicked.
        ActivityTestBinding bind = ActivityTestBinding.bind(contentView);
        binding = bind;

        bind.rollingText.setDuration(2000);
        bind.rollingText.setOnClickListener(v -> {
                Random random = new Random();
                // nextInt(6) yields 0..5, so the multiplier is 1, 10, …, 100000 and the value lies
                // in [0, 100000). For example, nextInt → 3 and nextFloat → 0.42 give 1000 × 0.42 =
                // 420.0, shown as "Us$420.0/weak".
                float newV1 = random.nextFloat() * (int) Math.pow(10, random.nextInt(6));
                float newV2 = random.nextFloat() * (int) Math.pow(10, random.nextInt(6));
                String testText1 = "Us$" + newV1 + "/weak";
                String testText2 = "Us$" + newV2 + "/weak";

                // Both texts are set first; the change animation between them is started 2000 ms
                // later through ActivityRunner.postDelayed on the clicked view.
                bind.rollingText.setText(testText1, testText2);
                ActivityRunner.postDelayed(v, new Runnable() {
                    @Override
                    public void run() {
                        bind.rollingText.playChangeAnimation(true);
                    }
                }, 2000);
            }
        );

        CharSequence charSequence = " Watch [3] ads to unlock this  yy ";
        bind.testTextView.setText(charSequence);

        // BookListViewDto and BookListHeaderInfoDto are inner classes of ProtocolData, so they are
        // created with the singleton as the enclosing instance through the .new syntax. Only
        // header.title is filled before the holder receives the data.
        AsyncViewStubHolder<ProtocolData.BookListViewDto> holder = new BookListHeaderHolder(bind.headerStub, null);
        ProtocolData.BookListViewDto dto = ProtocolData.getInstance().new BookListViewDto();
        dto.header = ProtocolData.getInstance().new BookListHeaderInfoDto();
        dto.header.title = "  unlock this  yy";
        holder.updateData(dto);

        // The text view set above is detached from its parent by a main-thread task, so it leaves
        // the layout shortly after being populated.
        removeViewSafely(bind.testTextView);

        // Reflective look at the window's tree observer; any failure is swallowed inside the
        // method, so it cannot break content creation.
        inspectTreeObserver();

        bind.inflateButton.setOnClickListener(v -> {
            // Both callbacks are empty: the click only triggers the stub's asynchronous inflation.
            bind.personStub.asyncInflate(new AsyncViewStub.InflateCallback<View>() {
                @Override
                public void onInflatedInBackground(View inflated) {

                }

                @Override
                public void onInflated(View inflated) {

                }
            });
        });

        bind.testIdleButton.setOnClickListener(v -> {
            // The worker first posts a scale animation to the main thread, then queues 10000 no-op
            // tasks from the worker thread, while the click handler queues another 10000 from the
            // main thread. Because runOnIdle and runOnIdleBatch both call workOnIdle, a single
            // click adds 20000 idle tasks.
            NetExecutors.getExecutor().execute(() -> {
                ActivityRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        bind.testIdleButton.startAnimation(AnimationUtils.loadAnimation(TestActivity.this, R.anim.animate_scale));
                    }
                });

                for (int i = 0; i < 10000; i++) {
                    final int index = i;

                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                        }
                    };
                    runOnIdle(TestActivity.this, r);
                }
            });

            for (int i = 0; i < 10000; i++) {
                final int index = i;

                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                    }
                };

                runOnIdleBatch(TestActivity.this, r);
            }

        });

        bind.openBookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        bind.testStartActivityButton.setOnClickListener(v -> {
            WeakReference<Activity> weakReferenceActivity = new WeakReference<>(TestActivity.this);
            // Up to 10 dispatches, 5 s apart (about 50 s in all). The activity is held weakly, and
            // the loop returns as soon as DeviceUtils2 reports it destroyed, so the worker does
            // not keep a closed screen alive. An interrupt only prints the trace and the loop
            // carries on.
            NetExecutors.getExecutor().execute(() -> {
                for (int i = 0; i < 10; i++) {
                    Activity activity = weakReferenceActivity.get();
                    if (DeviceUtils2.isActivityDestroyed(activity))
                        return;

                    ActionDispatcher.executeWithCallback(activity, "ndaction:startactivity(class=com.tormelin.welfare.WelfareActivity)", null);
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        });


        // Captured once for the load-ad listener. The referent is re-read on every click, and the
        // click is dropped if the reference has been cleared.
        WeakReference<Activity> activityWeakReference = new WeakReference<>(TestActivity.this);
        bind.loadadButton.setOnClickListener(v -> {
            // The click is throttled through AppUtils.canClick, keyed by the view's hash code with
            // 1500; when it returns false the click is ignored. The other throttled buttons below
            // follow the same pattern.
            if(!AppUtils.canClick(v.hashCode(), 1500)){
                return;
            }
            // Two rewarded-video items with different SDK types, added in the order they should be
            // handed to AdvertiseHelper.
            List<AdvertiseHelper.AdvertiseItem> adItems = new ArrayList<>();
            AdvertiseHelper.AdvertiseItem item1 = new AdvertiseHelper.AdvertiseItem(0);
            item1.sdkType = AdSdkType.ADMOB;
            item1.adType = AdType.REWARDED_VIDEO;
            item1.adId = "ca-app-pub-3940256099942544/5224354917";
            adItems.add(item1);

            AdvertiseHelper.AdvertiseItem item2 = new AdvertiseHelper.AdvertiseItem(0);
            item2.sdkType = AdSdkType.SDK_101;
            item2.adType = AdType.REWARDED_VIDEO;
            item2.adId = "YOUR_AD_UNIT_ID";
            adItems.add(item2);
            Activity activity = activityWeakReference.get();
            if(activity == null){
                return;
            }

            // The items are prepared before the reward ad is shown. The adapter is an anonymous
            // subclass built with 0 and null, so it only supplies the default behaviour.
            AdvertiseHelper.prepareItems(adItems);
            AdvertiseHelper.showRewardAd(activity, adItems, null, new ChangduRewardVideoAdvertiseAdapter(activity, 0, null) {});
        });

        bind.addShelfButton.setOnClickListener(v -> {
            if(!AppUtils.canClick(v.hashCode(),1500)){
                return;
            }
            launchBookLinks(TestActivity.this);
        });

        bind.testStorageButton.setOnClickListener(v -> {
            if(!AppUtils.canClick(v.hashCode(),1500)){
                return;
            }
            exportLogs(TestActivity.this);
        });

        bind.openClearStorageButton.setOnClickListener(v -> {
            if(!AppUtils.canClick(v.hashCode(), 1500)){
                return;
            }
            // A static, process-wide flag. It is changed only in memory here and is not saved by
            // this code.
            AutoCleanConfig.disabled = false;
            ToastUtil.showToast("已经打开存储自动清理");
        });

        bind.closeClearStorageButton.setOnClickListener(v -> {
            if(!AppUtils.canClick(v.hashCode(), 1500)){
                return;
            }
            AutoCleanConfig.disabled = true;
            ToastUtil.showToast("已经关闭存储自动清理");
        });

        bind.crashButton.setOnClickListener(v -> {
            // Dereferences a null array on a worker thread, so a NullPointerException is thrown
            // off the main thread.
            NetExecutors.getExecutor().execute(() -> {
                byte[] bytes = null;
                bytes.hashCode();
            });
        });

        bind.anrButton.setOnClickListener(v -> {
            // Click listeners run on the main thread, so this sleep blocks the UI for 5 s.
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });

        bind.testAdDebugButton.setOnClickListener(v -> {
            AdvertiseFactory.getInstance().startTestAd();
        });

        bind.btnNdactionButton.setOnClickListener(v -> {
            // Runs whatever action string is typed into the edit field, with the clicked view as
            // the dispatch context. An empty or malformed string is passed through unchanged.
            ActionDispatcher.executeForViewWithCallback(v, binding.txtNdactionEdit.getText().toString(), null);
        });

        // ————————————————————————————————————ump相关开始——————————————————————————————————
        bind.umpResetText.setOnClickListener(v -> {
            UmpConsentHelper.INSTANCE.resetConsent();
            // The toast tells the user to restart the app; the reset itself is done by
            // UmpConsentHelper.
            ToastUtil.showTip("重置成功  ------   请重启");
        });

        bind.umpTestSaveButton.setOnClickListener(v -> {
            EditText editText = bind.umpTestEdit;
            // The text is saved as the consent test setting without any format check.
            if(editText!=null){
                String email = editText.getText().toString();
                // 保存逻辑
                UmpConsentHelper.INSTANCE.saveTestSetting(email);
            }
        });
        // ————————————————————————————————————ump相关结束——————————————————————————————————

        AdSdkAdapter adSdkAdapter = new AdSdkAdapter(this);
        // The adapter is attached before its data is set; the enum's values() order becomes the
        // spinner order.
        binding.sdkSpinner.setAdapter(adSdkAdapter);
        adSdkAdapter.setDataArray(AdSdkType.values());

        AdTypeAdapter adTypeAdapter = new AdTypeAdapter(this);
        binding.adTypeSpinner.setAdapter(adTypeAdapter);
        adTypeAdapter.setDataArray(AdType.values());

        binding.loadButton.setOnClickListener(v -> {
            if(!AppUtils.canClick(v.hashCode(), 1500)){
                return;
            }
            String adId = binding.adIdEdit.getText().toString().trim();
            // These casts depend on the spinners being backed by the AdSdkAdapter and
            // AdTypeAdapter defined below.
            AdSdkType sdkType = (AdSdkType) binding.sdkSpinner.getSelectedItem();
            AdType type = (AdType) binding.adTypeSpinner.getSelectedItem();
            // A missing selection or a blank id (after trim) ends the click silently, with no
            // toast.
            if (sdkType == null || type == null || StringUtils.isEmpty(adId)) {

                return;
            }

            AdvertiseHelper.AdvertiseItem item = new AdvertiseHelper.AdvertiseItem(0);
            item.sdkType = sdkType;
            item.adType = type;
            item.adId = adId;
            // Arrays.asList gives a fixed-size, one-element list to loadAdvertise.
            loadAdvertise(Arrays.asList(item));
        });
    }

    /**
     * Layout stress test with 10000 rounds. Each round queues an IO-side task that adds a one-shot
     * pre-draw listener and also requests layout from the calling thread. The listener removes
     * itself on its first pre-draw and returns true, so that frame still draws.
     */
    public final void stressTestLayout(View view) {
        for (int i = 0; i < 10000; i++) {
            int index = i;
            KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
                @Override
                public void run() {
                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            this.toString();
                            int current = index;
                            Objects.toString(viewTreeObserver);
                            // The listener is removed through the view's current observer, not the
                            // captured one. An observer obtained before attachment can be merged
                            // into the window's observer and become dead.
                            ViewTreeObserver observer5 = view.getViewTreeObserver();
                            observer5.isAlive();
                            this.toString();
                            observer5.toString();
                            observer5.removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                }
            });

            view.requestLayout();
        }
    }

    /**
     * Drops every leading 0x00 byte. Example: {0,0,5,7} leaves lastZero at 1, which becomes 2,
     * giving {5,7}. All-zero input such as {0,0} gives an empty array, and so does an empty array.
     * A null argument throws NullPointerException at a.length.
     */
    public static byte[] stripLeadingZeros(byte[] a) {
        int lastZero = -1;
        for (int i = 0; i < a.length; i++) {
            if (a[i] == 0) {
                lastZero = i;
            } else {
                break;
            }
        }
        // lastZero now counts the leading zeros: the loop stops at the first non-zero byte, and -1
        // becomes 0 when there are none.
        lastZero++;
        byte[] result = new byte[a.length - lastZero];
        System.arraycopy(a, lastZero, result, 0, result.length);
        return result;
    }

    public final void parseRsaPublicKey(String publicKey) {
        try {
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding for the RSA
            // KeyFactory. Bad input surfaces as an exception that the catch below only prints.
            byte[] keyBytes = ByteUtils.decode(publicKey);

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);

            // BigInteger.toByteArray is two's complement, so a modulus whose top bit is set gains
            // an extra leading 0x00 sign byte. stripLeadingZeros removes that byte below.
            byte[] modulusBytes = rsaPublicKey.getModulus().toByteArray();

            byte[] exponentBytes = rsaPublicKey.getPublicExponent().toByteArray();
            ByteUtils.encode(exponentBytes);

            byte[] hexEncodedKey = stripLeadingZeros(modulusBytes);
            ByteUtils.encode(hexEncodedKey);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a toast and then starts loading. Close and pay events are forwarded to
     * NormalAdvertiseNotifier with this listener as the source, load errors appear as a toast with
     * the error text, and the other callbacks do nothing.
     */
    public final void loadAdvertise(List<AdvertiseHelper.AdvertiseItem> adItems) {
        ToastUtil.showToast("广告加载中。。。。");
        AdvertiseHelper.loadAdvertise(adItems, null, new NormalAdvertiseListener<NormalAdvertise>() {

            @Override
            public void onAdLoaded(AdvertiseInfo info) {
            }

            @Override
            public void onAdClose(AdvertiseInfo info) {
                NormalAdvertiseNotifier.notifyAdClose(this, info);
            }

            @Override
            public void onAdLoad(NormalAdvertise advertise) {

            }

            @Override
            public void onAdError(AdvertiseError error) {
                error.toString();
                ToastUtil.showToast("广告加载失败:" + error.toString());
            }

            @Override
            public void onPayEvent(AdvertiseInfo info) {
                NormalAdvertiseNotifier.notifyPayEvent(this, info);
            }

            @Override
            public void onADClicked(AdvertiseInfo info) {

            }

            @Override
            public void onAdExposure(AdvertiseInfo info) {

            }

            @Override
            public void onEvent(String event, Bundle bundle) {
            }
        });
    }

    /**
     * Builds three fixed items (banner, native, rewarded video) and appends them to whatever
     * AdvertiseConverter returns for an empty input. The converter's output therefore comes first
     * in the list sent to loadAdvertise.
     */
    public final void loadTestAds() {

        List<AdvertiseHelper.AdvertiseItem> ads = new ArrayList<>();
        ads.clear();
        AdvertiseHelper.AdvertiseItem entity = new AdvertiseHelper.AdvertiseItem(0);
        entity.sdkType = AdSdkType.ADMOB;
        entity.adType = AdType.BANNER;
        entity.adId = "/6499/example/banner1";
        ads.add(entity);


        AdvertiseHelper.AdvertiseItem entity2 = new AdvertiseHelper.AdvertiseItem(0);
        entity2.sdkType = AdSdkType.ADMOB;
        entity2.adType = AdType.NATIVE;
        entity2.adId = "/6499/example/native";
        ads.add(entity2);

        AdvertiseHelper.AdvertiseItem entity3 = new AdvertiseHelper.AdvertiseItem(0);
        entity3.sdkType = AdSdkType.ADMOB;
        entity3.adType = AdType.REWARDED_VIDEO;
        entity3.adId = "/6499/example/rewarded";
        ads.add(entity3);

        List<AdvertiseHelper.AdvertiseItem> newList = AdvertiseConverter
                .toUnitConfigs(new ArrayList<>());
        newList.addAll(ads);

        loadAdvertise(newList);
    }

    private void showConfirmDialog(String message) {
        // The title is empty; the two button labels come from string resources, and both button
        // callbacks are empty.
        SimpleDialog dialog = new SimpleDialog(TestActivity.this, "", message, getString(R.string.common_btn_confirm), getString(R.string.switch_account));
        dialog.callback = new SimpleDialog.ButtonCallback() {

            @Override
            public void doButton1() {
            }

            @Override
            public void doButton2() {
            }
        };
        dialog.show();
    }

    public final void clearCacheData() {
        // Runs on the network executor, clearing all DAO rows first and then the cache through
        // CacheCleaner.
        NetExecutors.getExecutor().execute(() -> {
            BackgroundExecutor.getDao().deleteAll();
            CacheCleaner.clear();
        });
    }

    @Override
    public int getPositionValue() {
        return 9999;
    }

    public static void requestAds(TestActivity activity, List<AdvertiseHelper.AdvertiseItem> ads) {
        activity.loadAdvertise(ads);
    }

    /**
     * runOnIdle and runOnIdleBatch are identical: both pass the task straight to the activity's
     * workOnIdle.
     */
    public static void runOnIdle(TestActivity activity, Runnable r) {
        activity.workOnIdle(r);
    }

    public static void runOnIdleBatch(TestActivity activity, Runnable r) {
        activity.workOnIdle(r);
    }

    /**
     * Static entry points used by the click listeners; each simply calls the matching instance
     * method.
     */
    public static void exportLogs(TestActivity activity) {
        activity.exportLogFiles();
    }

    public static void launchBookLinks(TestActivity activity) {
        activity.openBookLinks();
    }

    public final void openBookLinks() {
        // Six readonline actions are dispatched one after another on a worker thread, with no
        // delay between them and the activity as context.
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                {
                    String actionUrl = "ndaction:readonline(activity_link=bookshelf_0_0_0_0_73883322&name=She+Took+The+House%2C+The+Car%2C+And+My+Heart&bookid=73883322)";
                    ActionDispatcher.execute(TestActivity.this, actionUrl);
                }

                {
                    {
                        String actionUrl = "ndaction:readonline(https://api.books.example/api.aspx?actionid=1007&bookid=72386322&siteid=322&name=Diamond In Disguise: Now Watch Me Shine&restype=5&dstat=9999001.&activity_link=quit-recommend_8_9912922_8713295_8068353_72386322,TrackPosition=%7b%22position%22%3a50010500%2c%22index%22%3a2%2c%22moduleid%22%3a%22ReadingBookReturnRecommendCoverBtn%22%2c%22modulename%22%3a%22ReadingBookReturnRecommendCoverBtn%22%2c%22type%22%3a1%2c%22serial%22%3a72386322%2c%22sendid%22%3a%22%22%2c%22extData%22%3a%22%22%2c%22style%22%3a%220%22%2c%22bookid%22%3a0%2c%22chapterid%22%3a0%2c%22itemcount%22%3a0%7d)";
                        ActionDispatcher.execute(TestActivity.this, actionUrl);
                    }
                }

                {
                    String actionUrl = "ndaction:readonline(activity_link=bookshelf_0_0_0_0_65644322&name=That+Prince+Is+A+Girl%3A+The+Vicious+King%27s+Captive+Slave+Mate.+&bookid=65644322)";
                    ActionDispatcher.execute(TestActivity.this, actionUrl);
                }

                {
                    String actionUrl = "ndaction:readonline(activity_link=bookshelf-add0_8_9972288_8771023_%7Bactgroupid%7D_55905322&name=Bound+By+Love%3A+Marrying+My+Disabled+Husband&bookid=55905322)";
                    ActionDispatcher.execute(TestActivity.this, actionUrl);
                }

                {
                    String actionUrl = "ndaction:readonline(activity_link=bookshelf-add0_8_9972288_8771023_%7Bactgroupid%7D_63310322&name=The+Unwanted+Wife%27s+Unexpected+Comeback&bookid=63310322)";
                    ActionDispatcher.execute(TestActivity.this, actionUrl);
                }

                {
                    String actionUrl = "ndaction:readonline(https://api.books.example/api.aspx?actionid=1007&bookid=67754322&siteid=322&name=Mr.+Ex%2c+You+Want+Me+Back%3f&restype=5&isBehavior=1)";
                    ActionDispatcher.execute(TestActivity.this, actionUrl);
                }
            }
        });
    }

    /**
     * Stress test: writes a large text to the log file, copies it repeatedly and rewrites it,
     * showing progress in the status text.
     */
    public final void exportLogFiles() {
        // The waiting indicator is shown before the work starts. The only hide call in this method
        // is in the final error branch.
        showWaiting(0);
        // Every UI update below re-reads this weak reference, so queued updates do not hold the
        // activity, and they skip the update once it has been cleared.
        WeakReference<TestActivity> activityWeakReference = new WeakReference<>(this);
        KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
            @Override
            public void run() {
                String logPath = PathUtils.getFullPath("Log/Log.txt");
                File file = new File(logPath);
                Throwable error;
                try {
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // The loop appends 10 more copies, so content holds 11 copies of SAMPLE_TEXT.
                    String content = SAMPLE_TEXT;
                    for (int i = 0; i < 10; i++) {
                        content = content + SAMPLE_TEXT;
                    }
                    // Phase 1 writes the large string 10000 times and posts one status update per
                    // write, which is 10000 main-thread posts.
                    for (int i = 0; i < 10000; i++) {
                        ErrorLogger.writeToFile(content, file, false);
                        ActivityRunner.runOnUiThread(activityWeakReference.get(), () -> {
                            TestActivity activity = activityWeakReference.get();
                            if (activity != null) {
                                ActivityTestBinding activityBinding = activity.binding;
                                if (activityBinding != null) {
                                    activityBinding.msgStorageText.setText("working----writing string to:" + logPath);
                                }
                            }
                        });
                    }
                    // Cleared only if phase 1 finishes. A throwable from phase 1 stays in error
                    // even though phases 2 and 3 still run.
                    error = null;
                } catch (Throwable e) {
                    error = e;
                    ErrorLogger.logError(error);
                }

                int index = 0;
                // Phase 2 copies the log to Log0.txt, Log1.txt, and so on, up to 10,000,000
                // copies. It stops at the first exception, such as a full disk, which replaces
                // error. index advances only after a copy and its status post succeed.
                while (index < 10000000) {
                    try {
                        String copyPath = PathUtils.getFullPath("Log/Log" + index + ".txt");
                        FileUtils.copyFile(file, new File(copyPath));
                        ActivityRunner.runOnUiThread(activityWeakReference.get(), () -> {
                            TestActivity activity = activityWeakReference.get();
                            if (activity != null) {
                                ActivityTestBinding activityBinding = activity.binding;
                                if (activityBinding != null) {
                                    activityBinding.msgStorageText.setText("working----copy file to:" + copyPath);
                                }
                            }
                        });
                        index++;
                    } catch (Exception e) {
                        error = e;
                        ErrorLogger.logError(error);
                        break;
                    }
                }

                int count = 0;
                // Phase 3 rewrites the log with a single SAMPLE_TEXT up to 100 times, stopping at
                // the first throwable.
                while (count < 100) {
                    try {
                        ErrorLogger.writeToFile(SAMPLE_TEXT, file, false);
                        ActivityRunner.runOnUiThread(activityWeakReference.get(), () -> {
                            TestActivity activity = activityWeakReference.get();
                            if (activity != null) {
                                ActivityTestBinding activityBinding = activity.binding;
                                if (activityBinding != null) {
                                    activityBinding.msgStorageText.setText("working----writing string to:" + logPath);
                                }
                            }
                        });
                        count++;
                    } catch (Throwable e) {
                        error = e;
                        ErrorLogger.logError(error);
                        break;
                    }
                }

                // error holds the failure from the latest phase that failed. A run with no failure
                // returns here without touching the UI again.
                if (error == null) {
                    return;
                }
                // An effectively final copy so the lambda can capture it. getMessage may be null,
                // in which case the toast gets a null message.
                Throwable finalError = error;
                ActivityRunner.runOnUiThread(activityWeakReference.get(), () -> {
                    ActivityUtils.hideWaitingDialog(activityWeakReference.get());
                    ToastUtil.showToast(finalError.getMessage());
                });
            }
        });
    }

    public final void doNothing() {
    }

    /**
     * Follows the reflective chain DecorView.getViewRootImpl → ViewRootImpl.mAttachInfo →
     * AttachInfo.mTreeObserver, passing each result only to Objects.toString. Any Throwable along
     * the way, such as a missing internal class or field or denied reflective access, is caught
     * and ignored.
     */
    public final void inspectTreeObserver() {
        Class<?> decorViewClazz = null;
        Method declaredMethod = null;
        try {
            decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
            // getMethod finds only public methods, including inherited ones; a non-public method
            // here would raise NoSuchMethodException, which the catch absorbs.
            declaredMethod = decorViewClazz.getMethod("getViewRootImpl");
            declaredMethod.setAccessible(true);

            // Invoked on the window's decor view. If that view is not an instance of the loaded
            // class, invoke throws IllegalArgumentException, which the catch also absorbs.
            Object invoke = declaredMethod.invoke(getWindow().getDecorView());
            Objects.toString(invoke);

            Field mAttachInfoField = Class.forName("android.view.ViewRootImpl").getDeclaredField("mAttachInfo");
            mAttachInfoField.setAccessible(true);
            Object mAttachInfo = mAttachInfoField.get(invoke);
            Objects.toString(mAttachInfo);

            Field treeObserverField = Class.forName("android.view.View$AttachInfo").getDeclaredField("mTreeObserver");
            treeObserverField.setAccessible(true);
            ViewTreeObserver observer5 = (ViewTreeObserver) treeObserverField.get(mAttachInfo);
            Objects.toString(observer5);

        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Focus is requested on the calling thread, but the detach itself runs on the main thread. The
     * view is removed only when its parent is a ViewGroup; otherwise the task does nothing.
     */
    public final void removeViewSafely(View view) {
        view.requestFocus();
        ActivityRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ViewParent viewParent = view.getParent();
                if (viewParent instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) viewParent;
                    parent.removeView(view);
                    parent.invalidate();
                }
            }
        });

        // This invalidate runs on the calling thread. Whether the removal has happened by now
        // depends on how ActivityRunner schedules the main-thread task.
        view.invalidate();
    }

    /**
     * Non-static inner adapter, so it keeps a reference to the activity. Rows are plain TextViews
     * built in code that show each AdType's enum name; it backs adTypeSpinner.
     */
    public class AdTypeAdapter extends ViewHolderAdapter<AdType, AdTypeAdapter.AdTypeViewHolder> {
        public AdTypeAdapter(Context context) {
            super(context);
        }

        public class AdTypeViewHolder extends ViewHolderAdapter.ViewHolder<AdType> {
            /**
             * createViewHolder supplies a TextView, and both this cast and the one in bindData
             * rely on that.
             */
            public AdTypeViewHolder(View itemView) {
                super(itemView);
                ((TextView) itemView).setGravity(Gravity.CENTER);
            }

            @Override
            public void bindData(AdType data) {
                ((TextView) getRoot()).setText(data.name());
            }
        }

        @Override
        public AdTypeViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new AdTypeViewHolder(new TextView(parent.getContext()));
        }
    }

    /**
     * Same design as AdTypeAdapter but for AdSdkType values. It backs sdkSpinner, whose selected
     * item the load button casts to AdSdkType.
     */
    public class AdSdkAdapter extends ViewHolderAdapter<AdSdkType, AdSdkAdapter.AdSdkViewHolder> {
        public AdSdkAdapter(Context context) {
            super(context);
        }

        public class AdSdkViewHolder extends ViewHolderAdapter.ViewHolder<AdSdkType> {
            /**
             * The item view comes from createViewHolder as a TextView, which the casts here and in
             * bindData rely on.
             */
            public AdSdkViewHolder(View itemView) {
                super(itemView);
                ((TextView) itemView).setGravity(Gravity.CENTER);
            }

            @Override
            public void bindData(AdSdkType data) {
                ((TextView) getRoot()).setText(data.name());
            }
        }

        @Override
        public AdSdkViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new AdSdkViewHolder(new TextView(parent.getContext()));
        }
    }
}
