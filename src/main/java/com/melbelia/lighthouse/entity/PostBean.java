/*
 * Serializable Lombok bean carrying a more flag and a list of PostsDTOSBean records, with chained
 * setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PostBean implements Serializable {

    /**
     * more : 是否还有更多
     * postsDTOS : 按日期分组的物流记录
     */

    private boolean more;
    private List<PostsDTOSBean> postsDTOS;

}
