/*
 * Search-result study item with a title, short title, author and a primitive int type that reads 0
 * until set.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 搜索结果中的学术内容
 */
@Data
@Accessors(chain = true)
public class SearchResultStudyEntity implements Serializable {
    private String title;
    private String shortTitle;
    private String author;
    /**
     * 0、2 为文章，其余为视频
     */
    private int type;
}
