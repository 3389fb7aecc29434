package com.belvinia.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Level meter for speech input: a row of bars whose height follows the microphone volume
 * (setVolume, 0 to 30 as the recogniser reports it). setMinLevel keeps a floor under the bars,
 * e.g. 1 while the talk button is held and 0 after release.
 */
public class VoiceView extends View {
    private static final int MAX_VOLUME = 30;
    private static final int BAR_COUNT = 9;
    /** Bar height shares of the level, highest in the middle. */
    private static final float[] SHAPE = {0.35f, 0.5f, 0.7f, 0.85f, 1f, 0.85f, 0.7f, 0.5f, 0.35f};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mVolume;
    private int mMinLevel;

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(0xFF3A8EF6);
    }

    public void setVolume(int volume) {
        mVolume = Math.max(0, Math.min(MAX_VOLUME, volume));
        invalidate();
    }

    public void setMinLevel(int minLevel) {
        mMinLevel = minLevel;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        mPaint.setAlpha(isEnabled() ? 255 : 96);
        float slot = width / (float) BAR_COUNT;
        float barWidth = slot * 0.5f;
        float level = Math.max(mVolume, mMinLevel) / (float) MAX_VOLUME;
        float minHeight = barWidth;
        float centerY = getPaddingTop() + height / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            float barHeight = Math.max(minHeight, height * level * SHAPE[i]);
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
            canvas.drawRoundRect(left, centerY - barHeight / 2, left + barWidth, centerY + barHeight / 2,
                    barWidth / 2, barWidth / 2, mPaint);
        }
    }
}
