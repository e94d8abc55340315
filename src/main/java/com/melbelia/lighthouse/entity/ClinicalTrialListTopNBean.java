/*
 * Pairs a total count with a list of ListBean items; chained setters let it be built in one
 * expression.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ClinicalTrialListTopNBean implements Serializable {
    /**
     * total : 1000
     * list : [{"id":1,"status":"状态-招募中/招募结束","title":"标题","registrationNumber":"登记号","hospitalName":"医院名称","hospitalDept":"科别","address":"地址","isCollect":true},{},{}]
     */
    private int total;
    /**
     * Independent of total, since nothing ties the list size to that count.
     */
    private List<ListBean> list;
}
