/*
 * Lombok-generated data holder whose setters return the object itself, so field assignments can be
 * chained.
 */
package com.melbelia.lighthouse.content.model;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 帖子回复内容
 */
@Data
@Accessors(chain = true)
public class PostMeta {

    private Long id;
    private String content;
    private String title;
    private String atUser;
    private Long atId;
    private Long atUserId;
}
