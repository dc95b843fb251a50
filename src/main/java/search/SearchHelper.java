package search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

import app.bookshelf.db.SearchHistoryDao;
import app.db.entity.SearchHistoryRecord;
import app.db.support.BackgroundExecutor;
import app.util.core.TextFormatter;
import prefs.PreferenceHelper;

/** The search page's history words (kept in T_Search_History for the reading language) and its rows. */
public final class SearchHelper {

    public static final int TYPE_CLEAR = 0;
    public static final int TYPE_RELATED = 4096;
    public static final int TYPE_HISTORY = 4097;
    public static final int TYPE_SUGGEST = 4352;
    /** The header of the store books' group. */
    public static final int TYPE_STORE_GROUP = 17;

    private SearchHelper() {
    }

    private static int langId() {
        return PreferenceHelper.getSettingStore().getInt(TextFormatter.languageIdKey, 0);
    }

    private static SearchHistoryDao dao() {
        return BackgroundExecutor.getSearchHistoryDao();
    }

    public static void startSearchActivity(Activity activity, Bundle extras) {
        Intent intent = new Intent().setClassName(activity, "com.tormelin.zone.search.SearchActivity");
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /** Puts the keyword first in the history: a known word gets today's date, a new one is added. */
    public static void saveKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        String word = keyword.trim();
        int langId = langId();
        long now = System.currentTimeMillis();
        if (dao().countByContent(word, langId) > 0) {
            dao().updateDate(now, word, langId);
        } else {
            SearchHistoryRecord record = new SearchHistoryRecord();
            record.content = word;
            record.date = now;
            record.langId = langId;
            dao().insert(record);
        }
    }

    /** Takes one word out of the history. */
    public static void deleteKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            dao().deleteByContent(keyword.trim(), langId());
        }
    }

    public static void clearSearchHistory() {
        dao().deleteByLangId(langId());
    }

    /** The history words starting with prefix, newest first. */
    public static String[] getHistoryWords(String prefix) {
        List<SearchHistoryRecord> records = dao().findByContentLike((prefix == null ? "" : prefix) + "%", langId());
        String[] words = new String[records.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = records.get(i).content;
        }
        return words;
    }

    /** A row of the given type for each history word starting with prefix. */
    public static ArrayList<SearchData> getHistoryItems(int type, String prefix) {
        ArrayList<SearchData> items = new ArrayList<>();
        for (String word : getHistoryWords(prefix)) {
            SearchData item = new SearchData(type, word);
            item.text = word;
            items.add(item);
        }
        return items;
    }

    public static SearchData createClearItem() {
        return new SearchData(TYPE_CLEAR, null);
    }

    /** At most limit rows of items (a null list gives none); limit 0 or less keeps them all. */
    public static ArrayList<SearchData> limitResults(ArrayList<SearchData> items, int limit) {
        ArrayList<SearchData> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (SearchData item : items) {
            if (limit > 0 && result.size() >= limit) {
                break;
            }
            result.add(item);
        }
        return result;
    }

    /**
     * Rows for the server's related words and its suggested books: each related word, then under the
     * group title each book of the suggestion form.
     */
    public static ArrayList<SearchData> buildPortalSearchItems(ArrayList<SearchData> results,
            ArrayList<ProtocolData.PortalItem_Style3> related, ProtocolData.PortalForm suggestForm, String groupTitle) {
        ArrayList<SearchData> items = results == null ? new ArrayList<>() : results;
        if (related != null) {
            for (ProtocolData.PortalItem_Style3 word : related) {
                items.add(new SearchData(TYPE_RELATED, word));
            }
        }
        if (suggestForm != null && suggestForm.dataItemList != null && !suggestForm.dataItemList.isEmpty()) {
            items.add(new SearchData(TYPE_STORE_GROUP, groupTitle));
            for (Object item : suggestForm.dataItemList) {
                if (item instanceof ProtocolData.PortalItem_Style4) {
                    items.add(new SearchData(TYPE_SUGGEST, item));
                }
            }
        }
        return items;
    }
}
