/*
 * Serializable bean with an id, user name and content, filled through chainable Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class YinEntity implements Serializable {

    private Long id;
    private String userName;
    private String content;
}
