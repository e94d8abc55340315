/*
 * Serializable data holder for two text fields and a list of picture URL strings; Lombok generates
 * getters, equals, hashCode, toString and setters that return this, so setter calls can be
 * chained.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CallBean implements Serializable {
    private String advise;
    private List<String> picUrls;
    private String contract;
}
