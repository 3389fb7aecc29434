/*
 * Shows each purchase template as a group row that expands to list its goods, each goods row
 * having add and minus controls tied to the shared ShopCarManager car. Tapping a group toggles
 * both its expansion and its checked flag, and binding a group expands or collapses it to match
 * that flag, so the flag is the lasting record of which groups are open. Add and minus change the
 * car directly only when a goods is first added or its last unit is removed. Other count changes
 * go through the text of the count field and the AddGoodsNumWatcher attached to it in bindChild.
 */
package com.belvinia.dinggoubao.app.store.order.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvinia.base.GlideApp;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.PurchaseTemplate;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.shopcar.AddGoodsNumWatcher;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.util.GoodsUtils;
import com.belvinia.dinggoubao.widget.adapter.ExpandableAdapter;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.List;

public class AddTemplateOrderAdapter extends ExpandableAdapter {

    private Context context;
    /**
     * Replaced by reference in setTemplates; may be null, which the count methods treat as no
     * groups.
     */
    private List<PurchaseTemplate> templates;
    private ChildClickListener childClickListener;
    private GroupClickListener groupClickListener;
    /**
     * The shared ShopCarManager instance, so counts read here match the car seen by other screens.
     */
    private ShopCarManager shopCarManager;

    public AddTemplateOrderAdapter(Context context, List<PurchaseTemplate> templates) {
        this.templates = templates;
        this.context = context;
        shopCarManager = ShopCarManager.instance;
    }

    /**
     * Expansion toggles first, then the checked flag, then the arrow and selection follow the new
     * flag; the listener runs last so it sees the updated flag.
     */
    private void onGroupClick(int position, GroupVH holder, View view) {
        if (isExpanded(position)) {
            collapse(position);
        } else {
            expand(position);
        }
        getTemplate(position).setChecked(!getTemplate(position).isChecked());
        // A checked, open group gets rotation 0 and a closed one 90, for example a closed group
        // tapped goes from 90 to 0.
        holder.arrowDown.setRotation(getTemplate(position).isChecked() ? 0f : 90f);
        holder.content.setSelected(getTemplate(position).isChecked());
        if (groupClickListener != null) {
            groupClickListener.click(position);
        }
    }

    private void onGoodsImageClick(Goods goods, View view) {
        // Hides the keyboard before another screen opens over a possibly focused count field.
        ViewUtils.hideSoftInput(view);
        if (childClickListener != null) {
            childClickListener.click(goods);
        }
    }

    /**
     * The count is the one typed (adjustmentNum: assist units when the goods has an assist unit).
     * At a count of 1 or less, the goods leave the car and the controls are hidden. Otherwise only
     * the text is set, for example 3 becomes "2". Setting the text fires the watcher attached in
     * bindChild, and this method does not write the count itself.
     */
    private void onMinusClick(Goods goods, ChildVH holder, View view) {
        PurchaseDetail detail = shopCarManager.getDetail(goods.getGoodsID());
        // No detail means the goods is not in the car, so there is nothing to subtract.
        if (detail == null) return;
        if (detail.getAdjustmentNum() <= 1) {
            GoodsUtils.applyAuxiliaryAdjustment(detail, 0d);
            shopCarManager.removeGoods(goods.getGoodsID());
            holder.subButton.setVisibility(View.GONE);
            holder.goodsNum.setVisibility(View.GONE);
            // The field that may hold focus has just been hidden, so the keyboard is closed with
            // it.
            ViewUtils.hideSoftInput(holder.goodsNum);
        } else {
            holder.goodsNum.setText(CommonUitls.formatNumber(CommonUitls.subtract(detail.getAdjustmentNum(), 1d).doubleValue(), 8));
            ViewUtils.moveCursorToEnd(holder.goodsNum);
        }
    }

    private void onAddClick(Goods goods, ChildVH holder, View view) {
        PurchaseDetail detail = shopCarManager.getDetail(goods.getGoodsID());
        // A goods not yet in the car is added and marked addable on both the new detail and the
        // goods, so later clicks pass the check below.
        if (detail == null) {
            detail = shopCarManager.addGoods(goods);
            detail.setCanAdd(true);
            goods.setCanAdd(true);
        } else {
            // A goods already in the car but not marked addable is refused with a toast saying it
            // is already in the car, and the count is left unchanged.
            if (!goods.isCanAdd()) {
                ToastUtils.showToast(context, "该品项已经加入到购物车了");
                return;
            }
        }
        if (holder.subButton.getVisibility() == View.GONE) {
            holder.subButton.setVisibility(View.VISIBLE);
        }
        if (holder.goodsNum.getVisibility() == View.GONE) {
            holder.goodsNum.setVisibility(View.VISIBLE);
        }
        // Shows the count plus one, for example 2 becomes "3"; the watcher attached in bindChild
        // writes the new count to the car.
        holder.goodsNum.setText(CommonUitls.formatNumber(CommonUitls.add(new double[]{detail.getAdjustmentNum(), 1d}).doubleValue(), 8));
        ViewUtils.moveCursorToEnd(holder.goodsNum);
    }

    @Override
    protected int getGroupCount() {
        return templates == null ? 0 : templates.size();
    }

    protected Goods getChild(int groupPosition, int childPosition) {
        // Expects a non-null goods list; getChildCount2 reports 0 children for a null list, so
        // binding does not reach here for one.
        return templates.get(groupPosition).getListPurchase().get(childPosition);
    }

    public PurchaseTemplate getTemplate(int groupPosition) {
        return templates.get(groupPosition);
    }

    protected GroupVH createGroupVh(ViewGroup parent, int viewType) {
        return new GroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_list_group, parent, false));
    }

    @Override
    protected void bindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        bindGroup((GroupVH) holder, groupPosition);
    }

    @Override
    protected void bindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        bindChild((ChildVH) holder, groupPosition, childPosition);
    }

    public void setChildClickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    void setGroupClickListener(GroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    protected void bindChild(final ChildVH holder, int groupPosition, int childPosition) {
        final Goods goods = getChild(groupPosition, childPosition);
        holder.goodsName.setText(goods.getGoodsName());
        if (TextUtils.isEmpty(goods.getGoodsDesc())) {
            holder.goodsDesc.setVisibility(View.GONE);
        } else {
            holder.goodsDesc.setVisibility(View.VISIBLE);
            holder.goodsDesc.setText(goods.getGoodsDesc());
        }
        // Builds "¥" + tax price + "/" + standard unit.
        holder.goodsPrice.setText("¥" + CommonUitls.formatNumber(goods.getTaxPrice(), 8) + "/" + goods.getStandardUnit());
        GlideApp.with(context)
                .load(TextUtils.isEmpty(goods.getGoodsImgPath()) ? "" : goods.getGoodsImgPath().split(",")[0])
                .placeholder(R.drawable.ic_goods_default)
                .error(R.drawable.ic_goods_default)
                .into(holder.goodsIcon);
        PurchaseDetail detail = shopCarManager.getDetail(goods.getGoodsID());
        // The count field and minus button show only for goods that are in the car and marked
        // addable.
        if (detail == null || !goods.isCanAdd()) {
            holder.goodsNum.setVisibility(View.GONE);
            holder.subButton.setVisibility(View.GONE);
        } else {
            holder.subButton.setVisibility(View.VISIBLE);
            holder.goodsNum.setVisibility(View.VISIBLE);
        }
        // The watcher stored under the keyed tag is detached before the count is written.
        Object old = holder.goodsNum.getTag(R.id.edt_goods_num);
        // Rows are recycled, so without removing it, writing the count below would fire the
        // previous goods' watcher and push this goods' count into that goods' car entry.
        if (old != null) {
            holder.goodsNum.removeTextChangedListener((TextWatcher) old);
        }
        if (detail != null) {
            holder.goodsNum.setText(CommonUitls.formatNumber(detail.getAdjustmentNum(), 8));
        }
        if (!TextUtils.isEmpty(holder.goodsNum.getText())) {
            Selection.setSelection(holder.goodsNum.getText(), holder.goodsNum.getText().length());
        }
        // Listeners are replaced on each bind so they capture this row's current goods, not the
        // one the recycled row last showed.
        holder.addButton.setOnClickListener(v -> onAddClick(goods, holder, v));
        holder.subButton.setOnClickListener(v -> onMinusClick(goods, holder, v));
        holder.goodsIcon.setOnClickListener(v -> onGoodsImageClick(goods, v));

        // Attached after the count is written, so binding never fires it; the tag keeps it for
        // removal at the next bind.
        AddGoodsNumWatcher watcher = new AddGoodsNumWatcher(goods);
        holder.goodsNum.setTag(R.id.edt_goods_num, watcher);
        holder.goodsNum.addTextChangedListener(watcher);
    }

    protected void bindGroup(final GroupVH holder, int groupPosition) {
        // The lambda captures groupPosition as it was when this row was bound.
        holder.content.setOnClickListener(v -> onGroupClick(groupPosition, holder, v));
        holder.arrowDown.setRotation(getTemplate(groupPosition).isChecked() ? 0f : 90f);
        holder.content.setSelected(getTemplate(groupPosition).isChecked());
        // Recycled group rows restore their expansion from the checked flag rather than from the
        // previous group's state.
        if (getTemplate(groupPosition).isChecked()) {
            expand(groupPosition);
        } else {
            collapse(groupPosition);
        }
        holder.templateName.setText(getTemplate(groupPosition).getTemplateName());
    }

    public void setTemplates(List<PurchaseTemplate> templates) {
        this.templates = templates;
        // A full refresh; no diff is made against the previous list.
        notifyDataSetChanged();
    }

    @Override
    protected int getChildCount2(int groupPosition) {
        // Returns 0 for a null template list, a null template or a null goods list, so such groups
        // expand to no rows.
        return (templates == null || getTemplate(groupPosition) == null || getTemplate(groupPosition).getListPurchase() == null) ? 0 : getTemplate(groupPosition).getListPurchase().size();
    }

    protected ChildVH createChildVh(ViewGroup parent, int viewType) {
        return new ChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_list_child, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createChildVh(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return createGroupVh(parent, viewType);
    }

    public interface GroupClickListener {
        void click(int groupPosition);
    }

    public interface ChildClickListener {
        void click(Goods goods);
    }
}
