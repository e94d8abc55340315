package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates getters, setters, equals and hashCode; chained accessors make each setter
 * return this, so calls can be strung together.
 */
@Data
@Accessors(chain = true)
public class PostInfosBean implements Serializable {
    private Long id;//详请信息id
    private Long postId;//帖子id
    /**
     * Primitive int fields default to 0 when unset, while the Long fields stay null.
     */
    private int rowId;//详情图文id
    private String content;//内容
    private String refurl;//外链
    private String style;//风格
    private int level;//对齐方式
    private int type;//节点类型
    private int parentRowId;//父节点id
    private String creationTime;//创建时间
    private String modificationTime;//最后修改时间
    private Long creatorId;//创建人ID
    private Long modifierId;//最后修改人ID
}
