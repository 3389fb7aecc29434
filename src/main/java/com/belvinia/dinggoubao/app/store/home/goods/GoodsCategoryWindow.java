/*
 * Shows a popup with two linked category lists, filled by setCategories from a list of top
 * categories. The left list holds their children, and the right list holds grandchildren. Tapping
 * a left item narrows the right list to that item's children. Tapping the left header widens it
 * back to all grandchildren. The chosen left position is kept in selectedPosition so the right
 * header can report it. Tapping a right item or the right header hands one category, or null for
 * the whole set, to the OnItemSelect listener, which must be set before any right-side tap.
 */
package com.belvinia.dinggoubao.app.store.home.goods;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.base.bean.goods.GoodsCategory;
import com.belvinia.base.ui.BaseShadowPopupWindow;
import com.belvinia.dinggoubao.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GoodsCategoryWindow extends BaseShadowPopupWindow {

    private RecyclerView           level2Recycler;
    private CategoryAdapter        level2Adapter;
    private RecyclerView           level3Recycler;
    private CategoryAdapter        level3Adapter;
    // -1 means the "all" header of the second level is selected
    private int                    selectedPosition = -1;

    private OnItemSelect           itemSelectListener;

    public GoodsCategoryWindow(Activity activity) {
        super(activity);
        View contentView = View.inflate(activity, R.layout.window_home_goods_all, null);

        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        // The 320 dp height is converted to pixels for the current screen density.
        setHeight(AutoSizeUtils.dp2px(mActivity, 320));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A fully transparent drawable gives the popup a background without painting over the
        // inflated layout.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        initViews(contentView);
    }


    /**
     * Flattens the children of each given category, in order, into one new list; two categories
     * with 2 and 3 children give a list of 5, and a null array gives an empty list.
     */
    private List<GoodsCategory> getChildCategories(GoodsCategory... goodsCategories) {
        if (goodsCategories == null) {
            return new ArrayList<>();
        }

        List<GoodsCategory> child = new ArrayList<>();
        for (GoodsCategory goodsCategory : goodsCategories) {
            child.addAll(goodsCategory.getChilds());
        }

        return child;
    }

    private void initViews(View contentView) {
        level2Recycler = contentView.findViewById(R.id.goods_category_2_recycler);
        level2Recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Both adapters start with null data and are filled later by setCategories or the click
        // handlers; until then the empty view is shown.
        level2Adapter = new CategoryAdapter(R.layout.item_home_goods_category, null);
        level2Adapter.bindToRecyclerView(level2Recycler);
        level2Adapter.setEmptyView(View.inflate(mActivity, R.layout.base_view_empty, null));
        // The header reuses the item layout but is not bound by convert, so it keeps the layout's
        // own text and acts as the "all" row.
        View level2HeaderView = View.inflate(mActivity, R.layout.item_home_goods_category, null);
        level2HeaderView.setOnClickListener(this::onLevel2HeaderClick);
        level2Adapter.setHeaderView(level2HeaderView);
        level2Adapter.setOnItemClickListener(this::onLevel2ItemClick);

        level3Recycler = contentView.findViewById(R.id.goods_category_3_recycler);
        level3Recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        level3Adapter = new CategoryAdapter(R.layout.item_home_goods_category, null);
        level3Adapter.bindToRecyclerView(level3Recycler);
        level3Adapter.setEmptyView(View.inflate(mActivity, R.layout.base_view_empty, null));
        View level3HeaderView = View.inflate(mActivity, R.layout.item_home_goods_category, null);
        level3HeaderView.setOnClickListener(this::onLevel3HeaderClick);
        level3Adapter.setHeaderView(level3HeaderView);
        level3Adapter.setOnItemClickListener(this::onLevel3ItemClick);
    }

    private void onLevel3ItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reports the exact third-level category under the tap.
        itemSelectListener.onItemSelect((GoodsCategory) level3Adapter.getItem(position));
    }

    private void onLevel3HeaderClick(View view) {
        // With the left header active this reports null, meaning the whole set; otherwise it
        // reports the left item that filled the right list.
        itemSelectListener.onItemSelect(selectedPosition == -1 ? null : (GoodsCategory) level2Adapter.getItem(selectedPosition));
    }

    private void onLevel2ItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored so a later tap on the right header can report this left item.
        selectedPosition = position;
        GoodsCategory goodsCategory = (GoodsCategory) level2Adapter.getItem(position);
        level3Adapter.replaceData(getChildCategories(goodsCategory));
    }

    private void onLevel2HeaderClick(View view) {
        selectedPosition = -1;
        List<GoodsCategory> level2s = level2Adapter.getData();
        // Rebuilds the right list from every second-level item, the same content setCategories
        // puts there.
        level3Adapter.replaceData(getChildCategories(level2s.toArray(new GoodsCategory[]{})));
    }

    public void setOnItemSelectListener(OnItemSelect itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setCategories(List<GoodsCategory> categories) {
        // The right list shows every category again, so its header must not keep an earlier left choice.
        selectedPosition = -1;
        // The given categories themselves are not shown; only their children go to the left list.
        List<GoodsCategory> level2Data = getChildCategories(categories.toArray(new GoodsCategory[]{}));
        level2Adapter.replaceData(level2Data);
        // The right list starts with all grandchildren, matching the left header being selected.
        List<GoodsCategory> level3Data = getChildCategories(level2Data.toArray(new GoodsCategory[]{}));
        level3Adapter.replaceData(level3Data);

    }

    /**
     * Receives the chosen category, or null when the right header is tapped while the left header
     * is selected.
     */
    public interface OnItemSelect {
        void onItemSelect(GoodsCategory goodsCategory);
    }

    /**
     * Raw adapter; convert casts each item, so only GoodsCategory objects may be put into it.
     */
    private class CategoryAdapter extends BaseQuickAdapter {

        public CategoryAdapter(int layoutResId, @Nullable List<GoodsCategory> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindCategoryName(helper, (GoodsCategory) item);
        }

        protected void bindCategoryName(BaseViewHolder helper, GoodsCategory category) {
            helper.setText(R.id.txt_goods_category_name, category.getCategoryName());
        }
    }
}
