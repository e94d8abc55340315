/*
 * Holds one list entry's title, summary, cover URL and flags together with a doctor's name, unit,
 * title, avatar and user id; Lombok generates getters and chainable setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TrialListEntity implements Serializable {

    private Long id;
    private String title;
    private String summary;
    /**
     * Lombok drops the is prefix on boolean fields, so the accessors are isOriginal() and
     * setOriginal().
     */
    private boolean isOriginal;
    private int contentType;
    private String coverUrl;
    private boolean isHot;
    private String doctorName;
    private String doctorUnit;
    private String doctorTitle;
    private String avatarUrl;
    private Long userId;
}
