/*
 * Describes one row of a medical record list, pairing category and display codes with a single
 * string value whose meaning depends on those codes. Lombok generates getters, equals, hashCode
 * and toString, and each explicit setter returns this so values can be set in one chained
 * expression.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RecordListDTOBean implements Serializable {
    /**
     * id : 6
     * orderNo : 6
     * fileUrl : /icon/red_pack.png
     * cateType : 1
     * reportType : 检验报告信息
     * displayType : 2
     * typeName : 孕周
     * if(displayType=2){value为image}
     * if(displayType=1){value为text}
     * if(displayType=3&& cateType=1){value为pdf}
     * indicator : 1200
     * value : image
     * avatarUrl : 1,2,3
     * lasted : false
     */

    private Long id;
    private Long orderNo;
    private String fileUrl;
    private int cateType;
    private String reportType;
    /**
     * Primitive int, so an unset code reads as 0, which matches none of the cases listed above for
     * value.
     */
    private int displayType;
    private String typeName;
    private String indicator;
    /**
     * Always a String, whatever displayType says; a consumer picks text, image or pdf handling
     * from displayType and cateType together.
     */
    private String value;

    /**
     * The sample shows several ids joined by commas in this one string, so readers must split it
     * themselves.
     */
    private String avatarUrl;
    private String title;
    private String name;
    /**
     * Lombok names the getter isLasted(); the setter below keeps the setLasted name.
     */
    private boolean lasted;

    public RecordListDTOBean setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public RecordListDTOBean setCateType(int cateType) {
        this.cateType = cateType;
        return this;
    }

    public RecordListDTOBean setDisplayType(int displayType) {
        this.displayType = displayType;
        return this;
    }

    public RecordListDTOBean setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

    public RecordListDTOBean setId(Long id) {
        this.id = id;
        return this;
    }

    public RecordListDTOBean setIndicator(String indicator) {
        this.indicator = indicator;
        return this;
    }

    public RecordListDTOBean setLasted(boolean lasted) {
        this.lasted = lasted;
        return this;
    }

    public RecordListDTOBean setName(String name) {
        this.name = name;
        return this;
    }

    public RecordListDTOBean setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public RecordListDTOBean setReportType(String reportType) {
        this.reportType = reportType;
        return this;
    }

    public RecordListDTOBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public RecordListDTOBean setTypeName(String typeName) {
        this.typeName = typeName;
        return this;
    }

    public RecordListDTOBean setValue(String value) {
        this.value = value;
        return this;
    }
}
