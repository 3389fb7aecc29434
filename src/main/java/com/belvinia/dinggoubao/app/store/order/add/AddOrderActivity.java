/*
 * Builds the order confirmation screen: it shows the goods lines of a pending purchase, prices
 * them with per-item and order-level promotions, works out the free gifts those promotions grant,
 * and hands remark, date, gifts and the summary to a presenter. The presenter drives it through
 * the view interface. showPromo stores the order promotion, and showDetails stores the lines and
 * triggers refreshSummary. refreshSummary recomputes totals, rewrites sumInfo and gifts, and
 * pushes the gifts back with applyGifts. Adapter edits and deletions re-enter refreshSummary, and
 * a gift list arriving as an EventBus event replaces gifts and the gift text.
 */
package com.belvinia.dinggoubao.app.store.order.add;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.bean.goods.ConditionRule;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ClearEditText;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.shopcar.ShopCarCompleteActivity;
import com.belvinia.dinggoubao.app.store.order.add.gift.GiftListActivity;
import com.belvinia.dinggoubao.bean.InsertPurchaseResp;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.promo.GiftBean;
import com.belvinia.dinggoubao.bean.promo.GiftInfoBean;
import com.belvinia.dinggoubao.bean.promo.OrderPromoBean;
import com.belvinia.dinggoubao.bean.promo.SumInfoBean;
import com.belvinia.dinggoubao.event.RefreshPurchaseOrderEvent;
import com.belvinia.dinggoubao.manager.PromoRuleManager;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.widget.SimpleDecoration;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.pelvatix.supplychain.util_java.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/app/addOrderDetail")
public class AddOrderActivity extends BaseActivity implements AddOrderContract.IUpdateOrderDetailView {

    /**
     * Order-level promotion set by showPromo and read by refreshSummary, computeGifts, saveSumInfo
     * and showPromoTitle; callers reach showPromoTitle only while it is non-null.
     */
    OrderPromoBean orderPromo;
    @BindView(R.id.toolbar_add_order)
    ToolBar mToolbar;
    @BindView(R.id.recycler_add_order)
    RecyclerView mRecycler;
    @BindView(R.id.txt_order_goods_num)
    TextView mTxtOrderGoodsNum;
    @BindView(R.id.txt_order_amount)
    TextView mTxtAmount;
    @BindView(R.id.txt_execute_date)
    TextView mTxtExecuteDate;
    @BindView(R.id.edt_order_remark)
    ClearEditText mEdtOrderRemark;
    @BindView(R.id.img_order_detail_arrow)
    ImageView mImgArrow;
    @BindView(R.id.txt_discountAmount)
    TextView mTxtDiscountAmount;
    @BindView(R.id.txt_discount_detail)
    TextView mTxtDiscountDetail;
    @BindView(R.id.group_order_promo)
    Group mGroupOrderPromo;
    @BindView(R.id.txt_gift)
    TextView mTxtGift;
    @BindView(R.id.txt_order_promo_detail)
    TextView mTxtOrderPromoDetail;
    @BindView(R.id.txt_order_promo)
    TextView mTxtOrderPromo;

    private AddOrderContract.IUpdateOrderDetailPresenter presenter;
    private AddOrderAdapter adapter;
    private DatePickerDialog datePickerDialog;

    /**
     * Gift groups from the last computeGifts or the last gift event; getGifts returns it, and the
     * gift row opens the gift list with it.
     */
    private ArrayList<GiftInfoBean> gifts;
    /**
     * Null until the first summary, then a fresh bean on each saveSumInfo call, left blank when no
     * order rule was hit.
     */
    private SumInfoBean sumInfo;
    /**
     * The list last passed to showDetails; removeDetail edits it in place and needs it to be set.
     */
    private List<PurchaseDetail> details;

    /**
     * Lists the gifts earned: at most one group for an order rule of type "0" whose threshold
     * originTotal reaches, then one group per line whose own matched rule is type 0. With status
     * "0" the gift repeats per full threshold, so originTotal 250, sourceNum 100 and targetNum 2
     * give floor(2.5)=2 times 2 = 4 gifts; other statuses give targetNum once. Also writes the
     * gift summary to mTxtGift, and passes the other doubles on only to saveSumInfo.
     */
    private ArrayList<GiftInfoBean> computeGifts(double originTotal, double originDiscount, double orderDiscount, double total, double rawTotal) {
        ArrayList<GiftInfoBean> gifts = new ArrayList<>();
        // Shared by both loops, so order and item gifts end up in one comma-joined summary.
        StringBuilder str = new StringBuilder();
        // Only order promotions of rule type "0" grant gifts here; types "1" and "2" are priced in
        // refreshSummary.
        if (orderPromo != null && TextUtils.equals(orderPromo.getRuleType(), "0")) {
            List<ConditionRule> conditRules = orderPromo.getConditRules();
            if (!CommonUitls.isEmpty(conditRules)) {
                // keeps the last rule whose threshold the total reaches
                ConditionRule promoRule = null;
                for (ConditionRule temp : conditRules) {
                    if (originTotal >= temp.getSourceNum()) {
                        promoRule = temp;
                    }
                }
                if (promoRule != null) {
                    // Overwrites the sumInfo that refreshSummary just saved. For type "0" that
                    // bean had no matched rule and so was blank; it now records this gift rule as
                    // the hit.
                    saveSumInfo(promoRule, originDiscount, orderDiscount, total, rawTotal);
                    showPromoTitle("订单满赠");

                    GiftInfoBean info = new GiftInfoBean();
                    // Order-level groups are tied to no goods, so the related ID is "0" and the
                    // name is empty; category 2 marks order level, while the item loop uses 1.
                    info.setRelatedGoodsID(String.valueOf(0));
                    info.setRelatedGoodsName("");

                    info.setRuleType(orderPromo.getRuleType());
                    info.setRuleCategory(2);
                    info.setRuleName(orderPromo.getRuleName());

                    double giftsNum;
                    if (TextUtils.equals(orderPromo.getStatus(), "0")) {
                        double sourceNum = promoRule.getSourceNum();
                        // A zero threshold yields zero multiples instead of a division by zero,
                        // and the int cast floors, so 199 over a threshold of 100 counts once.
                        int f = sourceNum == 0 ? 0 : (int) (originTotal / sourceNum);
                        giftsNum = CommonUitls.multiply(f, promoRule.getTargetNum()).doubleValue();
                    } else {
                        giftsNum = promoRule.getTargetNum();
                    }
                    info.setGiftNum(giftsNum);

                    List<GiftBean> gs = new ArrayList<>();
                    if (!CommonUitls.isEmpty(promoRule.getTarget())) {
                        for (int i = 0, len = promoRule.getTarget().size(); i < len; i++) {
                            ConditionRule.Target source = promoRule.getTarget().get(i);
                            // Targets without an ID are skipped and do not count as the first
                            // target.
                            if (source.getTargetID() == null) {
                                continue;
                            }
                            GiftBean gb = new GiftBean();
                            // Only the first target with an ID gets the full gift count and
                            // appears in the summary text. The other targets keep the default
                            // adjustment number.
                            if (gs.isEmpty()) {
                                str.append(source.getTargetName());
                                str.append("x");
                                str.append(CommonUitls.formatNumber(giftsNum));
                                str.append(",");

                                gb.setAdjustmentNum(info.getGiftNum());
                            }
                            gb.setGoodsID(String.valueOf(source.getTargetID()));
                            gb.setGoodsName(source.getTargetName());
                            gs.add(gb);
                        }
                    }

                    info.setGifts(gs);
                    gifts.add(info);
                }
            }
        }

        // Item-level gifts come from applying each line's own rule again at its current quantity.
        List<PurchaseDetail> data = adapter.getData();
        if (!CommonUitls.isEmpty(data)) {
            for (PurchaseDetail d : data) {
                GoodsPromoRule grule = PromoRuleManager.getInstance().applyPromoRule(d, d.getTransNum());
                // Rule type is an int here, unlike the string type on the order promotion; only
                // type 0 grants gifts.
                if (grule != null && grule.getConditRule() != null && grule.getRuleType() == 0) {
                    ConditionRule promoRule = grule.getConditRule();

                    GiftInfoBean info = new GiftInfoBean();
                    info.setRuleType(d.getRuleType());
                    info.setRelatedGoodsID(String.valueOf(d.getGoodsID()));
                    info.setRelatedGoodsName(d.getGoodsName());

                    info.setRuleCategory(1);
                    info.setRuleName(grule.getRuleName());
                    double giftsNum;
                    if (TextUtils.equals(grule.getStatus(), "0")) {
                        double sourceNum = promoRule.getSourceNum();
                        // The same per-multiple rule as the order level, measured in the line's
                        // quantity: transNum 7, sourceNum 3 and targetNum 1 give 2 gifts.
                        int f = sourceNum == 0 ? 0 : (int) (d.getTransNum() / sourceNum);
                        giftsNum = CommonUitls.multiply(f, promoRule.getTargetNum()).doubleValue();
                    } else {
                        giftsNum = promoRule.getTargetNum();
                    }
                    info.setGiftNum(giftsNum);

                    List<GiftBean> sub = new ArrayList<>();
                    if (!CommonUitls.isEmpty(promoRule.getTarget())) {
                        for (int i = 0, len = promoRule.getTarget().size(); i < len; i++) {
                            ConditionRule.Target source = promoRule.getTarget().get(i);
                            if (source.getTargetID() == null) {
                                continue;
                            }
                            GiftBean bean = new GiftBean();
                            if (sub.isEmpty()) {
                                str.append(source.getTargetName());
                                str.append("x");
                                str.append(CommonUitls.formatNumber(giftsNum));
                                str.append(",");

                                bean.setAdjustmentNum(info.getGiftNum());
                            }
                            bean.setGoodsID(String.valueOf(source.getTargetID()));
                            bean.setGoodsName(source.getTargetName());
                            sub.add(bean);
                        }
                    }
                    info.setGifts(sub);
                    gifts.add(info);
                }
            }
        }

        // With any named gift, the text is the list with its trailing comma cut off. With none, it
        // is the no-gifts message when no group exists, or the pick-a-gift prompt when groups
        // exist but none of their targets had an ID.
        String giftText = str.length() == 0 ? CommonUitls.isEmpty(gifts) ? "您暂无可选赠品信息!" : "请选择赠品信息!" : str.substring(0, str.length() - 1);
        mTxtGift.setText(giftText);

        return gifts;
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * DatePicker months are zero-based like Calendar's, so they pass straight through; the time of
     * day stays the current one.
     */
    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        mTxtExecuteDate.setText(CalendarUtils.format(calendar.getTime(), "yyyy.MM.dd"));
        presenter.setOrderDate(calendar.getTime());
    }

    /**
     * Always replaces sumInfo, so a call with no hit or no order promotion leaves a blank bean
     * rather than the previous hit. Both callers pass the payable total as promotionPrice and the
     * pre-discount sum as total.
     */
    private void saveSumInfo(ConditionRule conditRule, double originDiscount, double orderDiscount, double promotionPrice,
                             double total) {
        sumInfo = new SumInfoBean();
        if (conditRule == null || orderPromo == null) {
            return;
        }

        sumInfo.setConditionsRuleHit(JsonUtils.toJson(conditRule));
        sumInfo.setPromotionID(orderPromo.getId());
        sumInfo.setRuleName(orderPromo.getRuleName());
        sumInfo.setRuleType(orderPromo.getRuleType());
        sumInfo.setStatus(orderPromo.getStatus());
        sumInfo.setSubject(orderPromo.getSubject());
        sumInfo.setDiscountPrice(BigDecimal.valueOf(originDiscount).toPlainString());
        sumInfo.setOrderDiscountPrice(BigDecimal.valueOf(orderDiscount).toPlainString());
        sumInfo.setPromotionPrice(BigDecimal.valueOf(promotionPrice).toPlainString());
        sumInfo.setTotalPrice(BigDecimal.valueOf(total).toPlainString());
    }

    /**
     * Only this error code gets a retry that reloads the order through the presenter; for any
     * other code the retry does nothing here.
     */
    private void handleError(UseCaseException error) {
        if (TextUtils.equals(error.getCode(), "00116111000900001")) {
            presenter.refreshOrder();
        }
    }

    private void removeDetail(PurchaseDetail detail) {
        // The last remaining line cannot be removed; a toast is shown instead.
        if (details.size() == 1) {
            ToastUtils.showToast(Utils.getContext(), "客官~订单唯一品项不允许删除！！！");
        } else {
            // The line is removed from the shop car as well as from this screen; showDetails then
            // rebinds the adapter and recomputes totals and gifts.
            ShopCarManager.instance.removeGoods(detail.getGoodsID());
            details.remove(detail);
            adapter.replaceData(details);
            showDetails(details);
        }
    }

    private void showPromoTitle(String title) {
        mGroupOrderPromo.setVisibility(View.VISIBLE);
        mTxtOrderPromo.setText(title);
        mTxtOrderPromoDetail.setText(orderPromo.getRuleName());
    }

    private void initViews() {
        mToolbar.setOnLeftImgClickListener(this::onBackClick);

        adapter = new AddOrderAdapter();
        // Any data change the adapter reports re-prices the whole order and rebuilds the gifts.
        adapter.setDataChangeListener(() -> {
            refreshSummary();
        });
        adapter.setDeleteListener(detail -> {
            removeDetail(detail);
        });

        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new SimpleDecoration(ContextCompat.getColor(this,
                R.color.base_bg_ui), AutoSizeUtils.dp2px(this, 0.75f)));
        adapter.bindToRecyclerView(mRecycler);
    }

    /**
     * Prices the order in three steps: a raw total of original price times quantity, minus the
     * item discounts from each line's matched rule, then an order rule of type "1" or "2" matched
     * on that subtotal. Example: raw 300 with item discount 20 gives a subtotal of 280; an order
     * rule amount of 30 makes the discount 50 and the payable total 250. It then writes sumInfo,
     * updates the labels, recomputes gifts and hands them to the presenter.
     */
    private void refreshSummary() {
        List<PurchaseDetail> details = adapter.getData();
        // An empty or missing list shows zero lines and zero totals.
        if (CommonUitls.isEmpty(details)) {
            details = new ArrayList<>();
        }

        // Hidden first; showPromoTitle, here or in computeGifts, shows it again only when an order
        // rule is hit.
        mGroupOrderPromo.setVisibility(View.GONE);
        mTxtOrderGoodsNum.setText(ViewUtils.highlight("共 " + details.size() + " 种品项", new String[]{String.valueOf(details
                .size())}, new RelativeSizeSpan[]{new RelativeSizeSpan(1.1f)}));

        double productDiscount = 0;
        double rawTotal = 0;
        for (PurchaseDetail d : details) {
            double ra = CommonUitls.multiplyWithScale(d.getOriginalPrice(), d.getTransNum(), 8).doubleValue();
            rawTotal += ra;

            GoodsPromoRule grule = PromoRuleManager.getInstance().applyPromoRule(d, d.getTransNum());
            // The matched rule's details are stamped onto the line; a line with no match is
            // cleared, so a rule matched at an earlier quantity does not linger.
            if (grule != null && grule.getConditRule() != null) {
                d.setPromotionID(String.valueOf(grule.getId()));
                d.setRuleType(String.valueOf(grule.getRuleType()));
                d.setRuleName(grule.getRuleName());
                d.setSubject(grule.getSubject());
                d.setStatus(grule.getStatus());
                d.setDiscountAmount(grule.getConditRule() == null ? 0 : grule.getConditRule().getAmount());
                d.setConditionsRuleHit(JsonUtils.toJson(grule.getConditRule()));

                productDiscount += grule.getConditRule().getAmount();
            } else {
                d.setPromotionID("");
                d.setRuleType("");
                d.setRuleName("");
                d.setSubject("");
                d.setStatus("");
                d.setDiscountAmount(0);
                d.setConditionsRuleHit("");
            }
        }

        double total = CommonUitls.subtractWithScale(rawTotal, productDiscount, 8).doubleValue();
        String title = null;
        double orderDiscount = 0;
        ConditionRule promoRule = null;
        if (orderPromo != null) {
            // Type "0" order rules get no discount here and are turned into gifts in computeGifts;
            // any other unlisted type gives no order discount.
            switch (orderPromo.getRuleType()) {
                case "1":
                    promoRule = PromoRuleManager.matchOrderRule(orderPromo, total);
                    if (promoRule != null) {
                        title = "订单满减";
                        orderDiscount = promoRule.getAmount() + 0;
                    }
                    break;
                case "2":
                    promoRule = PromoRuleManager.matchOrderDiscountRule(orderPromo, total);
                    if (promoRule != null) {
                        title = "订单满折";
                        orderDiscount = promoRule.getAmount() + 0;
                    }
                    break;
            }
        }

        double discount = CommonUitls.add(productDiscount, orderDiscount).doubleValue();
        double realTotal = CommonUitls.subtract(rawTotal, discount, 8).doubleValue();
        // Saved with a null rule when no order discount applies, which leaves sumInfo blank;
        // computeGifts may then overwrite it.
        saveSumInfo(promoRule, discount, orderDiscount, realTotal, rawTotal);

        if (title != null) {
            showPromoTitle(title);
        }

        String realTotalStr = CommonUitls.formatAmount(realTotal);
        mTxtAmount.setText(ViewUtils.highlight("应付金额：¥" + realTotalStr, new String[]{"¥" + realTotalStr}, new
                CharacterStyle[]{new RelativeSizeSpan(1.3f), new ForegroundColorSpan(Color.parseColor("#272727"))}));

        String discountTotal = CommonUitls.formatAmount(discount);
        mTxtDiscountAmount.setText(ViewUtils.highlight("促销优惠：¥" + discountTotal, new String[]{"¥" + discountTotal}, new
                CharacterStyle[]{new ForegroundColorSpan(Color.parseColor("#EE833C"))}));
        mTxtDiscountDetail.setText(String.format("品项优惠：¥%s / 订单优惠：¥%s", CommonUitls.formatAmount(productDiscount),
                CommonUitls.formatAmount(orderDiscount)));

        // Gift thresholds are measured on the subtotal after item discounts and before any order
        // discount.
        gifts = computeGifts(total, discount, orderDiscount, realTotal, rawTotal);
        presenter.applyGifts(gifts);
    }

    /**
     * The dialog is built once and reused, so later openings keep the picker's state; the first
     * opening defaults to tomorrow.
     */
    private void showDatePicker() {
        if (datePickerDialog == null) {
            Date current = new Date();
            Date disable = CalendarUtils.addDays(current, 1);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(disable);
            datePickerDialog = new DatePickerDialog(this, this::onDateSet, calendar.get(Calendar.YEAR), calendar.get
                    (Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) {
                // onStop is skipped on API 16 and 17
                @Override
                protected void onStop() {
                    if (Build.VERSION.SDK_INT != 16 && Build.VERSION.SDK_INT != 17) {
                        super.onStop();
                    }
                }
            };
        }
        datePickerDialog.show();
    }

    @Override
    public SumInfoBean getSumInfo() {
        return sumInfo;
    }

    @Override
    public void showInsertResult(InsertPurchaseResp<BaseData<PurchaseDetail>> response) {
        // Posted sticky, so a subscriber that registers after this screen closes still receives
        // it.
        EventBus.getDefault().postSticky(new RefreshPurchaseOrderEvent(1));
        ShopCarCompleteActivity.start(this, response);
        finish();
    }

    @Override
    public void showPurchase(Purchase purchase) {
        mTxtExecuteDate.setText(CalendarUtils.format(CalendarUtils.parseDate(purchase.getBillExecuteDate()), "yyyy.MM.dd"));
    }

    /**
     * Only stores the promotion; it takes effect at the next refreshSummary, so it needs to arrive
     * before showDetails.
     */
    @Override
    public void showPromo(OrderPromoBean bean) {
        orderPromo = bean;
    }

    @Override
    public void showDetails(List<PurchaseDetail> list) {
        this.details = list;
        adapter.replaceData(this.details);
        refreshSummary();
    }

    @Override
    public List<GiftInfoBean> getGifts() {
        return gifts;
    }

    /**
     * Shows the list without updating details or recomputing totals and gifts.
     */
    @Override
    public void showSelectedDetails(List<PurchaseDetail> list) {
        adapter.replaceData(list);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);
        setLightStatusBar(ContextCompat.getColor(this, R.color.base_bg_ui));
        // Views must be bound before initViews wires the toolbar, adapter and list to them.
        ButterKnife.bind(this);

        initViews();
        EventBus.getDefault().register(this);

        presenter = AddOrderPresenter.newInstance();
        // The view is registered before start, so the presenter's first callbacks have a target.
        presenter.register(this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ArrayList<GiftInfoBean> gifts) {
        this.gifts = gifts;

        StringBuilder str = new StringBuilder();
        if (!CommonUitls.isEmpty(this.gifts)) {
            for (GiftInfoBean info : this.gifts) {
                List<GiftBean> gs = info.getGifts();
                if (!CommonUitls.isEmpty(gs)) {
                    for (GiftBean bean : gs) {
                        if (bean.getAdjustmentNum() != 0) {
                            str.append(bean.getGoodsName());
                            str.append("x");
                            str.append(CommonUitls.formatNumber(bean.getAdjustmentNum()));
                            str.append(",");
                        }
                    }
                }
            }
        }

        String giftText = str.length() == 0 ? CommonUitls.isEmpty(this.gifts) ? "您暂无可选赠品信息!" : "请选择赠品信息!" : str.substring(0, str.length() - 1);
        mTxtGift.setText(giftText);
    }

    @OnClick({R.id.txt_execute_date, R.id.txt_add_order_submit, R.id.llayout_order_detail_expend, R.id.ll_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llayout_order_detail_expend:
                if (mRecycler.getVisibility() == View.VISIBLE) {
                    mRecycler.setVisibility(View.GONE);
                    // Both branches flip the arrow between 0 and -180 degrees, so it follows each
                    // toggle.
                    mImgArrow.setRotation(mImgArrow.getRotation() == 0 ? -180 : 0);
                } else {
                    mRecycler.setVisibility(View.VISIBLE);
                    mImgArrow.setRotation(mImgArrow.getRotation() == 0 ? -180 : 0);
                }
                break;
            case R.id.txt_execute_date:
                showDatePicker();
                break;
            case R.id.txt_add_order_submit:
                // The remark is passed first, before loadDetail is asked to run.
                presenter.updateRemark(mEdtOrderRemark.getText().toString());
                presenter.loadDetail();
                break;
            case R.id.ll_gift:
                // Empty or null gifts show a toast instead of opening the list.
                if (!CommonUitls.isEmpty(gifts)) {
                    GiftListActivity.launch(this, gifts);
                } else {
                    showToast("您暂无可选赠品信息");
                }
                break;
        }
    }

    @Override
    public void showError(UseCaseException ex) {
        // The retry action is set before the base class shows the error, unless the error brings
        // its own (the re-login of an expired session).
        if (ex.getAction() == null) {
            ex.setAction(() -> {
                handleError(ex);
            });
        }
        super.showError(ex);
    }
}
