/*
 * Serializable wrapper around a list of LiveListBean entries, with Lombok accessors and chainable
 * setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class LiveBean  implements Serializable {

    private List<LiveListBean> list;

}
