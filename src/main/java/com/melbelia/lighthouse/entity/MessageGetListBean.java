/*
 * Serializable Lombok bean for one row of a message list; its chained setters return this.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@Accessors(chain = true)
public class MessageGetListBean implements Serializable {
    private Long id;
    private String content;
    private String sendDate;
    /**
     * Being an int, an unset count reads as 0.
     */
    private int noReadNum;
    private String createDate;
    private String msgType;
}
