/*
 * A horizontal row of star ImageViews for showing and picking a rating. The constructor reads
 * size, count, drawables and a click flag from styled attributes, then builds one star per count.
 * Each star's click handler either forwards to a single external listener, or fills stars up to
 * the tapped one and reports the count with the bound object to the rating listener. setStar
 * repaints stars from a count. The size, count and drawable setters only change fields, so no star
 * is added or resized and drawn stars keep their image until the next setStar.
 */
package com.melbelia.lighthouse.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melbelia.lighthouse.R;

public class RatingBarView extends LinearLayout {
    private boolean mClickable=true;
    private boolean isIndicator;
    private float starImageSize;//图片的大小
    private int starCount;//图片的个数
    private Drawable starFillDrawable;//选择时图片
    private Drawable starEmptyDrawable;//初始时图片
    private int mStarCount;

    /**
     * Does not call the superclass; it only records the flag the star click handler checks, so
     * false stops taps from changing the rating.
     */
    @Override
    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    /**
     * When set, a tap on any star goes only to this listener with the tapped star view, and the
     * built-in rating update and rating callback are skipped.
     */
    public void setOnlyClickListener(OnClickListener onlyClickListener) {
        this.onlyClickListener = onlyClickListener;
    }

    private OnClickListener onlyClickListener;
    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into this styleable array, so indexes 0 to 4 must match the
        // order of its declared attributes; defaults are 20 pixels, 5 stars and true.
        TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
        setOrientation(LinearLayout.HORIZONTAL);

        starImageSize=ta.getDimension(4, 20);
        starCount=ta.getInteger(1, 5);

        starEmptyDrawable=ta.getDrawable(2);
        starFillDrawable=ta.getDrawable(3);
        isIndicator=ta.getBoolean(0,true);
        ta.recycle();

        // The fields read above must be set before this loop, since getStarImageView sizes and
        // paints each new star from them.
        for (int i=0;i<starCount;i++){
            ImageView imageView=getStarImageView(context,attrs);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onlyClickListener!=null){
                        onlyClickListener.onClick(view);
                    }else {
                        if(mClickable&&isIndicator){
                            // The rating is the tapped star's position plus one, e.g. the third
                            // star (index 2) gives 3, which fills stars 0 to 2.
                            mStarCount = indexOfChild(view)+1;
                            setStar(mStarCount,true);
                            if(onRatingListener!=null){
                                onRatingListener.onRating(bindObject,mStarCount);
                            }
                        }
                    }
                }
            });
            addView(imageView);
        }
    }

    private ImageView getStarImageView(Context context, AttributeSet attrs){

        ImageView imageView=new ImageView(context);
        // Square star sized from the rounded dimension, e.g. 20.6 becomes 21 pixels on each side.
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        imageView.setLayoutParams(layoutParams);
        imageView.setPadding(30,0,0,0);
        imageView.setImageDrawable(starEmptyDrawable);
        imageView.setMaxWidth(300);
        imageView.setMaxHeight(100);
        return imageView;
    }

    public void setStar(int star, boolean animator){
        // Clamps to 0..starCount (and to the stars actually built), so calls such as setStar(9)
        // with 5 stars fill all five and negatives clear all.
        int shown=Math.min(starCount,getChildCount());
        if(star>shown){
            star=shown;
        }
        if(star<0){
            star=0;
        }
        // With 5 stars and star 3, this fills children 0 to 2, and the next loop empties 4 then 3.
        for (int i=0;i<star;i++){
            ImageView temp= (ImageView) getChildAt(i);
            temp.setImageDrawable(starFillDrawable);
            if (animator){
                ScaleAnimation animation=new ScaleAnimation(0,0,1,1);
                getChildAt(i).startAnimation(animation);
            }
        }
        // Limited to the stars actually built, since raising starCount by setter after
        // construction adds no children.
        for (int i=shown-1;i>=star;i--){
            ImageView temp= (ImageView) getChildAt(i);
            temp.setImageDrawable(starEmptyDrawable);
        }
    }

    private OnRatingListener onRatingListener;

    /**
     * Returns the count from the last tap only; setStar does not update it, so it stays 0 until a
     * star is clicked.
     */
    public int getStarCount() {
        return mStarCount;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    /**
     * Handed back unchanged as the first argument of onRating, so a listener can tell which item
     * was rated.
     */
    private Object bindObject;
    public void setBindObject(Object object){
        bindObject=object;
    }
    public interface OnRatingListener{
        void onRating(Object bindObject,int position);
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }
}
