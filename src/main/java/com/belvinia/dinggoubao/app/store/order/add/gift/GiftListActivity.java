/*
 * Shows an editable two-level list of gift groups passed in through an Intent, and sends the
 * edited list back over EventBus when the user leaves. The outer adapter binds one row per
 * GiftInfoBean and gives each row its own nested adapter, handing it that row's gifts and that
 * row's gift cap. Inside a row, the plus and minus buttons only rewrite the quantity field; the
 * text watcher on that field checks the new value against the cap and is the only place that
 * stores it into the GiftBean. The toolbar back arrow and the system back key both post the
 * adapter's current data, so edits made in place reach whoever receives the event.
 */
package com.belvinia.dinggoubao.app.store.order.add.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.promo.GiftBean;
import com.belvinia.dinggoubao.bean.promo.GiftInfoBean;
import com.belvinia.dinggoubao.widget.SimpleDecoration;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

public class GiftListActivity extends BaseActivity implements GiftListContract.IGiftListView {

  @BindView(R.id.toolbar) ToolBar mToolbar;
  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

  private GiftInfoListAdapter giftInfoAdapter;

  /**
   * activity 跳转
   *
   * @param context 上下文
   * @param infos 赠品数据
   */
  public static void launch(Context context, ArrayList<GiftInfoBean> infos) {
    // The extra key "parcelable" must match the key read back in onCreate.
    Intent intent = new Intent(context, GiftListActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("parcelable", infos);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /** 返回键点击事件处理 */
  private void onBackClick(View v) {
    this.onBackPressed();
  }

  /**
   * The posted list holds the same GiftInfoBean objects the watchers edited, so the quantities
   * sent are the edited ones; the event goes out before finish.
   */
  @Override public void onBackPressed() {
    // eventbus 跨页面参数传递
    EventBus.getDefault().post(giftInfoAdapter.getData());
    finish();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gift_list);
    ButterKnife.bind(this);
    setLightStatusBar(ContextCompat.getColor(this, R.color.base_bg_ui));
    // 通过 Intent 传入的赠品数据
    List<GiftInfoBean> infos = getIntent().getParcelableArrayListExtra("parcelable");

    // 返回键点击事件
    mToolbar.setOnLeftImgClickListener(view -> onBackClick(view));

    // The adapter is built from whatever list the Intent carried, which may be null if launch was
    // bypassed.
    giftInfoAdapter = new GiftInfoListAdapter(infos);
    mRecyclerView.addItemDecoration(
        new SimpleDecoration(0, AutoSizeUtils.dp2px(this, 7)));
    mRecyclerView.setAdapter(giftInfoAdapter);
  }

  /**
   * 赠品RecyclerView的Adapter
   */
  private class GiftListAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    /**
     * The cap on the sum of all adjustment quantities in this nested list; it is set per outer row
     * from GiftInfoBean and stays 0 until setGiftNum runs.
     */
    private double giftNum;

    GiftListAdapter() {
      super(R.layout.item_gift_list);
    }

    @Override protected void convert(BaseViewHolder helper, GiftBean item) {
      bindItem(helper, item);
    }

    /**
     *  绑定赠品ViewHolder
     *
     * @param helper  ViewHolder
     * @param item  赠品对象
     */
    protected void bindItem(BaseViewHolder helper, GiftBean item) {
      helper.setText(R.id.txt_goodsName, item.getGoodsName())
          .setText(R.id.txt_originalPrice, "¥" + CommonUitls.formatNumber(item.getOriginalPrice()));

      EditText edtGoodsNum = helper.getView(R.id.edt_goods_num);
      // Recycled views still carry the watcher for the gift bound earlier, and setText would fire
      // it and write the new text into that old gift.
      if (edtGoodsNum.getTag(R.id.edt_goods_num) != null) {
        // 避免因为convert的调用造成弹框异常弹出
        edtGoodsNum.removeTextChangedListener((TextWatcher) edtGoodsNum.getTag(R.id.edt_goods_num));
      }

      // The text is set before the new watcher is attached, so showing the stored value is not run
      // through the cap check.
      edtGoodsNum.setText(CommonUitls.formatNumber(Double.valueOf(item.getAdjustmentNum()), 2));

      TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged(Editable s) {
          // Deleting the last character changes the Editable again, which re-enters this callback
          // with the shortened text.
          if (!CommonUitls.isNumber(s.toString()) && s.length() - 1 >= 0) {
            s.delete(s.length() - 1, s.length());
            ToastUtils.showError(Utils.getContext(), "请输入正确的数值");
            return;
          }
          double num;
          // An emptied field counts as zero, so clearing it frees that gift's whole share of the
          // cap.
          if (TextUtils.isEmpty(s)) {
            num = 0;
          } else {
            num = Double.valueOf(s.toString());
          }
          // The delta is measured against the stored value. For example, with a cap of 5, gifts at
          // 2 and 1, typing 4 into the first gives delta 2 and sum 3 + 2 = 5, which is allowed;
          // typing 5 gives 3 + 3 = 6, so the last character is removed.
          double delta = num - item.getAdjustmentNum();
          if (canAdjust(delta)) {
            item.setAdjustmentNum(num);
          } else {
            if (!TextUtils.isEmpty(s)) {
              s.delete(s.length() - 1, s.length());
            }
            ToastUtils.showToast(mContext, "请核对选择赠品的数量");
          }
        }
      };
      // The watcher is kept in a tag on the view so the next bind of this view can detach it.
      edtGoodsNum.addTextChangedListener(textWatcher);
      edtGoodsNum.setTag(R.id.edt_goods_num, textWatcher);

      helper.setOnClickListener(R.id.img_goods_num_sub, view -> onSubClick(item, edtGoodsNum, view));
      helper.setOnClickListener(R.id.img_goods_num_add, view -> onAddClick(item, edtGoodsNum, view));
    }

    /**
     * 调整赠品数量
     * @param item 赠品对象
     * @param edtGoodsNum 赠品数量输入框
     * @param view img_goods_num_add
     */
    private void onAddClick(GiftBean item, EditText edtGoodsNum, View view) {
      adjustNum(item, edtGoodsNum, true);
    }

    /**
     * 调整赠品数量
     * @param item 赠品对象
     * @param edtGoodsNum 赠品数量输入框
     * @param isAdd 增减标记
     */
    private void adjustNum(GiftBean item, EditText edtGoodsNum, boolean isAdd) {
      // The buttons move the quantity by exactly one. Only the field text is changed here; the
      // watcher then re-checks and saves the value into the item.
      double delta;
      if (isAdd) {
        delta = 1;
      } else {
        delta = -1;
      }
      if (canAdjust(delta)) {
        edtGoodsNum.setText(CommonUitls.formatNumber(Double.valueOf(item.getAdjustmentNum() + delta)));
      } else {
        ToastUtils.showToast(mContext, "请核对选择赠品的数量");
      }
    }

    /**
     * 调整赠品数量
     * @param item 赠品对象
     * @param edtGoodsNum 赠品数量输入框
     * @param view img_goods_num_sub
     */
    private void onSubClick(GiftBean item, EditText edtGoodsNum, View view) {
      adjustNum(item, edtGoodsNum, false);
    }

    /**
     * 赠品数量是否可以调整
     * @param delta 调整数量
     * @return true 可调整 false 不可调整
     */
    private boolean canAdjust(double delta) {
      // A zero delta or an empty list always passes, so retyping the same value never triggers the
      // toast.
      if (delta == 0 || CommonUitls.isEmpty(mData)) {
        return true;
      }
      double sum = 0;
      // The sum includes the current quantity of the gift being edited, which is why callers pass
      // a delta rather than a new total.
      for (GiftBean bean : mData) {
        sum += bean.getAdjustmentNum();
      }
      return giftNum >= sum + delta;
    }

    /**
     * 设置可选赠品数量
     */
    void setGiftNum(double giftNumber) {
      giftNum = giftNumber;
    }
  }

  /**
   * 赠品列表 RecyclerView 的 Adapter
   */
  private class GiftInfoListAdapter extends BaseQuickAdapter<GiftInfoBean, BaseViewHolder> {

    GiftInfoListAdapter(@Nullable List<GiftInfoBean> datas) {
      super(R.layout.item_gift_info_list, datas);
    }

    @Override protected void convert(BaseViewHolder helper, GiftInfoBean item) {
      bindInfo(helper, item);
    }

    /**
     * 绑定赠品列表 ViewHolder
     * @param helper ViewHolder
     * @param item 赠品列表Bean
     */
    protected void bindInfo(BaseViewHolder helper, GiftInfoBean item) {
      // Rows whose rule category is 2 get a fixed title; any other category shows the related
      // goods name.
      helper.setText(R.id.txt_title, item.getRuleCategory() == 2 ? "订单营销" : item.getRelatedGoodsName())
          .setText(R.id.txt_ruleName, item.getRuleName());
      RecyclerView recyclerView =helper.getView(R.id.recyclerView);
      // The cap is set before the new gifts, so the nested list is never checked against the
      // previous row's cap.
      if (recyclerView.getAdapter() != null){
        ((GiftListAdapter) recyclerView.getAdapter()).setGiftNum(item.getGiftNum());
        ((GiftListAdapter) recyclerView.getAdapter()).setNewData(item.getGifts());
      }
    }

    /**
     * Each outer holder gets its nested adapter and divider once, at creation. Rebinding then only
     * swaps data, and recycled rows do not stack extra decorations.
     */
    @Override protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
      BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
      RecyclerView recyclerView = holder.getView(R.id.recyclerView);
      recyclerView.setAdapter(new GiftListAdapter());
      recyclerView.addItemDecoration(
          new SimpleDecoration(0xFFF1F1F1, AutoSizeUtils.dp2px(mContext, 0.75f)));
      return holder;
    }
  }
}
