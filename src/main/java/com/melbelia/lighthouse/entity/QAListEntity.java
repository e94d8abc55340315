/*
 * Serializable data holder for one question-and-answer list item, carrying the question, content,
 * author details, a picture URL and attached special topics.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates accessors, equals, hashCode and toString; chained setters return this.
 */
@Data
@Accessors(chain = true)
public class QAListEntity implements Serializable{
    private Long id;
    private String question;
    private String content;
    private Long userId;
    private String nickName;
    private String avatarUrl;
    private String hospitalName;
    private String userTitle;
    private String picUrl;
    private List<SpecialTopicBean> specialTopics;
    //内容类型
    private Integer contentType;
    //是否原创
    private boolean isOriginal;
}
