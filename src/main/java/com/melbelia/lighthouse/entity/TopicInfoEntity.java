/*
 * Describes one topic's profile and its two counters as plain data with Lombok accessors and
 * chainable setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class TopicInfoEntity implements Serializable {

    /**
     * id : 123
     * topic : 无名指
     * intro : 1111的观感简单几分58
     * isOfficial : false
     * visitNum : 111
     * commentNum : 0
     * avatarUrl :
     */

    private Long id;
    private String topic;
    private String intro;
    /**
     * Lombok strips the is prefix, so the accessors are isOfficial() and setOfficial().
     */
    private boolean isOfficial;
    private int visitNum;
    private int commentNum;
    private String avatarUrl;

}
