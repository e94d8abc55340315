/*
 * Holds one user's id, nickname and avatar URL; Lombok generates getters, setters that return the
 * object, equals, hashCode and toString.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UserDTOSBean implements Serializable {
    private Long userId;
    private String nickName;
    private String avatarUrl;
}
