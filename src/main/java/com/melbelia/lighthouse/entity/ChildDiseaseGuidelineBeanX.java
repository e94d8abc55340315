/*
 * Holds one disease guideline node as a mutable, serializable data object. Lombok generates the
 * accessors, equals, hashCode and toString, and chained setters that return the instance. Child
 * nodes hang off childDiseaseGuideline, so a tree is built by nesting lists.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ChildDiseaseGuidelineBeanX implements Serializable {
    /**
     * id : 3
     * name : 测试疾病指南-名称
     * order : 0
     * diseaseId : 1
     * parentId : 1
     * diseaseName : 疾病名称1
     * childDiseaseGuideline : [{"id":2,"name":"子级一-一级目录","order":1,"diseaseGuidelinesId":3,"parentId":3,"diseaseName":null,"childDiseaseGuideline":[{"id":1,"name":"子级一-二级","order":1,"diseaseGuidelinesId":3,"parentId":2,"diseaseName":null,"childDiseaseGuideline":[]},{"id":5,"name":"子级一-五级","order":1,"diseaseGuidelinesId":3,"parentId":2,"diseaseName":null,"childDiseaseGuideline":[]},{"id":6,"name":"子级一-六级","order":1,"diseaseGuidelinesId":3,"parentId":2,"diseaseName":null,"childDiseaseGuideline":[]},{"id":7,"name":"子级一-七级","order":1,"diseaseGuidelinesId":3,"parentId":2,"diseaseName":null,"childDiseaseGuideline":[]}]},{"id":3,"name":"子级二-一级目录","order":2,"diseaseGuidelinesId":3,"parentId":3,"diseaseName":null,"childDiseaseGuideline":[]},{"id":4,"name":"子级三-一级目录","order":3,"diseaseGuidelinesId":3,"parentId":3,"diseaseName":null,"childDiseaseGuideline":[]}]
     */
    private Long id;
    private String diseaseName;
    private String name;
    /**
     * A primitive int, so an unset order reads as 0 rather than null, unlike the Long ids.
     */
    private int order;
    private Long diseaseId;
    private Long parentId;
    /**
     * Children are typed as ChildDiseaseGuidelineBean, not as this class; the list stays null
     * until set.
     */
    private List<ChildDiseaseGuidelineBean> childDiseaseGuideline;
}
