/*
 * Holds one content row: its text, link, style, level and type, plus the rowId of a parent row.
 * Lombok supplies private fields, getters, chaining setters, a no-arg constructor, equals/hashCode
 * and toString.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@EqualsAndHashCode
@ToString
@Setter
@Getter
@NoArgsConstructor
@Accessors(chain = true)
public class PostInfoBean implements Serializable {
    int rowId;
    String content;
    String refurl;
    String style;
    int level;
    int type;
    int parentRowId;
}
