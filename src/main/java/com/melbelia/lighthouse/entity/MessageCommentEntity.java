/*
 * Serializable Lombok bean for one message or comment entry with chained setters, carrying sender,
 * doctor and source ids, display text and a list of content items.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@Accessors(chain = true)
public class MessageCommentEntity implements Serializable {

    private Long sendUserId;
    /**
     * Typed as Object, so any value type can be stored here.
     */
    private Object likeType;
    private Long sourceId;
    private Long id;
    private int picTextInfoStatus;
    private Long doctorId;
    private String nickName;
    private String avatar;
    private String sendDate;
    private String myName;
    private String title;
    private String content;
    private String msgType;
    private String status;
    private List<ContentDTOSBean> contentDTOS;

}
