/*
 * Carries two privacy options, an int code for who may view the user's follows and a
 * recommendation flag, with Lombok chained setters returning this.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PrivacySettingsEntity implements Serializable {

    private int whoCanViewMyFollows;
    private boolean enableRecommendation;

    public int getWhoCanViewMyFollows() {
        return whoCanViewMyFollows;
    }

    public boolean isEnableRecommendation() {
        return enableRecommendation;
    }

}
