/*
 * Carries a version string, description, package URL and id; Lombok-generated setters return the
 * object so calls can be chained.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UpdateEntity implements Serializable {

    private String version;
    private String description;
    private String packageUrl;
    private long id;
}
