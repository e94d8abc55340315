/*
 * Carries a consultation submission: an order number, a list of questions, a free-text description
 * and a list of file strings. It has chaining setters plus Lombok-generated getters, equals,
 * hashCode and toString.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@ToString
@Accessors(chain = true)
public class ConsultationSubmitInfoEntity implements Serializable {
    private Long orderNo;
    private List<String> questions;
    private String description;
    private List<String> files;

    public ConsultationSubmitInfoEntity setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up in
     * this object; setFiles works the same way.
     */
    public ConsultationSubmitInfoEntity setQuestions(List<String> questions) {
        this.questions = questions;
        return this;
    }

    public ConsultationSubmitInfoEntity setDescription(String description) {
        this.description = description;
        return this;
    }

    public ConsultationSubmitInfoEntity setFiles(List<String> files) {
        this.files = files;
        return this;
    }
}
