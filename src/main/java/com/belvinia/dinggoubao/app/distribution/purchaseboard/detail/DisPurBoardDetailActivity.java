/*
 * Shows one distribution purchase bill and runs its review actions through a presenter that holds
 * the bill and its goods lines. onCreate hands the Parcelable "Purchase" extra to the presenter
 * before anything reads it, and onResume calls presenter.start each time the screen returns. The
 * presenter answers through the show* and on*Success callbacks here. The bill's isChecked code
 * decides which bottom buttons appear, and an edit-mode flag held by the adapter swaps the bottom
 * bar for a save bar and guards back navigation. Each successful action posts a sticky
 * DisBoardEvent and closes the screen.
 */
package com.belvinia.dinggoubao.app.distribution.purchaseboard.detail;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.dialog.WarnDialog;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.dialog.DateDialog;
import com.belvinia.dinggoubao.dialog.EditTextDialog;
import com.belvinia.dinggoubao.event.DisBoardEvent;
import com.belvinia.dinggoubao.util.Constants;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DisPurBoardDetailActivity extends BaseActivity implements DisPurBoardDetailContract.IDisPurBoardDetailView
{
    @BindView(R.id.toolbar) ToolBar mToolbar;

    @BindView(R.id.txt_bill_status) TextView mTxtBillStatus;
    @BindView(R.id.txt_bill_no) TextView mTxtBillNo;
    @BindView(R.id.txt_bill_create) TextView mTxtBillCreate;
    @BindView(R.id.txt_bill_custom) TextView mTxtBillCustom;
    @BindView(R.id.txt_bill_amount) TextView mTxtBillAmount;

    @BindView(R.id.llayout_content) LinearLayout mLLayoutContent;
    @BindView(R.id.img_goods_arrow) ImageView    mImgGoodsArrow;
    @BindView(R.id.rlayout_goods) RelativeLayout mRLayoutGoods;
    @BindView(R.id.rec_v) RecyclerView mRecV;
    @BindView(R.id.txt_reject) TextView     mTxtReject;
    @BindView(R.id.txt_edit) TextView     mTxtEdit;
    @BindView(R.id.txt_split) TextView     mTxtSplit;
    @BindView(R.id.llayout_bottom) LinearLayout mLLayoutBottom;

    @BindView(R.id.txt_goods_count) TextView     mTxtGoodsCount;
    @BindView(R.id.txt_bill_remark) TextView     mTxtBillRemark;

    @BindView(R.id.txt_out) TextView mTxtOut;

    @BindView(R.id.txt_save) TextView     mTxtSave;
    @BindView(R.id.llayout_save) LinearLayout mLLayoutSave;

    @BindView(R.id.txt_board) TextView mTxtBoard;
    @BindView(R.id.txt_house) TextView mTxtHouse;
    @BindView(R.id.txt_finance) TextView mTxtFinance;

    /**
     * Created in onCreate and given the bill there; every button, dialog confirm and lifecycle
     * callback goes through it.
     */
    private DisPurBoardDetailContract.IDisPurBoardDetailPresenter presenter;
    /**
     * Holds the goods lines and the edit-mode flag; back navigation and the swap between bottom
     * bar and save bar both read that flag.
     */
    private DisPurBoardDetailAdapter                              adapter;
    /**
     * True only when the "financialCheck" user parameter equals "1". It is read once in onCreate
     * and decides whether a status "4" bill shows the finance button or the same buttons as status
     * "5".
     */
    private boolean isFinancialCheck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_pur_board_detail);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        ButterKnife.bind(this);
        presenter = DisPurBoardDetailPresenter.newInstance(this);
        // Must run before the status check below and before onResume, since both read the bill
        // back from the presenter.
        presenter.setPurchase(getIntent().getParcelableExtra("Purchase"));
        mToolbar.setOnLeftImgClickListener(this::onNavigationClick);
        // The toolbar's delivery-cost action is added only for these three check states; in every
        // other state the toolbar gets no right text and no right listener.
        if (Constants.DisCheck.CHECKED_UN_SEND_ABLE.getValue().equals(presenter.getPurchase().getIsChecked())
            || Constants.DisCheck.CHECKED_BOARD_CHECKED.getValue().equals(presenter.getPurchase().getIsChecked())
            || Constants.DisCheck.CHECKED_FINA_CHECKED.getValue().equals(presenter.getPurchase().getIsChecked()))
        {
            mToolbar.setRightText("修改配送费");
            mToolbar.setOnRightTxtClickListener(this::onDeliveryCostClick);
        }

        mRecV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DisPurBoardDetailAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(mRecV);
        adapter.setEmptyView(R.layout.base_view_empty);
        adapter.setOnItemClickListener(DisPurBoardDetailActivity::onItemClick);
        // Any change the adapter reports in a line makes the presenter recompute the total.
        adapter.setDataChangeListener(this::reloadDetail);
        isFinancialCheck = "1".equals(UserConfig.INSTANCE.getParam("financialCheck").getParamValues());
    }

    @OnClick({R.id.rlayout_goods, R.id.txt_reject, R.id.txt_edit, R.id.txt_split, R.id.txt_out, R.id.txt_save,
            R.id.txt_board, R.id.txt_house, R.id.txt_finance})
    public void onViewClicked(View view)
    {
        switch(view.getId())
        {
            case R.id.txt_save:     // 保存
                presenter.updateDetails();
                break;
            case R.id.txt_reject:   // 驳回
                // Rejecting takes two steps: submitOrder runs first, and only its success
                // callback, onSubmitSuccess, asks for a reason and calls cancelOrder.
                presenter.submitOrder();
                break;
            case R.id.txt_out:      // 出库
                // Outbound needs a date, so presenter.outbound is called only from the date
                // dialog's confirm.
                showOutDateDialog();
                break;
            case R.id.txt_edit:     // 编辑
                showEditMode();
                break;
            case R.id.txt_board:
                presenter.approve();
                break;
            case R.id.txt_house:
                presenter.reject();
                break;
            case R.id.txt_finance:
                presenter.audit();
                break;
        }
    }

    private void onDeliveryCostClick(View view)
    {
        showDeliveryCostDialog();
    }

    private static void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {

    }

    /* 调整配送费 弹窗 */
    private void showDeliveryCostDialog()
    {
        // Prefills the current delivery cost formatted with 2 decimals; the decimal number input
        // type limits the keyboard, but the text is still checked on confirm.
        EditTextDialog.newBuilder(this)
                .setTitle("修改配送费")
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setMessage(CommonUitls.formatNumber(presenter.getPurchase().getDeliveryCostAmount(), 2))
                .setNegativeButton("取消", DisPurBoardDetailActivity::dismissPriceDialog)
                .setPositiveButton("确定", this::onDeliveryCostConfirm)
                .create()
                .show();
    }

    private static void dismissPriceDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private void onDeliveryCostConfirm(DialogInterface dialog, int which)
    {
        String input = ((EditTextDialog) dialog).getInput();
        // Input that fails the number check shows a toast and returns before dismiss, so this
        // handler neither closes the dialog nor calls the presenter.
        if(!CommonUitls.isNumber(input))
        {
            ToastUtils.showToast(this, "请输入数字");
            return;
        }
        dialog.dismiss();
        // Parsed only after passing isNumber; for example "12.5" becomes 12.5 and goes to the
        // presenter as the new delivery cost.
        double dPrice = Double.valueOf(input);
        presenter.updateDeliveryCost(dPrice);
    }

    /* 出库 日期选择 弹窗 */
    private void showOutDateDialog()
    {
        DateDialog.newBuilder(this)
                .setTitle("请选择出库日期")
                .setNegativeButton("取消", DisPurBoardDetailActivity::dismissOutDialog)
                .setPositiveButton("确定", this::onDateConfirm)
                .create()
                .show();
    }

    private static void dismissOutDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private void onDateConfirm(DialogInterface dialog, int which)
    {
        // The date is read from the dialog before it is dismissed.
        Date date = ((DateDialog) dialog).getDate();
        dialog.dismiss();
        presenter.outbound(date);
    }

    private void reloadDetail()
    {
        // Called through the adapter's data change listener set in onCreate.
        presenter.calculateTotal();
    }

    private void onNavigationClick(View view)
    {
        // In edit mode this goes through onBackPressed so the unsaved-changes warning appears
        // instead of the screen closing at once.
        if(adapter.isEditMode())
        {
            onBackPressed();
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // While editing, back shows a confirm and returns without calling super, so the screen
        // stays open; confirming leaves edit mode, and a later back then closes normally.
        if(adapter.isEditMode())
        {
            WarnDialog.newBuilder(this)
                    .setTitle("提示")
                    .setMessage("有未保存的信息，是否取消编辑？")
                    .setNegativeButton("取消", DisPurBoardDetailActivity::dismissWarnDialog)
                    .setPositiveButton("确定", this::onCancelEditConfirm)
                    .create()
                    .show();
            return;
        }
        super.onBackPressed();
    }

    private static void dismissWarnDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private void onCancelEditConfirm(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        showViewMode();
        // the edits live in the loaded lines: reloading them brings back the saved values
        presenter.loadDetails();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so coming back from
        // another screen calls start again.
        presenter.start();
    }

    @Override
    public void showPurchase(Purchase purchase)
    {
        mTxtBillNo.setText(purchase.getBillNo());
        mTxtBillCustom.setText(purchase.getAllotName());
        // The create time arrives in yyyyMMddHHmmss form and is shown as yyyy.MM.dd HH:mm:ss,
        // followed by the creator.
        String createTime = CalendarUtils.formatDate(CalendarUtils.parseDate(purchase.getBillCreateTime(), "yyyyMMddHHmmss"), "yyyy.MM.dd HH:mm:ss");
        String s = String.format("%s %s 创建", createTime, purchase.getBillCreateBy());
        mTxtBillCreate.setText(s);
        // The status label is looked up by the raw isChecked code.
        mTxtBillStatus.setText(Constants.stockStatusNames.get(purchase.getIsChecked()));
        mTxtBillRemark.setText("备注：" + purchase.getBillRemark());
        // The text is set even for an empty remark; the row is then hidden instead.
        mTxtBillRemark.setVisibility(TextUtils.isEmpty(purchase.getBillRemark()) ? View.GONE : View.VISIBLE);

        // Maps the raw isChecked code to a button layout: "0" to 0, "1" to 1, "4" to 2, "5" to 3,
        // anything else to -1. For example "4" with isFinancialCheck false gives 2 and falls
        // through to the buttons of 3.
        int status;
        switch(purchase.getIsChecked())
        {
            case "0":
                status = 0;
                break;
            case "1":
                status = 1;
                break;
            case "4":
                status = 2;
                break;
            case "5":
                status = 3;
                break;
            default:
                status = -1;
                break;
        }
        // Each case only turns views on; buttons not listed for a status keep whatever visibility
        // they already had.
        switch(status)
        {
            case 0:
                mLLayoutBottom.setVisibility(View.VISIBLE);
                mTxtEdit.setVisibility(View.VISIBLE);
                mTxtBoard.setVisibility(View.VISIBLE);
                mTxtReject.setVisibility(View.VISIBLE);
                break;
            case 1:
                mLLayoutBottom.setVisibility(View.VISIBLE);
                mTxtEdit.setVisibility(View.VISIBLE);
                mTxtReject.setVisibility(View.VISIBLE);
                mTxtOut.setVisibility(View.VISIBLE);
                break;
            case 2:
                if(isFinancialCheck)
                {
                    mLLayoutBottom.setVisibility(View.VISIBLE);
                    mTxtFinance.setVisibility(View.VISIBLE);
                    mTxtReject.setVisibility(View.VISIBLE);
                    break;
                }
                // without financial check, the same buttons as status 3
            case 3:
                mLLayoutBottom.setVisibility(View.VISIBLE);
                mTxtHouse.setVisibility(View.VISIBLE);
                mTxtReject.setVisibility(View.VISIBLE);
                break;
            default:
            // default shares the -1 branch, so any unmapped code also hides the bottom bar.
            case -1:
                mLLayoutBottom.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showDetails(List<PurchaseDetail> data)
    {
        adapter.replaceData(data);
        String sNum = String.valueOf(data.size());
        Spannable span = new SpannableString("共 " + sNum + " 种商品");
        // Enlarges only the count: with 12 lines the text is "共 12 种商品" and the 16dip span covers
        // indices 2 to 4, which is "12".
        span.setSpan(new AbsoluteSizeSpan(16, true), "共 ".length(), "共 ".length() + sNum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTxtGoodsCount.setText(span);
    }

    @Override
    public void reload()
    {
        // A sticky post stays in EventBus, so the board gets the refresh event even if it
        // subscribes after this screen finishes.
        EventBus.getDefault().postSticky(new DisBoardEvent());
        finish();
    }

    @Override
    public void showPurchaseSummary(Purchase purchase)
    {
        // Both amounts are formatted with precision argument 8, against the 2 used for the dialog
        // prefill.
        String sDelivery = CommonUitls.formatNumber(purchase.getDeliveryCostAmount(), 8);
        String sAmount = CommonUitls.formatNumber(purchase.getTotalPrice(), 8);
        String content = "配送费：¥" + sDelivery + "    金额：¥" + sAmount;
        // The two arrays pair by index: each amount is listed twice so it gets both the grey color
        // and the 16dip size, while each "¥" gets only the color.
        Spannable completedSpan = ViewUtils.buildSpannable(content,
                new String[]{"¥", sDelivery, sDelivery, "¥", sAmount, sAmount},
                new CharacterStyle[]{
                        new ForegroundColorSpan(Color.parseColor("#525252")),
                        new ForegroundColorSpan(Color.parseColor("#525252")),
                        new AbsoluteSizeSpan(16, true),
                        new ForegroundColorSpan(Color.parseColor("#525252")),
                        new ForegroundColorSpan(Color.parseColor("#525252")),
                        new AbsoluteSizeSpan(16, true)});
        mTxtBillAmount.setText(completedSpan);
    }

    @Override
    public void onUpdateSuccess()
    {
        EventBus.getDefault().postSticky(new DisBoardEvent());
        finish();
    }

    @Override
    public void onSubmitSuccess()
    {
        // Reached after submitOrder succeeds; the typed reason goes to cancelOrder unchecked, so
        // an empty reason is sent as well.
        EditTextDialog.newBuilder(this)
                .setTitle("请输入驳回原因")
                .setNegativeButton("取消", DisPurBoardDetailActivity::dismissRejectDialog)
                .setPositiveButton("确定", this::onRejectReasonConfirm)
                .create()
                .show();
    }

    private static void dismissRejectDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private void onRejectReasonConfirm(DialogInterface dialog, int which)
    {
        String rejectReason = ((EditTextDialog) dialog).getInput();
        dialog.dismiss();
        presenter.cancelOrder(rejectReason);
    }

    @Override
    public void onCancelSuccess()
    {
        // Uses the application context, which outlives this activity finishing two lines below.
        ToastUtils.showToast(Utils.getContext(), "驳回成功");
        EventBus.getDefault().postSticky(new DisBoardEvent());
        finish();
    }

    @Override
    public void onAuditSuccess()
    {
        EventBus.getDefault().postSticky(new DisBoardEvent());
        finish();
    }

    void showEditMode()
    {
        // notifyDataSetChanged makes every row rebind in the new mode; hiding the bottom bar keeps
        // status actions out of reach while edits are unsaved.
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
        mLLayoutBottom.setVisibility(View.GONE);
        mLLayoutSave.setVisibility(View.VISIBLE);
    }

    void showViewMode()
    {
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
        // Shows the bottom bar without re-checking the status; its buttons keep the visibility
        // that showPurchase gave them.
        mLLayoutBottom.setVisibility(View.VISIBLE);
        mLLayoutSave.setVisibility(View.GONE);
    }

    @Override
    public void onOutboundSuccess()
    {
        ToastUtils.showToast(Utils.getContext(), "出库成功");
        EventBus.getDefault().postSticky(new DisBoardEvent());
        finish();
    }
}
