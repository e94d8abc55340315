/*
 * Holds a record's id, name and date string for lists. Each setter is chained and returns this,
 * and Lombok generates the getters, equals, hashCode and toString.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RecordsBean implements Serializable {
    /**
     * id : 4
     * date : 2017-06-18 10:02:31
     */

    private Long id;
    private String date;
    private String name;

    public RecordsBean setDate(String date) {
        this.date = date;
        return this;
    }

    public RecordsBean setId(Long id) {
        this.id = id;
        return this;
    }

    public RecordsBean setName(String name) {
        this.name = name;
        return this;
    }
}
