package com.zenvitra.entity;

/** 消息-考勤实体
 */

public class PointBean{
	public int icon;//图
	public String text;//文字
	public int count;//数量
}
