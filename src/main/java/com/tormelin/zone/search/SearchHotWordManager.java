/*
 * Keeps one shared list of hot search words and rotates through it, handing the current word to
 * registered listeners. getInstance creates the shared manager and starts a fetch. The response
 * fills hotWords, then refresh notifies listeners at once and schedules refreshTask, which
 * advances currentIndex, notifies and reschedules itself every RETRY_DELAY. Registering a listener
 * triggers a refresh, removing the last one cancels the task, and a resource change clears the
 * words and fetches them again.
 */
package com.tormelin.zone.search;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_40053_Item;
import com.tormelin.zone.personal.MetaDetailHelper;

import app.device.ActivityRunner;
import app.device.ResourceChangeNotifier;

import app.text2.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 关键词
 */
public class SearchHotWordManager {
    /**
     * Delay passed to ActivityRunner between word rotations.
     */
    private static final long RETRY_DELAY = 10000;
    public List<Response_40053_Item> hotWords;
    public int currentIndex = 0;
    /**
     * Because this is a HashSet, registering the same listener twice keeps one entry, and
     * notification order is not defined.
     */
    public final Set<WordListener> wordListeners = new HashSet<>();


    public static SearchHotWordManager sharedInstance;

    /**
     * Reschedules itself on every run but only advances and notifies while listeners exist; stop()
     * or refresh() cancel it.
     */
    public final ManagedRunnable refreshTask = new ManagedRunnable() {
        @Override
        public void execute() {
            if (!wordListeners.isEmpty()) {
                advance();
                notifyListeners();
            }
            ActivityRunner.postDelayed(this, RETRY_DELAY);
        }
    };

    public SearchHotWordManager() {
        // Only a weak reference is captured, so the notifier's listener does not keep this manager
        // reachable; once the manager is collected, the callback does nothing.
        WeakReference<SearchHotWordManager> ref = new WeakReference<>(this);
        ResourceChangeNotifier.addListener(new ResourceChangeNotifier.ResourceChangeListener() {
            @Override
            public void onResourceChange() {
                SearchHotWordManager manager = ref.get();
                if (manager == null) {
                    return;
                }
                manager.clearWords();
            }
        });
    }

    public String sensorsData;

    /**
     * Lazily created without synchronization; only the call that creates the instance starts a
     * fetch.
     */
    public static SearchHotWordManager getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new SearchHotWordManager();
            sharedInstance.fetchWords();
        }
        return sharedInstance;
    }

    public void registerListener(WordListener listener) {
        wordListeners.add(listener);
        //通知一次
        refresh();
    }

    public Response_40053_Item getCurrentWord() {
        // Returns null for a missing or empty list or an out-of-range index, e.g. index 5 after a
        // new response shrank the list to 3 words.
        if (hotWords == null || hotWords.isEmpty() || currentIndex < 0 || currentIndex >= hotWords.size()) {
            return null;
        }
        return hotWords.get(currentIndex);
    }

    public String getSensorsData() {
        return sensorsData;
    }

    public final void handleResponse(@Nullable ProtocolData.Response_40053 response_40053) {
        if (response_40053 == null) {
            return;
        }
        // Only a resultState of 10000 replaces the words; any other value keeps the old list and
        // shows errMsg as a toast. Null items, and any exception while reading an item, are
        // skipped. currentIndex is kept, so with index 5 and 3 new words nothing is sent until
        // advance wraps 6 back to 0.
        if (response_40053.resultState == 10000) {
            hotWords = new ArrayList<>();
            ArrayList<Response_40053_Item> words = response_40053.words;
            if (words != null) {
                for (int index = 0, size = words.size(); index < size; index++) {
                    try {
                        Response_40053_Item item = words.get(index);
                        if (item != null) {
                            hotWords.add(item);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            sensorsData = response_40053.sensorsData;
            notifyListeners();
            refresh();
        } else {
            ToastUtil.show(response_40053.errMsg);
        }
    }

    public final void clearWords() {
        if (hotWords != null) {
            hotWords.clear();
        }
        fetchWords();
    }

    public final void notifyListeners() {
        try {
            // One try wraps the whole loop, so an exception from one listener stops the rest from
            // being notified. Listeners get nothing while there is no current word or its text is
            // empty.
            for (SearchHotWordManager.WordListener listener : wordListeners) {
                Response_40053_Item currentWord = getCurrentWord();
                if (currentWord != null && !StringUtils.isEmpty(currentWord.word)) {
                    listener.onWordChanged(currentWord, currentIndex);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void notifyListener(SearchHotWordManager.WordListener listener) {
        Response_40053_Item currentWord = getCurrentWord();
        if (listener != null && currentWord != null && !StringUtils.isEmpty(currentWord.word)) {
            listener.onWordChanged(currentWord, currentIndex);
        }
    }

    //////////////////////////////////////////打杂区

    public void advance() {
        // Wraps to 0 past the end or when there is no list: with 3 words the index goes 0, 1, 2,
        // 0.
        currentIndex++;
        if (hotWords == null || currentIndex < 0 || currentIndex >= hotWords.size()) {
            currentIndex = 0;
        }
    }

    ///////////////////////////////////////////////请求区

    public void fetchWords() {
        // Requests only when there are no words, so clearWords always refetches. Force pull is
        // set, and errors are ignored, leaving the list as it was.
        if (hotWords == null || hotWords.isEmpty()) {
            String url = MetaDetailHelper.getUrl(40053, null);
            WeakReference<SearchHotWordManager> ref = new WeakReference<>(this);
            HttpRequestFactory.<ProtocolData.Response_40053>create(HttpHelper.Companion)
                    .setDataClass(ProtocolData.Response_40053.class)
                    .setTag(40053)
                    .setUrl(url)
                    .setForcePull(true)
                    .setCallback(new HttpCallback<ProtocolData.Response_40053>() {
                        @Override
                        public void onPulled(@Nullable ProtocolData.Response_40053 params) {
                            SearchHotWordManager manager = ref.get();
                            if (manager == null) {
                                return;
                            }
                            manager.handleResponse(params);
                        }

                        @Override
                        public void onError(int code, @Nullable Throwable throwable) {
                        }
                    }).get();
        }
    }

    public void unregisterListener(WordListener listener) {
        wordListeners.remove(listener);
        // Removing the last listener cancels rotation through stop().
        if (wordListeners.isEmpty()) {
            stop();
        }
    }

    public final void refresh() {
        // Cancelling first keeps a single pending refreshTask, so repeated calls don't stack
        // timers.
        ActivityRunner.cancel(refreshTask);
        //直接通知一次
        notifyListeners();
        ActivityRunner.postDelayed(refreshTask, RETRY_DELAY);
    }

    public void stop() {
        ActivityRunner.cancel(refreshTask);
        // Drops every listener as well as the timer.
        wordListeners.clear();
    }

    ////////////////////////////////////////////////业务类

    public interface WordListener {
        void onWordChanged(Response_40053_Item item, int index);
    }
}
