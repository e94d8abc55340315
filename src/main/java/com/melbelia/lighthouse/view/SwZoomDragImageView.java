/*
 * Shows a drawable through an image matrix that starts fitted and centred in the padded content
 * box, then posts pinch scaling and one-finger drags onto that same matrix. Each new drawable or
 * changed frame refits it and so discards any zoom. After every gesture step fixTranslation pulls
 * the image back, so it stays centred or keeps the view covered. A touch sequence with no drag and
 * no zoom ends in performClick.
 */
package com.melbelia.lighthouse.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * ImageView for full-size pictures: the image starts fitted and centred, two fingers zoom it (up
 * to four times the fitted size), one finger drags it. A tap without drag or zoom is a click.
 */
public class SwZoomDragImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final int mTouchSlop;
    /**
     * Scale at which the whole drawable fits the content box; fitCenter sets it, and onScale's
     * clamp is relative to it.
     */
    private float mBaseScale = 1f;
    private float mLastX, mLastY;
    /**
     * Set by a drag past the touch slop or by any scale step. ACTION_DOWN clears it, and ACTION_UP
     * clicks only while it is still false.
     */
    private boolean mMoved;

    public SwZoomDragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.getValues(mValues);
                float scale = mValues[Matrix.MSCALE_X];
                // 缩放限制在适配大小到其四倍之间
                float factor = Math.max(mBaseScale / scale,
                        Math.min(detector.getScaleFactor(), mBaseScale * MAX_SCALE / scale));
                // Scaling about the focus keeps the point between the fingers still. Example:
                // mBaseScale 0.5, current scale 1.8, pinch 1.5 gives a factor of 2.0 / 1.8 ≈ 1.11,
                // ending at the 2.0 cap.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Zooming out can open a gap at an edge, so the translation is corrected at once.
                fixTranslation();
                mMoved = true;
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Refits only on a real frame change, since a refit also throws away the user's zoom and
        // pan.
        if (changed) {
            fitCenter();
        }
        return changed;
    }

    private float contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void fitCenter() {
        Drawable d = getDrawable();
        // mMatrix is still null while the ImageView constructor sets an XML src
        if (mMatrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            // Before the first layout, or for a drawable with no intrinsic size, there is nothing
            // to fit yet.
            return;
        }
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // The smaller ratio makes both sides fit. A 2000×1000 image in a 1000×1000 box gets 0.5
        // and is moved down by (1000 − 500) / 2 = 250.
        mBaseScale = Math.min(contentWidth() / dw, contentHeight() / dh);
        mMatrix.setScale(mBaseScale, mBaseScale);
        mMatrix.postTranslate((contentWidth() - dw * mBaseScale) / 2, (contentHeight() - dh * mBaseScale) / 2);
        setImageMatrix(mMatrix);
    }

    /** Centres the image on an axis where it is smaller than the view, else keeps the view covered. */
    private void fixTranslation() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(rect);
            mMatrix.postTranslate(offset(rect.left, rect.right, contentWidth()), offset(rect.top, rect.bottom, contentHeight()));
        }
        setImageMatrix(mMatrix);
    }

    /**
     * Returns the shift along one axis. If the image fits, it is centred: size 1000, start 100,
     * end 700 gives 200 − 100 = 100. Otherwise a gap at either edge is closed: start −200, end 900
     * gives 1000 − 900 = 100.
     */
    private static float offset(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mMoved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起一指后以剩下的手指继续拖动
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float dx = event.getX() - mLastX, dy = event.getY() - mLastY;
                    // A drag starts only once the finger leaves the touch slop. mLastX stays at
                    // the down point until then, so the first step moves the image the whole
                    // distance travelled.
                    if (mMoved || Math.hypot(dx, dy) > mTouchSlop) {
                        mMoved = true;
                        mMatrix.postTranslate(dx, dy);
                        fixTranslation();
                        mLastX = event.getX();
                        mLastY = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    performClick();
                }
                break;
        }
        return true;
    }
}
