package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GroupsListBean implements Serializable {
    private Long id;
    private String name;
    private String avatarUrl;
    private boolean isJoin;
    private int members;
}
