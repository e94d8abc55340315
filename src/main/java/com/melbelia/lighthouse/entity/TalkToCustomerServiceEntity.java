/*
 * Serializable bean of one message content and its int content type, with chained Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TalkToCustomerServiceEntity implements Serializable {

    private String content;
    private int contentType;
}
