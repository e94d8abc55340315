/*
 * Holds one expert's detail data; Lombok generates accessors, and chained setters return this so
 * calls can be strung together.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 专家详情
 */
@Data
@Accessors(chain = true)
public class ExpertsEntity implements Serializable {

    private Long id;
    private String name;
    private String avatarUrl;
    private String intro;
    /**
     * The generated setter stores the list reference it is passed.
     */
    private List<String> diseaseTagList;
    private String title;
    private String hospital;
    private String department;
}
