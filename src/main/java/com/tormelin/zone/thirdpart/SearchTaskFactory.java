package com.tormelin.zone.thirdpart;

import android.os.AsyncTask;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.util.ArrayList;

import search.SearchHelper;

/**
 * The background work of the search panel (Searcher). Each task reports once, on the main thread,
 * through its callback with a result type: 0 the history words, 1 a word just searched (goes
 * first), 2 words taken out, 3 the history cleared, 4 the server's hot words. detach() drops the
 * callback, for a task that was replaced.
 */
public class SearchTaskFactory {
    public static final int TYPE_HISTORY = 0;
    public static final int TYPE_SEARCHED = 1;
    public static final int TYPE_REMOVED = 2;
    public static final int TYPE_CLEARED = 3;
    public static final int TYPE_SERVICE = 4;

    /** The server's hot words of this run, fetched once (protocol 105). */
    private static String[] hotWords;

    public static void clearCache() {
        hotWords = null;
    }

    public interface TaskCallback {
        void onResult(TaskResult result);
    }

    public static class TaskResult {
        private final int type;
        private final String[] keywords;

        public TaskResult(int type, String[] keywords) {
            this.type = type;
            this.keywords = keywords;
        }

        public int getType() {
            return type;
        }

        public String[] getKeywords() {
            return keywords;
        }
    }

    public abstract static class KeywordTask extends AsyncTask<String, Void, TaskResult> {
        private TaskCallback callback;

        KeywordTask(TaskCallback callback) {
            this.callback = callback;
        }

        public void detach() {
            callback = null;
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

    public static class ServiceKeywordTask extends KeywordTask {
        ServiceKeywordTask(TaskCallback callback) {
            super(callback);
        }

        @Override
        protected TaskResult doInBackground(String... params) {
            String[] words = hotWords;
            if (words == null) {
                NetWriter writer = new NetWriter();
                writer.append("IsRef", 0);
                ProtocolData.Response_105 response = HttpRequestFactory.<ProtocolData.Response_105>create(HttpHelper.Companion)
                        .setDataClass(ProtocolData.Response_105.class).setTag(105).setUrl(writer.url(105)).setSync(true).get();
                if (response != null && response.resultState == 10000 && response.tagNameList != null) {
                    ArrayList<String> names = new ArrayList<>();
                    for (ProtocolData.TagItem tag : response.tagNameList) {
                        names.add(tag.tagName);
                    }
                    words = hotWords = names.toArray(new String[0]);
                }
            }
            return new TaskResult(TYPE_SERVICE, words);
        }
    }

    public static class HistoryKeywordTask extends KeywordTask {
        HistoryKeywordTask(TaskCallback callback) {
            super(callback);
        }

        @Override
        protected TaskResult doInBackground(String... params) {
            return new TaskResult(TYPE_HISTORY, SearchHelper.getHistoryWords(params.length > 0 ? params[0] : ""));
        }
    }

    /** Keeps the searched word first in the history. */
    public static class SearchResultTask extends KeywordTask {
        SearchResultTask(TaskCallback callback) {
            super(callback);
        }

        @Override
        protected TaskResult doInBackground(String... params) {
            SearchHelper.saveKeyword(params[0]);
            return new TaskResult(TYPE_SEARCHED, new String[]{params[0].trim()});
        }
    }

    public static class ClearHistoryTask extends KeywordTask {
        ClearHistoryTask(TaskCallback callback) {
            super(callback);
        }

        @Override
        protected TaskResult doInBackground(String... params) {
            SearchHelper.clearSearchHistory();
            return new TaskResult(TYPE_CLEARED, null);
        }
    }

    /** Takes the given words out of the history. */
    public static class UnusedKeywordTask extends KeywordTask {
        UnusedKeywordTask(TaskCallback callback) {
            super(callback);
        }

        @Override
        protected TaskResult doInBackground(String... params) {
            for (String word : params) {
                SearchHelper.deleteKeyword(word);
            }
            return new TaskResult(TYPE_REMOVED, params);
        }
    }

    public ServiceKeywordTask createServiceTask(TaskCallback callback) {
        return new ServiceKeywordTask(callback);
    }

    public HistoryKeywordTask createHistoryTask(TaskCallback callback) {
        return new HistoryKeywordTask(callback);
    }

    public SearchResultTask createSearchTask(TaskCallback callback) {
        return new SearchResultTask(callback);
    }

    public ClearHistoryTask createClearTask(TaskCallback callback) {
        return new ClearHistoryTask(callback);
    }

    public UnusedKeywordTask createUnusedTask(TaskCallback callback) {
        return new UnusedKeywordTask(callback);
    }
}
