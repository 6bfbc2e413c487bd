package com.ixsarel.bean;

import java.io.Serializable;

public class SearchBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Search_DataBean data;

	public Search_DataBean getData() {
		return data;
	}

	public void setData(Search_DataBean data) {
		this.data = data;
	}
}
