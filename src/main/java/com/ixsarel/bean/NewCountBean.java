package com.ixsarel.bean;

public class NewCountBean {
	private String count;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
