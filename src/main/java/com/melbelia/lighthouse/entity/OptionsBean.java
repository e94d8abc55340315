/*
 * Describes one vote option and its vote count as a chainable Lombok bean.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 投票选项
 */
@Data
@Accessors(chain = true)
public class OptionsBean implements Serializable{

    private int optionId;
    private String option;
    private int voteNum;
    /**
     * Because the field name already starts with "is", Lombok generates isVote() and setVote() for
     * it.
     */
    private boolean isVote;

}
