package com.ixsarel.tool;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class Tool {

	/**
	 * 读取assets中的文本(UTF-8)，文件不存在时返回null
	 */
	public static String readAssetsData(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 删除目录下的所有文件
	 */
	public static void deleteFiles(String path) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteFiles(f.getAbsolutePath());
			}
			f.delete();
		}
	}

	/**
	 * 目录下所有文件的大小(kb，不足1kb按1kb计)，目录不存在时为0
	 */
	public static long getDirSize(String path) {
		return (getBytes(new File(path)) + 1023) / 1024;
	}

	private static long getBytes(File file) {
		File[] files = file.listFiles();
		if (files == null) {
			return file.isFile() ? file.length() : 0;
		}
		long size = 0;
		for (File f : files) {
			size += getBytes(f);
		}
		return size;
	}
}
