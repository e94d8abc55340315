/*
 * onDraw paints three layers with one reused Paint: the background ring, the progress arc over it,
 * and the centred percentage text. Each setter stores its value and calls invalidate to trigger a
 * redraw.
 */
package com.melbelia.lighthouse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress out of 100: a grey ring, an arc in the progress colour starting at the top and
 * running clockwise, and the percentage in the centre.
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;
    /**
     * Colour of the background ring. It is fixed and has no setter.
     */
    private static final int CRICLE_COLOR = 0xFFEEEEEE;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Stroke width of 5 dp. The radius is reduced by half of it so the stroke stays inside the
     * view.
     */
    private final float mRoundWidth;
    private int mCricleProgressColor = 0xFFFFAB00;
    private int mTextColor = 0xFFFFAB00;
    private float mTextSize;
    /**
     * Not clamped to 0–100. A value of 100 or more draws the full ring, and the text shows the
     * value as given.
     */
    private int mProgress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRoundWidth = 5 * density;
        mTextSize = 16 * density;
    }

    public void setCricleProgressColor(int color) {
        mCricleProgressColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    /** Size in px. */
    public void setTextSize(float textSize) {
        mTextSize = textSize;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius comes from the shorter side; for example, a 200 × 160 px view with a 10 px
        // stroke gives 80 − 5 = 75.
        float radius = Math.min(cx, cy) - mRoundWidth / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(CRICLE_COLOR);
        canvas.drawCircle(cx, cy, radius, mPaint);

        mPaint.setColor(mCricleProgressColor);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at −90°, the top, and sweeps 3.6° per percent; for example, 25 gives 90°, a
        // quarter ring ending at the right.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent + descent moves the baseline down
        // until the glyphs sit centred vertically.
        canvas.drawText(mProgress + "%", cx, cy - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
