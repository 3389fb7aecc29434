/*
 * Base LinearLayout for the analysis views. It caches child views by id so repeated lookups skip
 * findViewById, and it holds a retry listener that subclasses can read.
 */
package com.belvinia.dinggoubao.app.store.report.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 经营分析视图的父类
 */
public class BaseBaView extends LinearLayout {

    // view的缓存，用于快速获取和查找View
    private SparseArray<View> viewCache = new SparseArray<>();
    // 重试监听器
    protected OnRetryLoadListener retryListener;

    public BaseBaView(Context context) {
        super(context);
    }

    public BaseBaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // A failed lookup stores null, which reads back as a cache miss, so an id that is not
        // found is searched for again on every call.
        View cached = viewCache.get(id);
        if (cached == null) {
            View v = findViewById(id);
            viewCache.put(id, v);
            // The unchecked cast is only checked at the caller, so asking for the wrong type
            // throws ClassCastException there.
            return (T) v;
        }
        return (T) cached;
    }

    public void setText2(int id, String text) {
        TextView textView = findView(id);
        // The id must name a TextView inside this view; otherwise the lookup yields null and
        // setText throws.
        textView.setText(text);
    }

    public void setOnRetryLoadListener(OnRetryLoadListener listener) {
        // The listener is stored in a protected field for subclasses to read.
        this.retryListener = listener;
    }
}
