/*
 * Small static helpers for pixel conversion, download cache paths and a version label.
 */
package com.tordavan.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import config.BookItem;

import java.io.File;

public class AppUtils {
	
	/**
	 * 将dp值转换为像素值
	 * 
	 * @param dp
	 */
	
	public static int dpToPx(Context context, float dp){
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest, so 3 dp at density 1.5 gives 4.5 + 0.5 =
		// 5 px.
		return (int)(dp * scale + 0.5f);
	}
	/**
	 * 根据文件路径得到下载目录下的本地路径，去掉 .zip / .xzip 后缀
	 * 
	 * @param name
	 */
	public static String resolveCachePath(String name) {
		final int i = name.lastIndexOf(File.separator);
		final int j = name.length();
		// Keeps the separator, so "/x/book.zip" becomes "/book" and is appended to downloadDir; a
		// name without a separator makes substring(-1) throw.
		String localPath = name.substring(i, j);
		if (localPath.endsWith(".zip")) {
			localPath = localPath.replace(".zip", "");
		} else if (localPath.endsWith(".xzip")) {
			localPath = localPath.replace(".xzip", "");
		}
		return AppDirs.downloadDir + localPath;

	}
	
	/**
	 * 返回应用的版本名及版本标记
	 * 
	 * @param ctx
	 */
	public static String getVersionLabel(Context ctx){
		String versionName;
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			versionName = info.versionName + "(" + BookItem.versionTag + ")";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			versionName = "unknow";
		}
		return versionName;
	}
}
