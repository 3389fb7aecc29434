/*
 * Lets the user edit an existing purchase order. It shows the order header, lists the order lines,
 * recomputes the amount payable and the gift options, and saves through the presenter. The order
 * and its lines arrive as intent extras, are shown, and are then handed to the presenter with
 * loadOrder. The view contract's setPromoBean and setDetails accept a promotion and a set of
 * lines. Each setDetails, adapter data change or deletion runs refreshTotal, which prices the
 * lines, applies item and order promotions, fills sumInfo, rebuilds the gift list and passes it to
 * the presenter. Gift selections return as an EventBus event, and getSumInfo and getGifts expose
 * the results for saving.
 */
package com.belvinia.dinggoubao.app.store.order.update;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.bean.goods.ConditionRule;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ClearEditText;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.order.add.AddOrderAdapter;
import com.belvinia.dinggoubao.app.store.order.add.gift.GiftListActivity;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.promo.GiftBean;
import com.belvinia.dinggoubao.bean.promo.GiftInfoBean;
import com.belvinia.dinggoubao.bean.promo.OrderPromoBean;
import com.belvinia.dinggoubao.bean.promo.SumInfoBean;
import com.belvinia.dinggoubao.event.RefreshOrderDetailsEvent;
import com.belvinia.dinggoubao.event.RefreshPurchaseOrderEvent;
import com.belvinia.dinggoubao.manager.PromoRuleManager;
import com.belvinia.dinggoubao.widget.SimpleDecoration;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.pelvatix.supplychain.util_java.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Callers must put a Purchase under "purchase" and a list of PurchaseDetail under
 * "purchaseDetail", because onCreate and showPurchase use both without a null check.
 */
@Route(path = "/app/updateOrderDetail")
public class UpdateOrderActivity extends BaseActivity implements View.OnClickListener, UpdateOrderContract.IUpdateOrderDetailView {

    @BindView(R.id.order_title)
    RelativeLayout mTvOrderTitle;
    @BindView(R.id.arrow_down)
    ImageView mIvOrderArrow;
    @BindView(R.id.order_content)
    LinearLayout mLlOrderContent;
    @BindView(R.id.goods_title_layout)
    RelativeLayout mRlGoodsTitle;
    @BindView(R.id.arrow_right)
    ImageView mIvArrow;
    @BindView(R.id.goods_total)
    TextView mTvGoodsTotal;
    @BindView(R.id.create_time)
    TextView mTvCreateTime;
    @BindView(R.id.item_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.txt_billRemark)
    ClearEditText mTvBillRemark;
    @BindView(R.id.total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.txt_save)
    TextView mTvSave;
    @BindView(R.id.txt_execute_date)
    TextView mTvBillExecuteDate;
    @BindView(R.id.title_parent)
    ToolBar mToolbar;
    @BindView(R.id.txt_gift)
    TextView mTxtGift;

    @BindView(R.id.ll_gift)
    LinearLayout mLlGift;

    /**
     * Created and registered in onCreate before initView, because initView already calls loadOrder
     * and start on it.
     */
    private UpdateOrderContract.IUpdateOrderDetailPresenter presenter;

    /**
     * The order being edited. Its remark is overwritten from the remark field just before save.
     */
    private Purchase purchase;

    /**
     * The current order lines. setDetails replaces them and deleteDetail shrinks them, but
     * deleteDetail never removes the last one.
     */
    private List<PurchaseDetail> details;

    private AddOrderAdapter adapter;
    /**
     * Gift options are rebuilt by each refreshTotal and replaced by user selections arriving
     * through onEvent. getGifts returns whichever of the two ran last.
     */
    private ArrayList<GiftInfoBean> gifts;

    /**
     * Order-level promotion. While it is null, no order discount or order gift is applied.
     */
    private OrderPromoBean promoBean;

    /**
     * Order promotion summary, rebuilt on each recalculation. It is null before the first
     * refreshTotal.
     */
    private SumInfoBean sumInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_order_detail);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy. onEvent receives gift selections only while this
        // activity is registered.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        purchase = intent.getParcelableExtra("purchase");
        details = intent.getParcelableArrayListExtra("purchaseDetail");

        // The presenter must exist and be registered before initView, which calls loadOrder and
        // start on it.
        presenter = UpdateOrderPresenter.newInstance();
        presenter.register(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initView() {
        mToolbar.setOnLeftImgClickListener(this::onBackClick);
        mTvSave.setOnClickListener(this);
        mLlGift.setOnClickListener(this);
        mTvBillExecuteDate.setOnClickListener(this);
        adapter = new AddOrderAdapter(true);
        // Quantity edits in the list re-run the totals and the gift list. Deletions go through
        // deleteDetail so that the last line stays.
        adapter.setDataChangeListener(this::refreshTotal);
        adapter.setDeleteListener(this::deleteDetail);
        mListView.setNestedScrollingEnabled(false);
        mListView.addItemDecoration(new SimpleDecoration(ContextCompat.getColor(this, R.color.base_bg_ui), AutoSizeUtils.dp2px(this, 0.75f)));
        adapter.bindToRecyclerView(mListView);
        mRlGoodsTitle.setOnClickListener(this);
        mTvOrderTitle.setOnClickListener(this);
        // The header is filled from the intent's order before the presenter receives the data.
        showPurchase(purchase);
        presenter.loadOrder(purchase, details);
        presenter.start();
    }

    /**
     * Keeps at least one line: with a single line left it only shows a toast. Otherwise it removes
     * the line by equality and calls setDetails, which refreshes the list and recomputes totals
     * and gifts.
     */
    private void deleteDetail(PurchaseDetail detail) {
        if (details.size() == 1) {
            ToastUtils.showToast(Utils.getContext(), "客官~订单唯一品项不允许删除！！！");
        } else {
            details.remove(detail);
            adapter.replaceData(details);
            setDetails(details);
        }
    }

    /**
     * Receives gift selections posted on the default EventBus and replaces the gift list with
     * them, so getGifts returns the user's choice until the next refreshTotal rebuilds it. The
     * label lists only gifts with a nonzero adjustment, as name x count joined by commas; for
     * example, A with 2 and B with 0 give "Ax2". With nothing chosen it shows one of two prompts,
     * depending on whether any gift options exist.
     */
    @Subscribe
    public void onEvent(ArrayList<GiftInfoBean> gifts) {
        this.gifts = gifts;
        StringBuilder giftStr = new StringBuilder();
        if (!CommonUitls.isEmpty(this.gifts)) {
            for (GiftInfoBean gift : this.gifts) {
                List<GiftBean> giftList = gift.getGifts();
                if (!CommonUitls.isEmpty(giftList)) {
                    for (GiftBean simpleGift : giftList) {
                        if (simpleGift.getAdjustmentNum() != 0) {
                            giftStr.append(simpleGift.getGoodsName());
                            giftStr.append("x");
                            giftStr.append(CommonUitls.formatNumber(simpleGift.getAdjustmentNum()));
                            giftStr.append(",");
                        }
                    }
                }
            }
        }
        String gift;
        if (giftStr.length() == 0) {
            if (CommonUitls.isEmpty(this.gifts)) {
                gift = "您暂无可选赠品信息!";
            } else {
                gift = "请选择赠品信息!";
            }
        } else {
            // Drops the trailing comma left by the loop.
            gift = giftStr.substring(0, giftStr.length() - 1);
        }

        mTxtGift.setText(gift);
    }

    /**
     * Recomputes the line count, the item and order promotions and the amount payable from the
     * adapter's data, then rebuilds sumInfo and the gift list. For example, lines of 10 x 3 and 20
     * x 2 give an original total of 70. An item discount of 5 leaves goodsAmount at 65, and a
     * matched order rule worth 10 makes promoAmount 15 and payPrice 55. promoBean is read at call
     * time, so a promotion set later takes effect only on the next call.
     */
    private void refreshTotal() {
        List<PurchaseDetail> purchaseDetails = adapter.getData();
        // A null list from the adapter is treated as empty, giving a count of 0 and totals of 0.
        if (CommonUitls.isEmpty(purchaseDetails)) {
            purchaseDetails = new ArrayList<>();
        }

        mTvGoodsTotal.setText(ViewUtils.buildSpannable("共 " + purchaseDetails.size() + " 种品项", new String[]{"" + purchaseDetails.size()}, new RelativeSizeSpan[]{new RelativeSizeSpan(1.1f)}));


        double originalPriceTotal = 0;
        double itemPromoAmount = 0;
        for (PurchaseDetail purchaseDetail : purchaseDetails) {
            // Each line's value is original price times quantity, multiplied in decimal with scale
            // 8 and then converted back to double.
            originalPriceTotal += CommonUitls.multiplyWithScale(purchaseDetail.getOriginalPrice(), purchaseDetail.getTransNum(), 8).doubleValue();
            // The item rule is looked up again on every pass with the current quantity, so an
            // edited line can gain or lose a promotion.
            GoodsPromoRule goodsPromoRule = PromoRuleManager.getInstance().applyPromoRule(purchaseDetail, purchaseDetail.getTransNum());
            if (goodsPromoRule == null || goodsPromoRule.getConditRule() == null) {
                // Clearing every promotion field stops a rule matched on an earlier pass from
                // staying on the line once it no longer applies.
                purchaseDetail.setPromotionID("");
                purchaseDetail.setRuleType("");
                purchaseDetail.setRuleName("");
                purchaseDetail.setSubject("");
                purchaseDetail.setStatus("");
                purchaseDetail.setDiscountAmount(0d);
                purchaseDetail.setConditionsRuleHit("");
            } else {
                purchaseDetail.setPromotionID(String.valueOf(goodsPromoRule.getId()));
                purchaseDetail.setRuleType(String.valueOf(goodsPromoRule.getRuleType()));
                purchaseDetail.setRuleName(goodsPromoRule.getRuleName());
                purchaseDetail.setSubject(goodsPromoRule.getSubject());
                purchaseDetail.setStatus(goodsPromoRule.getStatus());
                purchaseDetail.setDiscountAmount(goodsPromoRule.getConditRule() == null ? 0 : goodsPromoRule.getConditRule().getAmount());
                // The hit condition is stored on the line as JSON, and its amount is added to the
                // item discount.
                purchaseDetail.setConditionsRuleHit(JsonUtils.toJson(goodsPromoRule.getConditRule()));
                itemPromoAmount += goodsPromoRule.getConditRule().getAmount();
            }
        }

        // Order rules are matched against the value after item discounts, not against the original
        // total.
        double goodsAmount = CommonUitls.subtract(originalPriceTotal, itemPromoAmount, 8).doubleValue();

        double orderPromoAmount = 0;

        ConditionRule orderConditionRule = null;

        if (promoBean != null) {
            // Type 1 and type 2 each use their own matcher to get an order discount. Any other
            // type adds no order discount here; type 0 is handled as a gift rule in buildGiftList.
            switch (promoBean.getRuleType()) {
                case "1":
                    orderConditionRule = PromoRuleManager.matchOrderRule(promoBean, goodsAmount);
                    if (orderConditionRule != null) {
                        orderPromoAmount += orderConditionRule.getAmount();
                    }
                    break;
                case "2":
                    orderConditionRule = PromoRuleManager.matchOrderDiscountRule(promoBean, goodsAmount);
                    if (orderConditionRule != null) {
                        orderPromoAmount += orderConditionRule.getAmount();
                    }
                    break;
            }
        }

        double promoAmount = CommonUitls.add(itemPromoAmount, orderPromoAmount).doubleValue();
        // The amount payable is original less item and order discounts, in decimal
        // arithmetic. For example, 100 - 10 - 5 = 85.
        double payPrice = CommonUitls.subtract(originalPriceTotal, promoAmount, 8).doubleValue();
        // sumInfo is replaced here, and buildGiftList may replace it again when an order gift rule
        // matches.
        fillSumInfo(orderConditionRule, promoAmount, orderPromoAmount, payPrice, originalPriceTotal);
        String price = CommonUitls.formatPrice(Double.valueOf(payPrice));
        mTvTotalPrice.setText(ViewUtils.buildSpannable("应付金额：¥" + price, new String[]{"¥" + price}, new CharacterStyle[]{new RelativeSizeSpan(1.3f), new ForegroundColorSpan(Color.parseColor("#272727"))}));


        // The rebuilt gift list replaces any earlier selection and is pushed to the presenter.
        gifts = buildGiftList(goodsAmount, promoAmount, orderPromoAmount, payPrice, originalPriceTotal);
        presenter.setGifts(gifts);
    }

    /**
     * Always installs a new SumInfoBean. Its fields are set only when an order rule matched and
     * promoBean is present; otherwise the bean stays empty. Amounts are stored as plain decimal
     * strings of the doubles.
     */
    private void fillSumInfo(ConditionRule orderConditionRule, double promoAmount, double orderPromoAmount, double payPrice, double originalPriceTotal) {
        sumInfo = new SumInfoBean();
        if (orderConditionRule != null && promoBean != null) {
            sumInfo.setConditionsRuleHit(JsonUtils.toJson(orderConditionRule));
            sumInfo.setPromotionID(promoBean.getId());
            sumInfo.setRuleName(promoBean.getRuleName());
            sumInfo.setRuleType(promoBean.getRuleType());
            sumInfo.setStatus(promoBean.getStatus());
            sumInfo.setSubject(promoBean.getSubject());
            sumInfo.setDiscountPrice(BigDecimal.valueOf(promoAmount).toPlainString());
            sumInfo.setOrderDiscountPrice(BigDecimal.valueOf(orderPromoAmount).toPlainString());
            sumInfo.setPromotionPrice(BigDecimal.valueOf(payPrice).toPlainString());
            sumInfo.setTotalPrice(BigDecimal.valueOf(originalPriceTotal).toPlainString());
        }
    }

    @Override
    public void onSaveSuccess() {
        showToast("修改成功");
        EventBus.getDefault().postSticky(new RefreshOrderDetailsEvent());
        EventBus.getDefault().postSticky(new RefreshPurchaseOrderEvent(presenter.getPurchase().getBillStatus()));
        finish();
    }

    /**
     * Fills the header from the order. Bill dates are stored as yyyyMMdd and shown as yyyy.MM.dd,
     * and the status text is fixed. An execute date that parses to null is shown as empty.
     */
    public void showPurchase(Purchase purchase) {
        mTvOrderNo.setText(purchase.getBillNo());
        mTvCreateTime.setText(String.format("%s 创建", CalendarUtils.formatDate(CalendarUtils.parseDate(purchase.getBillDate(), "yyyyMMdd"), "yyyy.MM.dd")));
        mTvBillRemark.setText(purchase.getBillRemark());
        mTvOrderStatus.setText("未提交");
        Date billExecuteDate = CalendarUtils.parseDate(purchase.getBillExecuteDate(), "yyyyMMdd");
        if (billExecuteDate != null) {
            mTvBillExecuteDate.setText(CalendarUtils.format(billExecuteDate, "yyyy.MM.dd"));
        } else {
            mTvBillExecuteDate.setText("");
        }
    }

    @Override
    public void setPromoBean(OrderPromoBean bean) {
        promoBean = bean;
    }

    @Override
    public void setDetails(List<PurchaseDetail> details) {
        this.details = details;
        adapter.replaceData(details);
        refreshTotal();
    }

    @Override
    public SumInfoBean getSumInfo() {
        return sumInfo;
    }

    @Override
    public List<GiftInfoBean> getGifts() {
        return CommonUitls.isEmpty(gifts) ? new ArrayList<>() : gifts;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_title) {
            if (mLlOrderContent.getVisibility() == View.VISIBLE) {
                mIvOrderArrow.setRotation(mIvOrderArrow.getRotation() != 0 ? 0 : -180);
                mLlOrderContent.setVisibility(View.GONE);
            } else {
                mLlOrderContent.setVisibility(View.VISIBLE);
                mIvOrderArrow.setRotation(mIvOrderArrow.getRotation() != 0 ? 0 : -180);
            }
        } else if (v.getId() == R.id.goods_title_layout) {
            if (mListView.getVisibility() == View.VISIBLE) {
                mListView.setVisibility(View.GONE);
                mIvArrow.setRotation(mIvArrow.getRotation() != 0 ? 0 : -180);
            } else {
                mListView.setVisibility(View.VISIBLE);
                mIvArrow.setRotation(mIvArrow.getRotation() != 0 ? 0 : -180);
            }
        } else if (v.getId() == R.id.txt_save) {
            // Copied right before save so that the order object holds the edited remark when save
            // runs.
            purchase.setBillRemark(String.valueOf(mTvBillRemark.getText()));
            presenter.save();
        } else if (v.getId() == R.id.txt_execute_date) {

        } else if (v.getId() == R.id.ll_gift) {
            if (!CommonUitls.isEmpty(gifts)) {
                GiftListActivity.launch(this, gifts);
            } else {
                showToast("您暂无可选赠品信息");
            }
        }
    }

    /**
     * Builds the gift options for the current lines and writes a summary into the gift label. An
     * order gift entry (category 2, related goods ID "0") is added first when promoBean is a type
     * "0" rule and goodsTotal reaches some threshold. Then one entry is added, as category 1 and
     * tied to that line's goods, for each line whose item rule is type 0. With status "0" the gift
     * count scales with the amount: goodsTotal 250 against a threshold of 100 and a target of 1
     * gives 2 times and 2 gifts. Any other status gives the fixed target count.
     */
    private ArrayList<GiftInfoBean> buildGiftList(double goodsTotal, double itemAmount, double orderAmount, double payPrice, double originTotal) {
        ArrayList<GiftInfoBean> gifts = new ArrayList<>();

        StringBuilder giftStr = new StringBuilder();
        if (promoBean != null && TextUtils.equals(promoBean.getRuleType(), "0")) {
            List<ConditionRule> conditRules = promoBean.getConditRules();
            if (!CommonUitls.isEmpty(conditRules)) {
                // the last rule whose threshold is reached wins
                ConditionRule conditionRule = null;
                for (ConditionRule rule : conditRules) {
                    if (goodsTotal >= rule.getSourceNum()) {
                        conditionRule = rule;
                    }
                }

                if (conditionRule != null) {
                    // When an order gift rule matches, sumInfo is rebuilt from that rule,
                    // replacing the one refreshTotal has just made.
                    fillSumInfo(conditionRule, itemAmount, orderAmount, payPrice, originTotal);

                    GiftInfoBean gift = new GiftInfoBean();
                    gift.setRelatedGoodsID("0");
                    gift.setRelatedGoodsName("");
                    gift.setRuleType(promoBean.getRuleType());
                    gift.setRuleCategory(2);
                    gift.setRuleName(promoBean.getRuleName());

                    double targetNum;
                    if (TextUtils.equals(promoBean.getStatus(), "0")) {
                        // A threshold of 0 yields 0 times, and the cast drops any fraction of the
                        // quotient.
                        int times = conditionRule.getSourceNum() != 0 ? (int) (goodsTotal / conditionRule.getSourceNum()) : 0;
                        targetNum = CommonUitls.multiply(times, conditionRule.getTargetNum()).doubleValue();
                    } else {
                        targetNum = conditionRule.getTargetNum();
                    }

                    gift.setGiftNum(targetNum);

                    List<GiftBean> giftBeans = new ArrayList<>();
                    if (!CommonUitls.isEmpty(conditionRule.getTarget())) {
                        for (int i = 0, size = conditionRule.getTarget().size(); i < size; i++) {
                            ConditionRule.Target target = conditionRule.getTarget().get(i);
                            // Targets without an ID are skipped.
                            if (target.getTargetID() == null) continue;
                            GiftBean giftBean = new GiftBean();
                            // Only the first target with an ID is preset to the full gift count.
                            // The others are added with the bean's default adjustment.
                            if (giftBeans.isEmpty()) {
                                giftStr.append(target.getTargetName());
                                giftStr.append("x");
                                giftStr.append(CommonUitls.formatNumber(targetNum));
                                giftStr.append(",");

                                giftBean.setAdjustmentNum(gift.getGiftNum());
                            }
                            giftBean.setGoodsID(String.valueOf(target.getTargetID()));
                            giftBean.setGoodsName(target.getTargetName());
                            giftBeans.add(giftBean);
                        }
                    }

                    gift.setGifts(giftBeans);

                    gifts.add(gift);
                }
            }
        }


        // Item gift rules are looked up per line from the adapter's data with each line's current
        // quantity, as in refreshTotal.
        List<PurchaseDetail> data = adapter.getData();
        if (!CommonUitls.isEmpty(data)) {
            for (PurchaseDetail detail : data) {
                GoodsPromoRule promoRule = PromoRuleManager.getInstance().applyPromoRule(detail, detail.getTransNum());
                if (promoRule != null && promoRule.getConditRule() != null && promoRule.getRuleType() == 0) {
                    ConditionRule conditionRule = promoRule.getConditRule();

                    GiftInfoBean gift = new GiftInfoBean();
                    // The rule type comes from the line, which refreshTotal has just set from the
                    // same rule.
                    gift.setRuleType(detail.getRuleType());
                    gift.setRelatedGoodsID(String.valueOf(detail.getGoodsID()));
                    gift.setRelatedGoodsName(detail.getGoodsName());
                    gift.setRuleCategory(1);
                    gift.setRuleName(promoRule.getRuleName());

                    double targetNum;
                    if (TextUtils.equals(promoRule.getStatus(), "0")) {
                        // For example, 7 with a threshold of 3 gives 2 times.
                        int times = conditionRule.getSourceNum() != 0 ? (int) (detail.getTransNum() / conditionRule.getSourceNum()) : 0;
                        targetNum = CommonUitls.multiply(times, conditionRule.getTargetNum()).doubleValue();
                    } else {
                        targetNum = conditionRule.getTargetNum();
                    }
                    gift.setGiftNum(targetNum);

                    List<GiftBean> giftBeans = new ArrayList<>();
                    if (!CommonUitls.isEmpty(conditionRule.getTarget())) {
                        for (int i = 0, size = conditionRule.getTarget().size(); i < size; i++) {
                            ConditionRule.Target target = conditionRule.getTarget().get(i);
                            // Same handling as the order gift: targets without an ID are skipped,
                            // and only the first kept target gets the full count.
                            if (target.getTargetID() == null) continue;
                            GiftBean giftBean = new GiftBean();
                            if (giftBeans.isEmpty()) {
                                giftStr.append(target.getTargetName());
                                giftStr.append("x");
                                giftStr.append(CommonUitls.formatNumber(targetNum));
                                giftStr.append(",");

                                giftBean.setAdjustmentNum(gift.getGiftNum());
                            }
                            giftBean.setGoodsID(String.valueOf(target.getTargetID()));
                            giftBean.setGoodsName(target.getTargetName());
                            giftBeans.add(giftBean);

                        }
                    }
                    gift.setGifts(giftBeans);

                    gifts.add(gift);
                }
            }
        }

        // The label lists the first kept target of each entry with its count. When there is none,
        // it shows one of the two prompts also used in onEvent.
        String gift;
        if (giftStr.length() == 0) {
            if (CommonUitls.isEmpty(gifts)) {
                gift = "您暂无可选赠品信息!";
            } else {
                gift = "请选择赠品信息!";
            }
        } else {
            gift = giftStr.substring(0, giftStr.length() - 1);
        }

        mTxtGift.setText(gift);

        return gifts;
    }
}
