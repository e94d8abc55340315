/*
 * Carries one medical record entry with its summary, interpretation text, tabular data rows and
 * attached file references, as a serializable bean. Lombok supplies getters, equals, hashCode and
 * toString, and each explicit setter returns this for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class RecordNewBean implements Serializable {


    /**
     * id : 2
     * name : 检验报告
     * summary : 无
     * interpretation : abc待睡枕有人偶有全
     * dataTable : []
     * cateType : 1
     * date : 2019-11-15 08:00:00
     * files : []
     */

    private Long id;
    private String name;
    private String summary;
    private String interpretation;
    /**
     * Rows are DataTableNewBean objects; the sample shows the list can be empty.
     */
    private List<DataTableNewBean> dataTable;
    /**
     * Boxed Integer, unlike the int cateType in RecordListDTOBean, so an absent category stays
     * null rather than 0.
     */
    private Integer cateType;
    /**
     * Kept as text in the sample's year-month-day hour:minute:second form; nothing here parses it.
     */
    private String date;
    private List<String> files;

    public RecordNewBean setCateType(Integer cateType) {
        this.cateType = cateType;
        return this;
    }

    public RecordNewBean setDataTable(List<DataTableNewBean> dataTable) {
        this.dataTable = dataTable;
        return this;
    }

    public RecordNewBean setDate(String date) {
        this.date = date;
        return this;
    }

    public RecordNewBean setFiles(List<String> files) {
        this.files = files;
        return this;
    }

    public RecordNewBean setId(Long id) {
        this.id = id;
        return this;
    }

    public RecordNewBean setInterpretation(String interpretation) {
        this.interpretation = interpretation;
        return this;
    }

    public RecordNewBean setName(String name) {
        this.name = name;
        return this;
    }

    public RecordNewBean setSummary(String summary) {
        this.summary = summary;
        return this;
    }
}
