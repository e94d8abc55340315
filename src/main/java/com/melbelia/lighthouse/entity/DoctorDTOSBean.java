/*
 * Serializable record of a doctor's identity, description and affiliation fields, used as the
 * element type of DoctorBean's list, with Lombok-generated accessors and chained setters.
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
public class DoctorDTOSBean implements Serializable {

    private Long id;
    private String name;
    private String avatarUrl;
    private String intro;
    /**
     * Equality and hashing include this list, and List equality depends on order, so the same tags
     * in another order make two beans unequal.
     */
    private List<String> diseaseTagList;
    private String title;
    private String hospital;
    private String department;

}
