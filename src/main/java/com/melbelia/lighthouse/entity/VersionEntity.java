/*
 * Serializable bean holding a version string, its description and package URL, with chainable
 * Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class VersionEntity implements Serializable {

    private Integer id;
    private String version;
    private String description;
    private String packageUrl;
}
