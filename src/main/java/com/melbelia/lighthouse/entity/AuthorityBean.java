/*
 * Wraps a list of authoritative Q&A entries with a boolean flag, using chained Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 文件名: AuthorityBean
 * 类描述：权威问答
 */


@Data
@Accessors(chain = true)
public class AuthorityBean implements Serializable {

    /**
     * Lombok generates the accessors isMore() and setMore() for this flag.
     */
    private boolean more;
    private List<AuthorityQADTOSBean> authorityQADTOS;
}
