/*
 * Serializable data holder with two sets of user fields, shared content and counts; Lombok
 * generates chainable accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ReplysBean implements Serializable {

    private Long id;

    private String nickName1;
    private Long userId1;

    private String avatarUrl1;

    private String nickName2;
    private Long userId2;



    private String avatarUrl2;
    /**
     * Typed as Object, so any value fits and callers must cast.
     */
    private Object content;
    private String date;
    private int likeNum;
    private int commentNum;

    private boolean isLike;

    private int levelType1;
    private int levelType2;


    private Long id2;
}
