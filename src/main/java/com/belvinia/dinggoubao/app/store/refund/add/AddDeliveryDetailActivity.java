/*
 * Shows one purchase bill, chosen by the long "billID" extra, together with its goods lines, and
 * submits the lines whose transNum is nonzero as a reject. The presenter, built for that id, fills
 * the screen through showPurchase and showDetails. After a submit, showBillResult opens
 * RefundSuccessActivity and closes this screen. The goods adapter reports data changes to
 * updateGoodsTotal, which recounts the nonzero lines and their sum. Commit ties every reject line
 * to the bill stored by showPurchase, so that call must come first.
 */
package com.belvinia.dinggoubao.app.store.refund.add;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.refund.RefundSuccessActivity;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.PurchaseRejectEachDetail;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides explicit intents, this screen is registered under a router path; either way it needs a
 * nonzero long "billID" extra.
 */
@Route(path = "/app/addDeliveryDetail")
public class AddDeliveryDetailActivity extends BaseActivity implements View.OnClickListener,
        AddDeliveryDetailContract.IAddDeliveryDetailView {
    @BindView(R.id.title_parent)
    ToolBar mToolbar;

    @BindView(R.id.bottom_parent)
    View mBottomParent;

    @BindView(R.id.create_time)
    TextView mTvCreateTime;
    @BindView(R.id.goods_total)
    TextView mTvGoodsTotal;
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.total_price)
    TextView mTvTotalPrice;

    @BindView(R.id.list_view)
    RecyclerView mListView;

    @BindView(R.id.order_content)
    LinearLayout mLlOrderContent;

    @BindView(R.id.btn_commit)
    TextView mBtnCommit;

    @BindView(R.id.bill_remark)
    EditText mTvBillRemark;

    private AddDeliveryGoodsAdapter goodsAdapter;

    private AddDeliveryDetailContract.IAddDeliveryDetailPresenter presenter;

    /**
     * Set by showPurchase; the commit handler reads its bill id for every reject line.
     */
    private Purchase purchase;
    private double deliveryCostAmount;

    /**
     * Read once in onCreate. 0 is also the default when the extra is absent, and it closes the
     * screen.
     */
    private long billId;

    private void onBackClick(View view)
    {
        finish();
    }

    private void  initViews() {
        mToolbar.setOnLeftImgClickListener(this::onBackClick);
        goodsAdapter = new AddDeliveryGoodsAdapter(R.layout.item_add_delivery_goods);
        // Every data change reported by the adapter recomputes the summary line.
        goodsAdapter.setOnDataChangeListener(this::updateGoodsTotal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mListView.setLayoutManager(linearLayoutManager);
        LineItemDecoration lineItemDecoration = new LineItemDecoration(8f, 8f, 8f);
        mListView.addItemDecoration(lineItemDecoration);
        goodsAdapter.bindToRecyclerView(mListView);

        mBtnCommit.setOnClickListener(this);
    }

    private void updateGoodsTotal() {

        int count = 0;
        double price = 0;
        for (PurchaseDetail good : goodsAdapter.getGoodsList()) {
            // Only lines with a nonzero transNum count. For example, transNum 2 at taxPrice 3.5
            // plus transNum 0 at 10 gives count 1 and price 7.0.
            if (good.getTransNum() != 0 || good.getTransNum() != 0) {
                count++;
                price = price + good.getTransNum() * good.getTaxPrice();
            }
        }
        String countStr = String.valueOf(count);
        String priceStr = CommonUitls.formatPrice(price);
        SpannableString ss = new SpannableString("共 " + countStr + " 种商品 合计：¥" + priceStr);
        // Two 18dp spans enlarge just the count, which starts right after "共 ", and the trailing
        // price digits.
        ss.setSpan(new AbsoluteSizeSpan(18, true), "共 ".length(), "共 ".length() + countStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(18, true), ss.length() - priceStr.length(), ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvGoodsTotal.setText(ss);
    }


    public Context getActivityContext() {
        return this;
    }


    @Override
    public void showPurchase(Purchase purchase) {
        this.purchase =purchase;
        findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        mTvOrderNo.setText(purchase.getBillNo());
        mTvCreateTime.setText(CalendarUtils.formatDate(CalendarUtils.parse(purchase.getBillDate(), "yyyyMMdd"), "yyyy.MM.dd") + " 创建");
        // The count reads 0 until the adapter first reports a change and updateGoodsTotal rewrites
        // the line.
        mTvGoodsTotal.setText(String.format("共 %s 种商品", "0"));

        // Same status mapping as the list rows, but with no else branch: an unmatched status
        // leaves the label as it was.
        if (purchase.getBillStatus() == 1 ) {
            mTvOrderStatus.setText("未提交");
        } else if (purchase.getBillStatus() == 2 && "2".equals(purchase.getIsChecked())) {
            mTvOrderStatus.setText("待收货");
        }else if (purchase.getBillStatus() == 2 && !"2".equals(purchase.getIsChecked())) {
            mTvOrderStatus.setText("已提交");
        }else if (purchase.getBillStatus() == 10) {
            mTvOrderStatus.setText("已收货");
        }

        deliveryCostAmount =purchase.getDeliveryCostAmount();

        // The bill total is shown unless the status is 10, when the inspection amount replaces it.
        // The amount is then rounded up to 2 decimals (mode 2 is ROUND_CEILING), so 8.001 shows as
        // 8.01.
        BigDecimal amountTotal = BigDecimal.valueOf(this.purchase.getTotalPrice());
        if(purchase.getBillStatus() == 10){
            amountTotal= BigDecimal.valueOf(this.purchase.getAllInspectionAmount());
        }
        double amountScaled = amountTotal.setScale(2, 2).doubleValue();
        String priceStr = CommonUitls.formatNumber(amountScaled, 8);
        SpannableString ss = new SpannableString("验货金额：¥" + priceStr);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#7f7f83")), 0, "验货金额：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(16, true), ss.length() - priceStr.length(), ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTotalPrice.setText(ss);
        showBottomBar(purchase);

    }

    @Override
    public void showBillResult(String id, String billNo) {
        Intent intent = new Intent(getActivityContext(), RefundSuccessActivity.class);
        intent.putExtra("billID", id);
        intent.putExtra("billNo", billNo);
        startActivity(intent);
        finish();
    }

    @Override
    public void showDetails(List<PurchaseDetail> details) {
        // The check covers data arriving before initViews has created the adapter.
        if (goodsAdapter != null) {
            goodsAdapter.replaceData(details);
        }
    }

    public void showBottomBar(Purchase purchase)
    {
        // The bar and the commit button are shown whenever a bill is displayed, whatever its
        // status.
        mBottomParent.setVisibility(View.VISIBLE);
        mBtnCommit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view)
    {
        // A tap on a section header toggles its content between VISIBLE and GONE; initViews
        // registers this listener only on btn_commit.
        if (view.getId() == R.id.order_title) {
            if (mLlOrderContent.getVisibility() == View.VISIBLE) {
                mLlOrderContent.setVisibility(View.GONE);
            } else {
                mLlOrderContent.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.goods_title_layout) {
            if (mListView.getVisibility() == View.VISIBLE) {
                mListView.setVisibility(View.GONE);
            } else {
                mListView.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.btn_commit) {
            // One reject line is built per goods line with a nonzero transNum. It carries that
            // quantity, the line's detail id and the displayed bill's id as a string.
            List<PurchaseRejectEachDetail> rejectEachDetails = new ArrayList<>();
            for (PurchaseDetail detail : goodsAdapter.getGoodsList()) {
                if (detail.getTransNum() != 0 || detail.getTransNum() != 0) {
                    PurchaseRejectEachDetail rejectEachDetail = new PurchaseRejectEachDetail();
                    rejectEachDetail.setTransNum(detail.getTransNum());
                    rejectEachDetail.setBillDetailID(detail.getBillDetailID());
                    rejectEachDetail.setBillID(String.valueOf(purchase.getBillID()));
                    rejectEachDetails.add(rejectEachDetail);
                }

            }

            // When no line qualifies, a toast is shown and nothing is submitted.
            if (CommonUitls.isEmpty(rejectEachDetails)) {
                showToast("请选择退货品项并填写数量~！");
                return;
            }

            // The remark text is sent as entered, possibly empty.
            presenter.submitReject(mTvBillRemark.getText().toString(), rejectEachDetails);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delivery_detail);
        ButterKnife.bind(this);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        billId = getIntent().getLongExtra("billID", 0);
        // A missing or zero id shows an error toast and finishes before any presenter is created.
        if(billId == 0){
            showToast("数据传递出错，请重试");
            finish();
            return;
        }
        // The presenter is bound to this bill id and registered here, before initViews builds the
        // adapter it will fill.
        presenter = AddDeliveryDetailPresenter.newInstance(billId);
        presenter.register(this);
        initViews();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume; the presenter loads the bill only until the first load succeeded.
        presenter.start();
    }

}
