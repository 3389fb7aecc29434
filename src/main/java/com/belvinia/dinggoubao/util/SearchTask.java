/*
 * Filters a list by a keyword on an AsyncTask. doInBackground runs filter off the main thread, and
 * onPostExecute passes the matches to the callback on the main thread.
 */
package com.belvinia.dinggoubao.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelvatix.supplychain.util_java.CommonUitls;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchTask<T> extends AsyncTask<String, Void, List<T>> {
    /**
     * All three collaborators are held only weakly, so the caller must keep strong references to
     * them. If the source or matcher is collected, the search returns an empty list; if the
     * callback is collected, the result is dropped.
     */
    private WeakReference<List<T>> sourceRef;
    private WeakReference<Match<T>> matcherRef;
    private WeakReference<Callback<T>> callbackRef;


    public SearchTask(List<T> source, Match<T> matcher, Callback<T> callback) {
        this.sourceRef = new WeakReference<>(source);
        this.matcherRef = new WeakReference<>(matcher);
        this.callbackRef = new WeakReference<>(callback);
    }

    protected List<T> filter(String... params) {
        if (matcherRef.get() == null || CommonUitls.isEmpty(sourceRef.get())) {
            return new ArrayList<T>();
        }

        List<T> target = new ArrayList<>();

        // Only the first parameter is read, and execute() must be given at least one string or
        // this index throws.
        String key = params[0];

        // An empty keyword skips the matcher and returns a copy of the whole source.
        if (TextUtils.isEmpty(key)) {
            target.addAll(sourceRef.get());
            return target;
        }

        for (T source : sourceRef.get()) {
            // Cancellation is checked before each item, so a cancelled task stops early with the
            // matches found so far.
            if (isCancelled()) {
                return target;
            }

            if (matcherRef.get().match(key, source)) {
                target.add(source);
            }
        }

        return target;
    }

    protected void deliverResult(List<T> result) {
        // A cancelled task or a collected callback delivers nothing.
        if (isCancelled() || (callbackRef.get() == null)) {
            return;
        }

        callbackRef.get().result(result);
    }

    @Override
    protected List<T> doInBackground(String... params) {
        return filter(params);
    }

    @Override
    protected void onPostExecute(List<T> result) {
        deliverResult(result);
    }

    public interface Match<T> {
        boolean match(String keyword, T item);
    }

    public interface Callback<T> {
        void result(List<T> result);
    }

}
