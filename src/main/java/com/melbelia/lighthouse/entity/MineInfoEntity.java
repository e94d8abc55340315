/*
 * Serializable holder for one user's profile, counts and disease selection, whose Lombok setters
 * return this so calls can be chained.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MineInfoEntity implements Serializable {

    private Long id;
    private String nickName;
    private String avatarUrl;
    private String intro;
    private int followNum;
    private int fansNum;
    private String phoneNo;
    private String gender;
    private Long userId;
    /**
     * As a primitive boolean this defaults to false, and Lombok names its getter
     * isHaveSelectDisease.
     */
    private boolean haveSelectDisease;
    private Long diseaseId;
    private String diseaseName;
    private int levelType;
}
