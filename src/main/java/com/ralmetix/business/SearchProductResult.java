/*
 * Keeps the outcome of two product queries, typed "app" and "subs", in one shared instance. Worker
 * threads record a code and message for each type through updateApp and updateSubs, and
 * toJsonString turns both into a two-element JSON array. All three methods lock on the same
 * instance, so a snapshot taken by toJsonString never interleaves with an update made through
 * them.
 */
package com.ralmetix.business;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchProductResult {
    public static class ProductResult implements Serializable {
        public String type;
        public int code;
        public String message;
        /**
         * Stays false until update is first called, which lets a JSON reader tell an untouched
         * default (code 0, null message) from a reported result.
         */
        public boolean hasUpdate = false;

        public ProductResult(String type) {
            this.type = type;
        }

        public void update(int code, String message) {
            this.hasUpdate = true;
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Built when the class loads, so getInstance never returns a null holder.
     */
    public static SearchProductResult instance = new SearchProductResult();

    public static SearchProductResult getInstance() {
        return instance;
    }

    public ProductResult appResult;
    public ProductResult subsResult;

    public SearchProductResult() {
        this.appResult = new ProductResult("app");
        this.subsResult = new ProductResult("subs");
    }

    @WorkerThread
    public String toJsonString() {
        synchronized (this) {
            List<ProductResult> list = new ArrayList<ProductResult>();
            list.add(this.appResult);
            list.add(this.subsResult);
            try {
                // The array order is fixed: the app result first, then the subs result.
                return JSON.toJSONString(list);
            } catch (Exception e) {
                // If serialization throws, the exception message is returned instead, so the
                // string is not always JSON.
                return e.getMessage();
            }
        }
    }

    @WorkerThread
    public void updateApp(int code, String message) {
        synchronized (this) {
            this.appResult.update(code, message);
        }
    }

    @WorkerThread
    public void updateSubs(int code, String message) {
        synchronized (this) {
            this.subsResult.update(code, message);
        }

    }
}
