/*
 * Flat disease entry with id, name and an alphabet string, without the nested types that
 * DiseasesBean carries.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class DiseasesListBean implements Serializable {

    private Long id;
    private String diseaseName;
    private String alphabet;

}
