/*
 * Serializable list of group entries plus a more flag; Lombok names that boolean's getter
 * isMore().
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GroupBean implements Serializable {

    private boolean more;
    private List<GroupDTOSBean> groupDTOS;


}
