package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ClinicalTrialDetailBean implements Serializable {
    /**
     * id : 1
     * title : 标题
     * isCollect : true
     * description : [{"title":"标题1","content":"内容1"},{"title":"标题二","content":"内容二"}]
     * criteria : ["标准条目1","标准条目2"]
     * hospitals : [{"name":"医院1","hospitalDept":"科别1","address":"地址1","applyId":1},{"name":"医院2","hospitalDept":"科别2","address":"地址2","applyId":1}]
     */
    private Long id;
    private String title;
    /**
     * Primitive boolean, so an absent isCollect reads as false.
     */
    private boolean isCollect;
    private List<DescriptionBean> description;
    private List<String> criteria;
    private List<HospitalsBean> hospitals;

    // Boxed getter named after the JSON key; replaces the generated isCollect()
    public Boolean getIsCollect() {
        return isCollect;
    }
}
