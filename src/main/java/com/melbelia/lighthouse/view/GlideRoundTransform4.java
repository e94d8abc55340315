package com.melbelia.lighthouse.view;

import android.content.Context;

/**
 * Rounded corners for goods pictures (radius 4 or 5), drawn as GlideRoundTransform draws them,
 * under a cache key of its own.
 */
public class GlideRoundTransform4 extends GlideRoundTransform {

    public GlideRoundTransform4(Context context, int dp) {
        // Callers pass the radius; this class fixes no value.
        super(context, dp);
    }
}
