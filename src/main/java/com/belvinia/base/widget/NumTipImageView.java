package com.belvinia.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Icon with a red count badge at its top right (e.g. the number of goods in the cart). The badge
 * is hidden for 0 and shows "99+" above 99.
 */
public class NumTipImageView extends AppCompatImageView {
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTipNum;

    public NumTipImageView(Context context) {
        this(context, null);
    }

    public NumTipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumTipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBadgePaint.setColor(0xFFF5222D);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTipNum(int num) {
        mTipNum = num;
        invalidate();
    }

    public int getTipNum() {
        return mTipNum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTipNum <= 0) {
            return;
        }
        String text = mTipNum > 99 ? "99+" : String.valueOf(mTipNum);
        float density = getResources().getDisplayMetrics().density;
        float radius = Math.max(7 * density, (mTextPaint.measureText(text) + 6 * density) / 2);
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, mBadgePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
