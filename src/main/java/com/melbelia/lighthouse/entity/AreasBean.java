/*
 * Region entry with a code and a display name; @Data generates equals and hashCode over both
 * fields.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 地区（省、市、区），code 为地区编码
 */
@Data
@Accessors(chain = true)
public class AreasBean implements Serializable {
    private String code;
    private String name;
}
