/*
 * Serializable bean pairing an id with a file URL, with chainable accessors generated by Lombok.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BaseInfoItemDTOBean implements Serializable {

    private Long id;
    private String fileUrl;

}
