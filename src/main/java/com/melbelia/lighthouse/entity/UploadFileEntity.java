/*
 * Tracks one file's name, id, URL and integer progress; Lombok generates getters and chainable
 * setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UploadFileEntity implements Serializable {

    private String name;
    private String id;
    private String url;
    private int progress;
    /**
     * Both status flags start false, so a new entry reads as neither succeeded nor failed until a
     * setter changes them.
     */
    private boolean uploadSuccess = false;
    private boolean uploadFail = false;
}
