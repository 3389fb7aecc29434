// Stand-in for MPAndroidChart (com.github.mikephil.charting): the job a chart would run to move its view port.
// The stand-in charts scroll by themselves, so a job only holds what it was given.
package com.github.mikephil.charting.jobs;

import android.view.View;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MoveViewJob {
    protected ViewPortHandler viewPortHandler;
    protected float xValue;
    protected float yValue;
    protected Transformer transformer;
    protected View view;

    public static MoveViewJob getInstance(ViewPortHandler viewPortHandler, float xValue, float yValue,
                                          Transformer transformer, View view) {
        MoveViewJob job = new MoveViewJob();
        job.viewPortHandler = viewPortHandler;
        job.xValue = xValue;
        job.yValue = yValue;
        job.transformer = transformer;
        job.view = view;
        return job;
    }
}
