/*
 * Serializable bean for a titled vote with its option list and end time, whose Lombok setters
 * chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class VoteBean implements Serializable {

    private Long voteId;
    private String title;
    private List<OptionsBean> options;
    private String endTime;

}
