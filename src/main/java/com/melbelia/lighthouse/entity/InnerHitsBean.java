/*
 * Empty serializable Lombok data class; with no fields, its generated equals treats any two
 * instances as equal.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class InnerHitsBean implements Serializable{
}
