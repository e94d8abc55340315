/*
 * Draws a switch whose thumb position, mProgress, runs from 0 (off) to 1 (on), either set at once
 * or slid by a ValueAnimator. The checked flag and the listener call change immediately, while the
 * thumb may still be sliding. Taps reach it through performClick, which toggles with animation
 * when effects are enabled.
 */
package com.melbelia.lighthouse.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb; a tap toggles it. Every change of the
 * checked state, by tap or by setChecked/toggle, is reported to the OnCheckedChangeListener.
 */
public class SwitchButton extends View {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private boolean mChecked;
    private boolean mShadowEffect = true;
    private boolean mEnableEffect = true;
    // 滑块位置，0 为关，1 为开
    private float mProgress;
    /**
     * The running slide, if any. setChecked cancels it before starting another, so two animators
     * never write mProgress at once.
     */
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Programmatic set jumps straight to the end position, with no animation.
        setChecked(checked, false);
    }

    public void toggle() {
        toggle(false);
    }

    /** immediately: switch without the sliding animation. */
    public void toggle(boolean immediately) {
        setChecked(!mChecked, !immediately && mEnableEffect);
    }

    public void setShadowEffect(boolean shadowEffect) {
        mShadowEffect = shadowEffect;
        invalidate();
    }

    /** false: state changes are never animated. */
    public void setEnableEffect(boolean enableEffect) {
        mEnableEffect = enableEffect;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    private void setChecked(boolean checked, boolean animate) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (animate) {
            // Starts from the current mProgress, so reversing mid-slide continues from where the
            // thumb is.
            mAnimator = ValueAnimator.ofFloat(mProgress, target).setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mProgress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mProgress = target;
            invalidate();
        }
        // The listener fires only on a real change. Setting the same state again only moves the
        // thumb to its end position.
        if (mChecked != checked) {
            mChecked = checked;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public boolean performClick() {
        // super.performClick then runs any OnClickListener, after the state has already flipped.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 50×30 dp; resolveSize lets an exact size or a smaller limit from the parent
        // win.
        setMeasuredDimension(resolveSize((int) (50 * mDensity), widthMeasureSpec),
                resolveSize((int) (30 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = 2 * mDensity;
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        // 轨道：开为橙色，关为灰色，滑动时两色按位置混合
        mPaint.clearShadowLayer();
        mPaint.setColor((Integer) EVALUATOR.evaluate(mProgress, 0xFFE5E5E5, 0xFFFFAB00));
        // Half the height as corner radius gives round ends. The shadow was cleared first because
        // the paint still carries the thumb's shadow from the previous draw.
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        float radius = h / 2 - inset;
        // The centre runs from h/2 to w − h/2. With w 100, h 60 and progress 0.5, it sits at left
        // + 30 + 20 = left + 50.
        float cx = mRect.left + h / 2 + (w - h) * mProgress;
        if (mShadowEffect) {
            // Blur and offset scale with density, like the 2 dp inset between thumb and track
            // edge.
            mPaint.setShadowLayer(inset, 0, inset / 2, 0x40000000);
        }
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, mRect.centerY(), radius, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
