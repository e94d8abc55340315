/*
 * Carries one detail-list entry: a title and content plus the author's id, nickname, avatar,
 * hospital and title, with Lombok accessors and chained setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class AuthoritativeAQDetaiLlistEntity implements Serializable {
    private Long id;
    private String title;
    private String content;
    private Long userId;
    private String nickName;
    private String avatarUrl;
    private String hospitalName;
    private String userTitle;
}
