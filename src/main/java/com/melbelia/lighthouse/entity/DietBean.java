/*
 * Plain Lombok data holder whose generated setters return the object itself, so calls chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class DietBean implements Serializable {

	private Long id;
	private String title;
	private String summary;
	private Object reference;
	/**
	 * Lombok drops the is prefix here, giving isOriginal() and setOriginal(); isHot gets the same.
	 */
	private boolean isOriginal;
	private int contentType;
	private String coverUrl;
	private boolean isHot;
	private String doctorName;
	private String doctorUnit;
	private String doctorTitle;
	private String avatarUrl;
	private Object labels;
	private Long userId;


}
