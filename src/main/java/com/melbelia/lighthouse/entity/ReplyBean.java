/*
 * Serializable data holder whose Lombok-generated accessors, equals, hashCode and toString come
 * from @Data; setters return this for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ReplyBean implements Serializable {
    private Long commentId;

    private String nickName;
    private Long userId;

    private String avatarUrl;

    private String beNickName;
    private Long beUserId;


    private String beAvatarUrl;
    private String content;
    private String date;
    private int likeNum;
    private int commentNum;




    private String title;
    /**
     * Lombok strips the "is" prefix here, so the accessors are isLike() and setLike(...).
     */
    private boolean isLike;

    private int roleId;
    private int beRoleId;

    private Long parentCommentId;
    private int firstNodeId;
}
