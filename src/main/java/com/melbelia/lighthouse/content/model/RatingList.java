/*
 * Holds five separately named string lists with chained Lombok setters; each list stays null until
 * it is set.
 */
package com.melbelia.lighthouse.content.model;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 标题里的刮号内容
 */
@Data
@Accessors(chain = true)
public class RatingList {

    private List<String> ratingList01;
    private List<String> ratingList02;
    private List<String> ratingList03;
    private List<String> ratingList04;
    private List<String> ratingList05;
}
