/*
 * Serializable data holder for one doctor record; Lombok generates accessors, chaining setters,
 * equals, hashCode and toString.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class MyDoctorsBean implements Serializable {
	private Long id;
	private String name;//姓名
	private String avatarUrl;//头像

	private String title;

	private String department;//科室
	
	private String hospitalName;//所属医院
	/**
	 * This is a primitive int, so it defaults to 0 when unset.
	 */
	private int score;//评分
	private String date;

}
