/*
 * Serializable holder for a result count, kept as a String, and a linked list of
 * Search_Data_listBean entries, exposed through plain getters and setters.
 */
package com.ixsarel.bean;

import java.io.Serializable;
import java.util.LinkedList;

public class Search_DataBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String count;
	private LinkedList<Search_Data_listBean> list;
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public LinkedList<Search_Data_listBean> getList() {
		return list;
	}
	public void setList(LinkedList<Search_Data_listBean> list) {
		this.list = list;
	}		
}
