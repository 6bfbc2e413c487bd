/*
 * Holds a linked list of List_dataBean entries under the property name data.
 */
package com.ixsarel.bean;

import java.util.LinkedList;

public class ListBean {
	private LinkedList<List_dataBean> data;

	public LinkedList<List_dataBean> getData() {
		return data;
	}

	public void setData(LinkedList<List_dataBean> data) {
		this.data = data;
	}	
}
