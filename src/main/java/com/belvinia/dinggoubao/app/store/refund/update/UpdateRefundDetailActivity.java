/*
 * Screen for editing the quantities of an unsubmitted refund bill before saving it. onCreate takes
 * the Purchase and its PurchaseDetail list from the launching Intent and hands the same references
 * to the presenter and the goods adapter. As a result, the running total and the later submit read
 * the same detail objects. Quantity edits in the rows call back into showGoodsTotal, which
 * recomputes the count and sum. The save button copies the remark into the purchase before the
 * presenter submits, and on success onUpdateSuccess posts a sticky refresh event and closes the
 * screen.
 */
package com.belvinia.dinggoubao.app.store.refund.update;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.event.RefreshPurchaseOrderEvent;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/updateRefundDetail")
public class UpdateRefundDetailActivity extends BaseActivity implements
        View.OnClickListener,
        UpdateRefundDetailContract.IUpdateOrderDetailView {
    @BindView(R.id.title_parent)
    ToolBar mToolbar;
    @BindView(R.id.goods_total)
    TextView mTvGoodsTotal;
    @BindView(R.id.create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.bill_remark)
    TextView mTvBillRemark;
    @BindView(R.id.order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.item_main_no)
    TextView mTvMainNo;
    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.txt_save)
    TextView mTvSave;


    private Purchase purchase;
    private List<PurchaseDetail> purchaseDetails;


    private UpdateRefundDetailContract.IUpdateOrderDetailPresenter presenter;
    private RefundUpdateGoodsAdapter goodsAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_refund_detail);
        ButterKnife.bind(this);

        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));

        Intent data = getIntent();

        purchase = data.getParcelableExtra("purchase");
        purchaseDetails = data.getParcelableArrayListExtra("purchaseDetail");

        // The presenter must be registered and given the data here, before initView, because
        // nothing else sets its view, purchase or list.
        presenter = UpdateRefundDetailPresenter.create();
        presenter.register(this);
        presenter.loadData(purchase, purchaseDetails);

        initView();
    }

    private void initView() {
        mToolbar.setOnLeftImgClickListener(this::onBackClicked);
        mTvSave.setOnClickListener(this);

        // A vertical layout that reports it cannot scroll, so the RecyclerView never scrolls its
        // rows itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mListView.setLayoutManager(layoutManager);
        goodsAdapter = new RefundUpdateGoodsAdapter(R.layout.item_update_refund_goods);
        goodsAdapter.setDataChangeListener(this::onGoodsDataChanged);

        LineItemDecoration itemDecoration = new LineItemDecoration(8, 8, 8);
        mListView.addItemDecoration(itemDecoration);

        // Rows are bound only once bindToRecyclerView attaches the adapter, so the listener set on
        // the next line, which replaces the one set earlier, is the one every row's watcher
        // receives.
        goodsAdapter.replaceData(purchaseDetails);
        goodsAdapter.setDataChangeListener(this::onGoodsNumChanged);
        goodsAdapter.bindToRecyclerView(mListView);

        // showPurchase writes a placeholder count of zero, which showGoodsTotal overwrites
        // straight away with the real count and sum.
        showPurchase(purchase);
        showGoodsTotal(purchaseDetails);
    }

    private void onGoodsNumChanged() {
        showGoodsTotal(purchaseDetails);
    }


    private void onGoodsDataChanged() {
        showGoodsTotal(purchaseDetails);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start is empty in the presenter, so resuming reloads nothing.
        presenter.start();
    }

    @Override
    public void onUpdateSuccess() {
        showToast("修改成功");
        // The event is sticky, so a subscriber that registers after this screen finishes still
        // receives the bill status; finish runs last.
        EventBus.getDefault().postSticky(new RefreshPurchaseOrderEvent(presenter.getPurchase().getBillStatus()));
        this.finish();
    }

    private void onBackClicked(View v) {
        finish();
    }


    public void showPurchase(Purchase purchase) {
        mTvOrderNo.setText(purchase.getBillNo());
        mTvMainNo.setText(String.format("关联：%s", purchase.getMainBillNo()));
        // billDate is parsed as yyyyMMdd and shown as yyyy.MM.dd followed by the word for created.
        mTvCreateTime.setText(
                CalendarUtils.formatDate(CalendarUtils.parseDate(purchase.getBillDate(),
                        "yyyyMMdd"), "yyyy.MM.dd") + " " + "创建"
        );
        mTvGoodsTotal.setText(String.format("共 %s 种商品", "0"));

        //备注
        mTvBillRemark.setText(purchase.getBillRemark());

        mTvOrderStatus.setText("未提交");
    }


    public void showGoodsTotal(List<PurchaseDetail> goodsList) {
        // Sums quantity times tax price. The count shown below is the list size, so rows with zero
        // quantity are still counted.
        double total = 0;
        for (PurchaseDetail goods : goodsList) {
            if (goods.getTransNum() != 0 || goods.getTransNum() != 0) {
                total += goods.getTransNum() * goods.getTaxPrice();
            }
        }

        // ROUND_CEILING rounds up at two places, e.g. a total of 10.001 shows as 10.01, not 10.00.
        BigDecimal sum = BigDecimal.valueOf(total).setScale(2, BigDecimal.ROUND_CEILING);
        String totalNum = String.valueOf(goodsList.size());
        String totalPrice = CommonUitls.formatPrice(sum.doubleValue());
        String text = "共 " + totalNum + " 种商品" + " " + "合计：" + "¥" + totalPrice;
        Spannable spannable = new SpannableString(text);
        // Two span objects are needed because setting one object again would only move it to the
        // new range; both enlarge text to 18, in dp because the second argument is true.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(18, true);
        // "共 12 种商品…" gives start 2 and end 4, which covers the digits "12".
        int start = "共 ".length();
        int end = start + totalNum.length();
        spannable.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Covers only the formatted price at the end of the text, so the currency sign stays at
        // normal size.
        spannable.setSpan(sizeSpan2, spannable.length() - totalPrice.length(), spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvGoodsTotal.setText(spannable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_save:
                // The presenter holds this same Purchase object and sends its getBillRemark(), so
                // the remark must be copied in before submit.
                purchase.setBillRemark(mTvBillRemark.getText().toString());
                presenter.submit();
                break;
        }

    }
}
