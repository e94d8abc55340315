/*
 * Serializable aggregate joining a doctor's id, name and avatar with lists of DoctorAdviseBean,
 * DoctorRepliesBean and plain strings; Lombok generates accessors, chained setters, equals,
 * hashCode and toString.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode
@Accessors(chain = true)
@ToString
public class DoctorInfoBean implements Serializable {

    private Long id;
    private String name;
    private String avatarUrl;
    /**
     * The generated equals and hashCode walk these nested lists, so comparing two instances
     * compares each contained bean in turn.
     */
    private List<DoctorAdviseBean> doctorAdvise;
    private List<DoctorRepliesBean> doctorReplies;
    private List<String> needs;

}
