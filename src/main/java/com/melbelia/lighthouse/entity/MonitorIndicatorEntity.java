/*
 * Serializable bean holding two string lists, common and once, with chained Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MonitorIndicatorEntity implements Serializable{

    private List<String> common;
    private List<String> once;

}
