package com.melbelia.lighthouse.view;

import android.content.Context;

/**
 * Rounded corners for large avatars (radius 35), drawn as GlideRoundTransform draws them, under a
 * cache key of its own.
 */
public class GlideRoundTransform3 extends GlideRoundTransform {

    public GlideRoundTransform3(Context context, int dp) {
        // Callers pass the radius; this class fixes no value.
        super(context, dp);
    }
}
