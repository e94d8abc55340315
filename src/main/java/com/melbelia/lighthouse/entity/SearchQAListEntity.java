/*
 * Serializable class with no fields or methods.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

public class SearchQAListEntity implements Serializable {
}
