/*
 * Holds one content item for display: author details, counters, the viewer's relation to it
 * (followed, liked, collected, own) and, when it is a share, a second block describing the source
 * content. Lombok generates accessors, equals, hashCode and toString, and setters return the
 * object so calls chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class AtMesEntity implements Serializable {

    private Long id;
    private int contentType;
    private String title;
    private String description;
    private Long userId;
    private String nickName;
    private String avatarUrl;
    private String videoUrl;
    private List<String> picUrls;
    /**
     * Lombok drops the is prefix on primitive booleans, so the accessors are isFollow() and
     * setFollow(); the other is-named flags follow the same rule.
     */
    private boolean isFollow;  //是否已关注
    private boolean isPrivate; //是否仅自己可见
    private boolean isCollect; //是否收藏
    private Long collectId;    //收藏id

    private String date;
    private int visitNum; //浏览量
    private int likeNum;
    private int commentNum;
    private int shareNum;
    private boolean isShare;

    //当内容为分享时对应的id
    private Long sharedId;

    private int shareContentType;    //分享内容类型
    private Long sourceId;  //分享来源内容id
    private int sourceContentType;  //分享来源内容类型
    private String sourceTitle;     //分享来源内容标题
    private boolean sourceIsMe;     //被分享内容是否属于当前用户
    private Long sourceUserId;      //被分享内容用户id
    private String sourceNickName;  //被分享人昵称
    private List<String> sourcePicUrls; //被分享内容图片链接
    private String sourceVideoUrl;      //被分享内容视频链接

    private boolean onTop; //是否置顶
    private boolean isLike; //是否点赞过
    private boolean isMe; //内容是否属于当前用户的
    private int levelType;
}
