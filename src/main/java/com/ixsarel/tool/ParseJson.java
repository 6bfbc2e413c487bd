/*
 * Converts JSON text into bean objects with Gson. Two methods map a single JSON object, and three
 * map a top-level JSON array into a LinkedList. Every method returns null when parsing throws.
 * Gson also returns null for empty input, so callers must check for null.
 */
package com.ixsarel.tool;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsarel.bean.ListBean;
import com.ixsarel.bean.List_dataBean;
import com.ixsarel.bean.List_handbookBean;
import com.ixsarel.bean.NewCountBean;
import com.ixsarel.bean.SearchBean;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class ParseJson {

	public static ListBean parseListBean(String jsonData) {

		ListBean listBean = null;

		try {
			Gson gson = new Gson();
			// JSON whose shape does not match ListBean throws JsonSyntaxException, which the catch
			// turns into a null result.
			listBean = gson.fromJson(jsonData, ListBean.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return listBean;
	}

	public static SearchBean parseSearchBean(String jsonData) {

		SearchBean searchBean = null;

		try {
			Gson gson = new Gson();
			searchBean = gson.fromJson(jsonData, SearchBean.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return searchBean;
	}

	public static LinkedList<List_handbookBean> parseList_handbookBean(
			String jsonData) {

		LinkedList<List_handbookBean> list_handbookList = null;

		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the element type, which a class literal would
			// lose. Without it Gson would fill the list with generic maps instead of
			// List_handbookBean objects.
			Type type = new TypeToken<LinkedList<List_handbookBean>>() {
			}.getType();
			list_handbookList = gson.fromJson(jsonData, type);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list_handbookList;
	}

	public static LinkedList<List_dataBean> parseList_dataBean(String jsonData) {

		LinkedList<List_dataBean> list_dataList = null;

		try {
			Gson gson = new Gson();
			Type type = new TypeToken<LinkedList<List_dataBean>>() {
			}.getType();
			list_dataList = gson.fromJson(jsonData, type);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list_dataList;
	}
	
	public static LinkedList<NewCountBean> parseNewCountBean(String jsonData) {

		LinkedList<NewCountBean> newCountsList = null;

		try {
			Gson gson = new Gson();
			Type type = new TypeToken<LinkedList<NewCountBean>>() {
			}.getType();
			newCountsList = gson.fromJson(jsonData, type);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return newCountsList;
	}

}
