/*
 * Pairs a row's holder object with its view; Lombok generates chained accessors for both.
 */
package com.melbelia.lighthouse.content.adapter;

import android.view.View;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HolderMeta {

    private Object holder;

    private View view;

}
