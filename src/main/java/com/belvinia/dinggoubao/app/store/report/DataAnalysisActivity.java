/*
 * Main business-analysis screen. It shows this month's and last month's order and refund totals, a
 * bar chart of a year's monthly order and refund amounts, and two further panels that take the
 * whole YearStatisticsResp. The presenter delivers data through showYearStatistics. Tapping the
 * chart opens the year window, and a picked year goes to presenter.loadYear, whose result returns
 * through the same callback. The toolbar's right text opens AnalysisDetailActivity with the latest
 * response in the intent.
 */
package com.belvinia.dinggoubao.app.store.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.report.view.BaBarView;
import com.belvinia.dinggoubao.app.store.report.view.BaOdrPayView;
import com.belvinia.dinggoubao.app.store.report.view.BaOdrSourceView;
import com.belvinia.dinggoubao.bean.YearStatisticsResp;
import com.belvinia.dinggoubao.widget.DateYearWindow;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.Date;

public class DataAnalysisActivity extends BaseActivity implements DataAnalysisContract.IBusinessAnalysisView{
    @BindView(R.id.title_parent)
    ToolBar mToolbar;
    @BindView(R.id.this_month_order_num)
    TextView mTvMonthOrderNum;
    @BindView(R.id.this_month_order_amount)
    TextView mTvMonthOrderAmount;
    @BindView(R.id.this_month_refund_num)
    TextView mTvMonthRefundNum;
    @BindView(R.id.this_month_refund_amount)
    TextView mTvMonthRefundAmount;
    @BindView(R.id.last_month_order_num)
    TextView mTvLastMonthOrderNum;
    @BindView(R.id.last_month_order_amount)
    TextView mTvLastMonthOrderAmount;
    @BindView(R.id.last_month_refund_num)
    TextView mTvLastMonthRefundNum;
    @BindView(R.id.last_month_refund_amount)
    TextView mTvLastMonthRefundAmount;
    @BindView(R.id.ba_bar_view)
    BaBarView mBaBarView;
    @BindView(R.id.ba_odrPay_view)
    BaOdrPayView mBaOdrPayView;
    @BindView(R.id.ba_odrSource_view)
    BaOdrSourceView mBaOdrSourceView;
    private DateYearWindow yearWindow;
    private DataAnalysisContract.IBusinessAnalysisPresenter presenter;
    /**
     * Latest response from the presenter, null before the first result. showYearStatistics uses
     * its earlier value to tell a first load from a reload, and openDetail sends it on to the
     * detail screen.
     */
    private YearStatisticsResp yearStatistics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_analysis);
        ButterKnife.bind(this);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        presenter = DataAnalysisPresenter.newInstance();
        presenter.register(this);
        // The presenter is registered with this view before start(), and the click listeners are
        // attached only after start() returns.
        presenter.start();
        initListeners();

    }

    private void initListeners() {
        mToolbar.setOnLeftImgClickListener(this::onBackClicked);
        mToolbar.setOnRightTxtClickListener(this::openDetail);
        // The right text is tinted with the primary colour, and its click opens the detail screen.
        mToolbar.getRightTextView().setTextColor(getResources().getColor(R.color.base_colorPrimary));
        mBaBarView.setOnClickListener(this::onBarViewClicked);
    }

    private void onBarViewClicked(View view) {
        showYearWindow();
    }

    /**
     * A null date is ignored. Otherwise the four-digit year labels the chart and is passed to the
     * presenter, whose answer comes back in showYearStatistics.
     */
    private void onYearPicked(Date date) {
        if (null != date) {
            String format = "yyyy";
            String year = CalendarUtils.format(date, format);
            mBaBarView.setYear(year+"年");
            presenter.loadYear(year);
        }
    }

    private void showYearWindow() {
        // The window is created on the first chart tap with the current year and today's date
        // preselected, then reused on later taps.
        if (yearWindow == null) {
            int year = Integer.parseInt(CalendarUtils.format(new Date(),"yyyy"));
            yearWindow = new DateYearWindow(this,year);
            yearWindow.setSelectedDate(new Date());
            yearWindow.setOnDateSelectListener(this::onYearPicked);
        }

        yearWindow.showAtLocation(getWindow().getDecorView(), GravityCompat.END,0,0);
    }

    private void openDetail(View view) {
        Intent intent = new Intent(this,AnalysisDetailActivity.class);
        // The extra holds whatever yearStatistics is at tap time, which is null if no result has
        // arrived yet; it goes in through putExtra's Serializable or Parcelable overload.
        intent.putExtra("yearStatisticsResp",yearStatistics);
        startActivity(intent);
    }

    /**
     * Reads only the this-month and last-month fields of the response, and needs yearStatistics to
     * be non-null; showYearStatistics calls it after its null check.
     */
    private void showMonthSummary(){
        ViewUtils.setText("¥" + CommonUitls.formatAmount(yearStatistics.getThisMonthBillAmount()), mTvMonthOrderAmount);
        ViewUtils.setText("¥" + CommonUitls.formatAmount(yearStatistics.getThisMonthRejectBillAmount()), mTvMonthRefundAmount);
        ViewUtils.setText("¥" + CommonUitls.formatAmount(yearStatistics.getLastMonthBillAmount()), mTvLastMonthOrderAmount);
        ViewUtils.setText("¥" + CommonUitls.formatAmount(yearStatistics.getLastMonthRejectBillAmount()), mTvLastMonthRefundAmount);

        ViewUtils.setTextWithUnit(yearStatistics.getThisMonthBillNum(),"单" , mTvMonthOrderNum);
        ViewUtils.setTextWithUnit(yearStatistics.getThisMonthRejectBillNum(),"单" , mTvMonthRefundNum);
        ViewUtils.setTextWithUnit(yearStatistics.getLastMonthBillNum(),"单" , mTvLastMonthOrderNum);
        ViewUtils.setTextWithUnit(yearStatistics.getLastMonthRejectBillNum(),"单" , mTvLastMonthRefundNum);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void showYearStatistics(YearStatisticsResp yearStatistics) {
        boolean isYearChanged = false;
        // The flag is true whenever a non-null response was stored before this call. Because a
        // null result is stored too, the first non-null result after a null one counts as a first
        // load again.
        if (this.yearStatistics!=null){
            isYearChanged = true;
        }
        this.yearStatistics = yearStatistics;
        // A null result hides the whole content layout and leaves the old values in the hidden
        // views.
        if (this.yearStatistics==null){
            findViewById(R.id.content_layout).setVisibility(View.GONE);
            return;
        }else {
            findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        }
        // The monthly summary is only filled on the first load, not when another year is picked
        if (!isYearChanged){
            showMonthSummary();
        }
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<BarEntry> barEntries2 = new ArrayList<>();
        String[] amounts = yearStatistics.getYearMonthBillAmounts().split(",");
        String[] nums = yearStatistics.getYearMonthBillNums().split(",");
        String[] amounts2 = yearStatistics.getYearMonthRejectBillAmounts().split(",");
        String[] nums2 = yearStatistics.getYearMonthRejectBillNums().split(",");
        // One pair of bars is added per entry of the order-amount list: x is the index, y is the
        // parsed amount, and the count string is attached as entry data. For example, amounts
        // "10.5,0" with nums "3,0" give (0, 10.5, "3") and (1, 0, "0"). The other three lists need
        // at least as many entries, and a non-numeric amount throws NumberFormatException.
        for (int i=0;i<amounts.length;i++){
            barEntries.add(new BarEntry(i,Float.parseFloat(amounts[i]),nums[i]));
            barEntries2.add(new BarEntry(i,Float.parseFloat(amounts2[i]),nums2[i]));
        }
        mBaBarView.setChartData(barEntries,barEntries2);
        // The two panels below the chart receive the whole response rather than split-out values.
        mBaOdrPayView.setData(yearStatistics);
        mBaOdrSourceView.setData(yearStatistics);
    }

    @Override
    public void onPause() {
        super.onPause();
        MoveViewJob.getInstance(null, 0.0F, 0.0F, null, null);
    }
}
