/*
 * Holds common result fields: type, merchant status, signature data, a head, and a flag for
 * refreshing the index page that starts as false.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

public class ResultRes implements Serializable{
	
	private static final long serialVersionUID = -7078234929324454852L;
	
	public String type;
	public int merStatus;//int型	
	public String signature;
	public String signContent;
	public Head head;
	/**判断是否要刷新首页*/
	public boolean refreshIndex = false;
	
}
