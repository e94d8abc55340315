/*
 * Serializable Lombok bean with the same id and fileUrl fields as BaseInfoItemDTOBean.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BaseInfoItemDTOBeanX implements Serializable {

    private Long id;
    private String fileUrl;

}
