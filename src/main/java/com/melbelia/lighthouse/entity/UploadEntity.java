/*
 * Describes an upload by name, context and type, with an error flag; Lombok generates getters and
 * chainable setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UploadEntity implements Serializable {

    private String name;
    private String context;
    private String type;
    private boolean error;

}
