/*
 * Chainable Lombok data holder for an info category: its id, name, parent id and a list of child
 * category beans.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * description：信息分类
 */
@Data
@Accessors(chain = true)
public class InfoTypesBean implements Serializable{
    private Long id;
    private String name;
    private Long parentId;
    private List<ChildInfoTypeBean> childInfoType;
}
