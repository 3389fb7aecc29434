// Stand-in for MPAndroidChart (com.github.mikephil.charting): bar data sets, their bar width and grouping.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData extends ChartData<IBarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /**
     * Lays the i-th entries of all sets side by side as group i: groups are
     * groupSpace + sets * (barWidth + barSpace) wide and start at fromX; each bar sits
     * barSpace / 2 inside its slot. Moves the entries' x.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int sets = mDataSets.size();
        float slot = mBarWidth + barSpace;
        float groupWidth = groupSpace + sets * slot;
        int groups = 0;
        for (IBarDataSet set : mDataSets) {
            groups = Math.max(groups, set.getEntryCount());
        }
        for (int g = 0; g < groups; g++) {
            float start = fromX + g * groupWidth + groupSpace / 2f;
            for (int s = 0; s < sets; s++) {
                IBarDataSet set = mDataSets.get(s);
                if (g < set.getEntryCount()) {
                    set.getEntryForIndex(g).setX(start + s * slot + slot / 2f);
                }
            }
        }
        notifyDataChanged();
    }
}
