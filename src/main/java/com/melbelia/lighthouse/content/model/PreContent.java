/*
 * Three boolean flags, all false by default; chained Lombok setters return this.
 */
package com.melbelia.lighthouse.content.model;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 标记内容
 */
@Data
@Accessors(chain = true)
public class PreContent {

    private boolean head;
    private boolean emptyLine;
    private boolean ignore;
}
