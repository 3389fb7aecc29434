/*
 * Chart marker that fills three labels from the highlighted bar entry (the month from its x value,
 * the formatted y amount, and the text of the entry's attached data object), then draws itself
 * above the touched point.
 */
package com.belvinia.dinggoubao.app.store.report.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.belvinia.dinggoubao.R;
import com.pelvatix.supplychain.util_java.CommonUitls;

public class PayAmountMarkerView extends MarkerView {

    private TextView txtTime;
    private TextView txtUnPayAmount;
    private TextView txtReceiveAmount;

    public PayAmountMarkerView(Context context) {
        super(context, R.layout.view_pay_amount_markview);

        txtTime = findViewById(R.id.txt_time);
        txtUnPayAmount = findViewById(R.id.txt_unPayAmount);
        txtReceiveAmount = findViewById(R.id.txt_receiveAmount);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Entries that are not bar entries leave the labels as they were, but super still runs so
        // the marker is measured and laid out again.
        if (e != null && e instanceof BarEntry) {
            // Month i's group of bars spans x i to i + 1 (BaBarView.setChartData), so January is 1.
            txtTime.setText(CommonUitls.toDecimal((int) e.getX() + 1).toString() + "月份");
            txtUnPayAmount.setText(CommonUitls.formatAmount(e.getY()));
            txtReceiveAmount.setText(e.getData().toString());
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker up by its own height so that its bottom edge rests on the highlighted
        // point. The height is the one measured in refreshContent.
        return new MPPointF(0, -getHeight());
    }

    @Override
    public MPPointF getOffsetRight() {
        // Applies the same upward shift plus a full-width shift to the left, so the marker's right
        // edge, not its left edge, meets the point.
        return new MPPointF(-getWidth(), -getHeight());
    }
}
