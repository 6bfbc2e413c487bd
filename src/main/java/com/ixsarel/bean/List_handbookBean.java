package com.ixsarel.bean;

public class List_handbookBean {
}
