/*
 * Lombok data class carrying an id, title, cover URL and type number; setters return this for
 * chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class DietListSpecialBean implements Serializable {

    private Long id;
    private String title;
    private String coverUrl;
    private int infoTypeId;

}
