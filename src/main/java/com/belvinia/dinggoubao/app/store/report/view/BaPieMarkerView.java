/*
 * Pops up a box above a tapped pie slice showing the text stored as the slice entry's data.
 * refreshContent sets the text before the marker is drawn, and the offsets lift the box above the
 * touch point.
 */
package com.belvinia.dinggoubao.app.store.report.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.belvinia.dinggoubao.R;

public class BaPieMarkerView extends MarkerView {

    private TextView contentView;

    public BaPieMarkerView(Context context) {
        super(context, R.layout.item_ba_pie_marker_view);
        contentView = (TextView) findViewById(R.id.txt_content);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Only pie entries update the text, and their data must be a String or the cast throws.
        // Other entries keep the previous text.
        if (e instanceof PieEntry) {
            contentView.setText((String) e.getData());
        }
        // The super call comes after setText so that the marker is measured with the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moving up by the full height puts the box's bottom-left corner on the touched point.
        return new MPPointF(0, -getHeight());
    }

    @Override
    public MPPointF getOffsetRight() {
        // Also moves the box left by its full width, so its bottom-right corner sits on the point.
        return new MPPointF(-getWidth(), -getHeight());
    }
}
