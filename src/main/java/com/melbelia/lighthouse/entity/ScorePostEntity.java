/*
 * Rating a user posts on content; Lombok adds chained setters.
 */
package com.melbelia.lighthouse.entity;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class ScorePostEntity {
    private Long contentId;//评价内容id
    private Integer userId;//评价人
    /**
     * Primitive: unset reads 0, not null.
     */
    private int score;//星级
    private Integer contentType;//评价类型
    private String remark;//评价具体内容
}
