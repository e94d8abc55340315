/*
 * Holds the summary of one expert as it appears in a page of ExpertsListEntity; Lombok generates
 * accessors and chained setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ExpertsListListBean implements Serializable {

    private Long id;
    private String name;
    private String avatarUrl;
    private String description;
    private String title;
    private String hospDepartmentName;
    private String goodat;
    private String hospital;
    private Long userId;
    /**
     * A boxed Boolean, so it may be null as well as true or false.
     */
    private Boolean isInterrOpen;
}
