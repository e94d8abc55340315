/*
 * A question with its answer text, as it appears in search results; Lombok setters chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 搜索结果中的保险问答
 */
@Data
@Accessors(chain = true)
public class DuestionsAndAnswersEntity implements Serializable {
    private String question;
    private String answer;
}
