/*
 * Carries one report reading: an id, a name and title, dates kept as plain strings, an image URL,
 * a category colour, a type, a status, a sub-module flag and nested lists of contents, variants,
 * paragraphs, advice and cover files. Lombok's @Data generates getters, setters, equals, hashCode
 * and toString over all these fields.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DataReadingBean implements Serializable {

    /**
     * id
     */
    private Long id;
    /**
     * 名称
     */
    private String name;
    /**
     * 标题
     */
    private String examName;
    /**
     * 检查时间
     */
    private String reportDate;
    /**
     * 创建时间
     */
    private String createdDate;




    /**
     * imageUrl
     */
    private String imageUrl;

    /**
     * 解读类别颜色
     */
    private String interpretation;

    /**
     * 类型
     */
    private String type;

    /**
     * 解读的状态
     */
    private String status;
    /**
     * 是否有子模块
     */
    private Boolean subManual;

    /**
     * 头列表
     */
    private List<ContentsBean> contents;


    /**
     * Variant entries; like every list here it stays null until a setter assigns one.
     */
    private List<VariantsBean> variants;

    /**
     * Paragraph entries; null when never set.
     */
    private List<ParagraphsBean> paragraphs;
      /**
     * 综合意见
     */
    private List<InfoContentsBean> reAdviceInfoList;
    /**
     * reportFileList 是封面
     */
    private List<ReportFileList> reportFileList;
}
