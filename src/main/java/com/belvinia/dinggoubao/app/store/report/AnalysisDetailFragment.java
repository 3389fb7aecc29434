/*
 * Shows one tab of the yearly statistics: annual order and refund totals at the top, and below
 * them a list of per-month figures limited to a quarter or the whole year by the status argument.
 * The activity calls bindData with each new YearStatisticsResp. If the view isn't built yet, the
 * object is only stored, and initViews shows it once inflation and binding are done. bindData
 * fills the header views, then loadMonthData splits the comma-separated monthly strings into list
 * rows. onDestroyView drops the view references, so a later bindData again only stores the data.
 */
package com.belvinia.dinggoubao.app.store.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvinia.base.ui.BaseFragment;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.MonthStatistics;
import com.belvinia.dinggoubao.bean.YearStatisticsResp;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class AnalysisDetailFragment extends BaseFragment{
    private Unbinder unbinder;
    @BindView(R.id.refresh_list_view)
    RecyclerView mRvMonthList;
    @BindView(R.id.year_order_num)
    TextView mTvYearOrderNum;
    @BindView(R.id.year_order_amount)
    TextView mTvYearOrderAmount;
    @BindView(R.id.year_refund_num)
    TextView mTvYearRefundNum;
    @BindView(R.id.year_refund_amount)
    TextView mTvYearRefundAmount;
    @BindView(R.id.title_order)
    TextView mTvTitleOrder;
    @BindView(R.id.title_refund)
    TextView mTvTitleRefund;
    private MonthListAdapter monthAdapter;
    private View rootView;
    private YearStatisticsResp yearStatistics;
    /**
     * monthStart is inclusive and monthEnd exclusive; both are zero-based indexes into the monthly
     * arrays, and loadMonthData sets them afresh on each call.
     */
    private int monthStart = 0;
    private int monthEnd = 12;
    private String status = "";
    /**
     * The status travels in the arguments bundle under "status" and is read back in initViews, so
     * it is kept when the system recreates the fragment from its arguments.
     */
    public static AnalysisDetailFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status",status);
        AnalysisDetailFragment fragment = new AnalysisDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_analysis_details,container,false);

        unbinder = ButterKnife.bind(this, rootView);
        // status has to be read before the stored data is bound below, because loadMonthData
        // chooses its months from it.
        status = getArguments().getString("status");
        initMonthList();
        // Data that came before this view existed is shown now.
        if (yearStatistics != null) {
            bindData(yearStatistics);
        }
        return rootView;
    }

    private void initMonthList() {
        monthAdapter = new MonthListAdapter(R.layout.item_report_month);
        mRvMonthList.setLayoutManager(new LinearLayoutManager(getContext()));
        LineItemDecoration divider = new LineItemDecoration(8.0F);
        mRvMonthList.addItemDecoration(divider);
        monthAdapter.bindToRecyclerView(mRvMonthList);
        monthAdapter.setEmptyView(R.layout.base_view_empty);
    }

    /**
     * Before initViews the data is only kept, for initViews to show. A null result hides the
     * content and leaves the earlier values in the hidden views.
     */
    public void bindData(YearStatisticsResp yearStatistics) {
        this.yearStatistics = yearStatistics;
        // rootView is null before initViews and again after onDestroyView; in both cases the data
        // stays in the field for the next initViews.
        if (rootView == null) {
            return;
        }
        if (this.yearStatistics==null){
            rootView.findViewById(R.id.content_layout).setVisibility(View.GONE);
            return;
        }else {
            rootView.findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        }
        // Each header title puts the response's year before a fixed label. Counts get the order
        // unit appended, and amounts get a currency sign before CommonUitls' formatted value.
        mTvTitleOrder.setText(yearStatistics.getYear()+"年度订货累计");
        mTvTitleRefund.setText(yearStatistics.getYear()+"年度退货累计");
        ViewUtils.setTextWithUnit(yearStatistics.getYearBillNum(),"单", mTvYearOrderNum);
        ViewUtils.setTextWithUnit(yearStatistics.getYearRejectBillNum(),"单", mTvYearRefundNum);
        ViewUtils.setText("¥" + CommonUitls.formatAmount(yearStatistics.getYearBillAmount()), mTvYearOrderAmount);
        ViewUtils.setText("¥" + CommonUitls.formatAmount(yearStatistics.getYearRejectBillAmount()), mTvYearRefundAmount);
        loadMonthData();

    }

    // Picks the months of the selected quarter, or the whole year when no quarter is set
    private void loadMonthData() {

        // For status "3" the range is [6, 9), so the seventh to ninth entries (indexes 6, 7 and 8)
        // are listed. Any other status, including the empty string, gives [0, 12).
        if ("1".equals(status)){
            monthStart = 0;
            monthEnd = 3;
        }else if ("2".equals(status)){
            monthStart = 3;
            monthEnd = 6;
        }else if ("3".equals(status)){
            monthStart = 6;
            monthEnd = 9;
        }else if ("4".equals(status)){
            monthStart = 9;
            monthEnd = 12;
        }else {
            monthStart = 0;
            monthEnd = 12;
        }
        // The five strings are parallel comma-separated lists read at the same index, so each
        // needs at least monthEnd entries; a shorter one throws ArrayIndexOutOfBoundsException in
        // the loop. Values are stored as text, without parsing.
        String[] nums = yearStatistics.getYearMonthBillNums().split(",");
        String[] amounts = yearStatistics.getYearMonthBillAmounts().split(",");
        String[] refundNums = yearStatistics.getYearMonthRejectBillNums().split(",");
        String[] refundAmounts = yearStatistics.getYearMonthRejectBillAmounts().split(",");
        String[] months = yearStatistics.getYearMonths().split(",");
        List<MonthStatistics> data = new ArrayList<>();
        for (int i=monthStart;i<monthEnd;i++){
            MonthStatistics statistics = new MonthStatistics();
            statistics.setMonth(months[i]);
            statistics.setOrderNum(nums[i]);
            statistics.setOrderAmount(amounts[i]);
            statistics.setRefundNum(refundNums[i]);
            statistics.setRefundAmount(refundAmounts[i]);
            data.add(statistics);
        }
        monthAdapter.replaceData(data);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields. Clearing rootView as well makes later bindData calls
        // only store their data until initViews builds a new view.
        unbinder.unbind();
        rootView = null;
    }
}
