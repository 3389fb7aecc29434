/*
 * Pops up a list of items whose labels come from a ContentWarpper, and reports the tapped item to
 * an OnSingleSelectListener. One constructor takes a fixed width and fills the adapter through
 * setItems; the other sizes the popup to the widest label. In both, setupWindow must run before
 * setupViews, because setupViews looks up views inside contentView. With 8 or more items a search
 * bar is shown. Each edit starts a SearchTask that filters items in the background with
 * PinyinUtils.matches and pushes the matches into the adapter, while items stays the full list and
 * is restored when the text is cleared.
 */
package com.belvinia.dinggoubao.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.dinggoubao.R;
import com.pelvatix.supplychain.util_android.PinyinUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SingleSelectWindow<T> extends BasePopupWindow {
    private List<T> items;
    private OnSingleSelectListener<T> selectListener;
    private T selected;
    private SingleSelectWindow<T>.SingleAdapter adapter;
    private SearchView searchBar;
    private SearchTask<T> searchTask;
    /**
     * Supplies each item's display text for the rows, for width measuring and for search matching.
     */
    private ContentWarpper<T> nameProvider;
    private View contentView;

    public SingleSelectWindow(Activity activity, List<T> items, int anchorWith, ContentWarpper<T> provider) {
        super(activity);
        this.items = items;
        this.nameProvider = provider;
        this.setupWindow(anchorWith);
        this.setupViews();
        this.setItems(items);
    }

    public SingleSelectWindow(Activity activity, List<T> items, ContentWarpper<T> nameProvider) {
        super(activity);
        this.items = items;
        this.nameProvider = nameProvider;
        int contentWidth = this.measureContentWidth();
        this.setupWindow(contentWidth);
        this.setupViews();
    }

    /**
     * Returns the popup width in pixels: the widest label plus 64 px, clamped to 210dp when the
     * label exceeds 210dp plus 64, and raised to at least 80dp, e.g. a 100 px label gives 164 px,
     * which becomes 80dp if that is larger.
     */
    private int measureContentWidth() {
        int contentWidth = 0;
        // A row layout is inflated only to borrow its TextView paint, so labels are measured in
        // the same font size the rows use.
        View view = View.inflate(this.activity, R.layout.base_item_single_select, null);
        TextView txtSelectName = view.findViewById(R.id.txt_select_name);
        // A null or empty list leaves the width at 0, so only the 64 px and the 80dp floor apply.
        if (!CommonUitls.isEmpty(this.items)) {
            for (T item : this.items) {
                int w = (int) txtSelectName.getPaint().measureText(nameProvider.getName(item));
                if (contentWidth < w) {
                    contentWidth = w;
                }
            }
        }

        if (contentWidth > AutoSizeUtils.dp2px(Utils.getContext(), 210.0F) + 16 + 16 + 32) {
            contentWidth = AutoSizeUtils.dp2px(Utils.getContext(), 210.0F);
        } else {
            contentWidth += 16 + 16 + 32;
            if (contentWidth < AutoSizeUtils.dp2px(Utils.getContext(), 80.0F)) {
                contentWidth = AutoSizeUtils.dp2px(Utils.getContext(), 80.0F);
            }
        }

        return contentWidth;
    }

    private void setupWindow(int anchorWith) {
        this.contentView = View.inflate(this.activity, R.layout.base_window_single_select, null);
        this.setContentView(this.contentView);
        this.setWidth(anchorWith);
        // The height follows the list.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the search field take keyboard input, and outside-touchable lets a tap
        // outside the popup dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(184549376));
    }

    /**
     * The item is taken from the adapter, so a position in a filtered list maps to the filtered
     * item, not to items at that index.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.dismiss();
        if (this.selectListener != null) {
            this.selectListener.onSelected(this.adapter.getItem(position));
        }

    }

    private void setupViews() {
        // The adapter gets its own copy, so replacing its data with search results works on that
        // copy and items remains the unfiltered source.
        this.adapter = new SingleSelectWindow.SingleAdapter(this.items == null ? null : new ArrayList<>(this.items));
        RecyclerView recyclerView = this.contentView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        recyclerView.addItemDecoration(new LineItemDecoration());
        this.adapter.bindToRecyclerView(recyclerView);
        this.adapter.setOnItemClickListener((ad, view, position) -> this.onItemClick(ad, view, position));
        this.searchBar = this.contentView.findViewById(R.id.search_bar);
        this.searchBar.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits made while the popup is hidden start no search.
                if (!SingleSelectWindow.this.isShowing()) {
                    return;
                }

                if (TextUtils.isEmpty(s)) {
                    if (SingleSelectWindow.this.searchTask != null) {
                        // A pending search is cancelled before the list is reset, so a late result
                        // cannot overwrite the full list.
                        SingleSelectWindow.this.searchTask.cancel(true);
                    }
                    SingleSelectWindow.this.setItems(SingleSelectWindow.this.items);
                } else {
                    if (SingleSelectWindow.this.searchTask != null) {
                        SingleSelectWindow.this.searchTask.cancel(true);
                    }

                    // Each keystroke replaces the previous task, and only the newest task's result
                    // can reach the adapter.
                    SingleSelectWindow.this.searchTask = new SingleSelectWindow.SearchTask<>(SingleSelectWindow.this, SingleSelectWindow.this.items, SingleSelectWindow.this.nameProvider);
                    SingleSelectWindow.this.searchTask.execute(new String[]{s.toString()});
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The search row is shown only for lists of 8 or more items, and a null list hides it.
        this.contentView.findViewById(R.id.search_parent).setVisibility(this.items != null && this.items.size() >= 8 ? View.VISIBLE : View.GONE);
    }

    public void setOnSingleSelectListener(SingleSelectWindow.OnSingleSelectListener<T> selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * This only stores the value; rows pick it up the next time they are bound.
     */
    public void setSelected(T selected) {
        this.selected = selected;
    }

    /**
     * Before setupViews has built the adapter this does nothing, which is why the first
     * constructor calls it last.
     */
    public void setItems(List<T> items) {
        if (this.adapter != null) {
            this.adapter.replaceData(items);
        }

    }

    public interface OnSingleSelectListener<T> {
        void onSelected(T item);
    }

    public interface ContentWarpper<T> {
        String getName(T item);
    }

    private class SingleAdapter extends BaseQuickAdapter<T, BaseViewHolder> {
        public SingleAdapter(@Nullable List<T> data) {
            super(R.layout.item_single_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            TextView txtSelectName = helper.getView(R.id.txt_select_name);
            txtSelectName.setText(nameProvider.getName(item));
            // A row is highlighted when its item equals the stored selection, so the item type's
            // equals decides the match.
            txtSelectName.setSelected(item.equals(SingleSelectWindow.this.selected));
        }
    }

    /**
     * Because the class is static and holds only weak references, a running search does not keep
     * the window, list or name provider reachable.
     */
    private static class SearchTask<E> extends AsyncTask<String, Void, List<E>> {
        private WeakReference<SingleSelectWindow> windowRef;
        private WeakReference<List<E>> listRef;
        private WeakReference<ContentWarpper<E>> nameProviderRef;

        public SearchTask(SingleSelectWindow window, List<E> list, ContentWarpper<E> nameProvider) {
            this.windowRef = new WeakReference(window);
            this.listRef = new WeakReference(list);
            this.nameProviderRef = new WeakReference(nameProvider);
        }

        @Override
        protected List<E> doInBackground(String... keywords) {
            return this.search(keywords);
        }

        @Override
        protected void onPostExecute(List<E> items) {
            this.deliverResult(items);
        }

        /**
         * Returns the items whose label matches the first keyword, in list order. It stops early
         * once cancelled and returns an empty list when the source list is empty or already
         * collected.
         */
        protected List<E> search(String... keywords) {
            List<E> searchResult = new ArrayList();
            if (!CommonUitls.isEmpty(this.listRef.get())) {
                for (E item : this.listRef.get()) {
                    if (this.isCancelled()) {
                        break;
                    }

                    if (PinyinUtils.matches(this.nameProviderRef.get().getName(item), keywords[0])) {
                        searchResult.add(item);
                    }
                }
            }

            return searchResult;
        }

        /**
         * This runs on the main thread after the search. Results are dropped if the task was
         * cancelled, or if the window has been collected or is no longer showing.
         */
        protected void deliverResult(List<E> results) {
            if (!this.isCancelled()) {
                SingleSelectWindow window = this.windowRef.get();
                if (window != null && window.isShowing()) {
                    window.setItems(results);
                }

            }
        }
    }
}
