/*
 * Serializable holder for one reply entry listed inside DoctorInfoBean; Lombok generates
 * accessors, chained setters, equals, hashCode and toString.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode
@Accessors(chain = true)
@ToString
public class DoctorRepliesBean implements Serializable {

    private Long id;
    /**
     * A primitive int, so an unset reply type reads 0.
     */
    private int replyType;
    private String content;
    private String fileUrl;
    private String date;

}
