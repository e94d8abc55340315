package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 社区操作（关注、拉黑、删除等）返回的 data；调用方只看 code 和 msg，不读其中字段。
 */
@Data
@Accessors(chain = true)
public class ArticleDetailEntity implements Serializable {
}
