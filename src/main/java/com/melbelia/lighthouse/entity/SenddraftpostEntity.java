/*
 * Serializable description and cover URL for a draft post, with Lombok setters that return this
 * for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class SenddraftpostEntity implements Serializable {
    private String description;
    private String coverUrl;
}
