/*
 * Serializable search result holding one bean per kind (authority, post, doctor, user, group,
 * topic); fields left unset stay null.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SearchResultAllBean implements Serializable {
    private AuthorityBean authority;
    private PostBean post;
    private DoctorBean doctor;
    private UserBean user;
    private GroupBean group;
    private TopicBean topic;
}
