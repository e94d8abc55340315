/*
 * Holds an id, nick name, summary and user id, with Lombok-made chained setters and value
 * equality.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ContentDTOSBean implements Serializable {

    private Long id;
    private String nickName;
    private String summary;
    private Long userId;


}
