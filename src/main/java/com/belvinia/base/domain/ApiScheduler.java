package com.belvinia.base.domain;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Threads for server calls: the request runs on the io scheduler and results arrive on the main
 * thread.
 */
public class ApiScheduler {
    private ApiScheduler() {
    }

    public static <T> ObservableTransformer<T, T> getObservableScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
