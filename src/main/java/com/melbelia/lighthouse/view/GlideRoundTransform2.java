package com.melbelia.lighthouse.view;

import android.content.Context;

/**
 * Rounded corners for photo tiles (radius 10), drawn as GlideRoundTransform draws them, under a
 * cache key of its own.
 */
public class GlideRoundTransform2 extends GlideRoundTransform {

    public GlideRoundTransform2(Context context, int dp) {
        // Callers pass the radius; this class fixes no value.
        super(context, dp);
    }
}
