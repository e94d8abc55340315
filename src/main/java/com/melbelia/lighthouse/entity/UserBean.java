/*
 * Pairs a list of UserDTOSBean entries with a boolean more flag; Lombok generates getters and
 * chainable setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UserBean implements Serializable {
    private boolean more;
    private List<UserDTOSBean> userDTOS;

}
