/*
 * Keeps one process-wide cache holding chapter counts and a single batch-purchase response that
 * all books share. Counts are keyed by the signed-in account, book and chapter index. Callers
 * check hasCount or hasResponse before reading, and clear drops both.
 */
package app.download;

import com.tormelin.netprotocol.ProtocolData;

import java.util.HashMap;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

/**
 * 批量购买数据缓存
 */
public class BatchPurchaseCache {
    private static BatchPurchaseCache instance;
    private HashMap<String, Integer> countMap = new HashMap<>();
    private ProtocolData.Response_10111 response = null;

    /**
     * Created lazily under the class lock, so concurrent first calls get the same instance.
     */
    public static synchronized BatchPurchaseCache getInstance() {
        if (instance == null) {
            instance = new BatchPurchaseCache();
        }
        return instance;
    }

    /**
     * Keys take the form account_bookId_chapterIndex, with local when no session is set. Account
     * a, book 42 and chapter 7 give a_42_7, so counts stored under one account are not found under
     * another.
     */
    private String buildKey(String bookId, int chapterIndex) {
        StringBuilder stringBuilder = new StringBuilder();
        UserSessionInfo sessionInfo = SessionManager.current;
        String account = sessionInfo != null ? sessionInfo.getAccount() : "local";
        stringBuilder.append(account).append("_").append(bookId).append("_");
        return stringBuilder.append(chapterIndex).toString();
    }

    public void putCount(String bookId, int chapterIndex, int count) {
        String key = buildKey(bookId, chapterIndex);
        countMap.put(key, count);
    }

    public int getCount(String bookId, int chapterIndex) {
        String key = buildKey(bookId, chapterIndex);
        // Unboxing a missing entry throws NullPointerException, so hasCount should be checked
        // first.
        return countMap.get(key);
    }

    public boolean hasCount(String bookId, int chapterIndex) {
        String key = buildKey(bookId, chapterIndex);
        return countMap.get(key) != null;
    }

    public void setResponse(ProtocolData.Response_10111 response) {
        this.response = response;
    }

    public ProtocolData.Response_10111 getResponse() {
        return response;
    }

    public boolean hasResponse() {
        return response != null;
    }

    public void clear() {
        countMap.clear();
        response = null;
    }

}
