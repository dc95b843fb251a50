/*
 * Sorts scanned files into three outcomes: dropped, shown, or kept but hidden. The checks run in a
 * fixed order, so an excluded name wins over a hidden one, and a hidden name wins over the
 * directory and suffix checks. Any existing directory that passes the first two checks is shown,
 * and a file is shown only when its name ends with a listed suffix.
 */
package com.tormelin.bookshelf;

import java.io.File;

import storage.PathUtils;

/**
 * 书架扫描中文件过滤类
 * 排除过滤：扫描文件时，遇见此类数据是直接丢弃不添加到书架
 * 不展示过滤：扫描文件时，遇见此类数据仅不展示
 * 筛选过滤：筛选支持扫描的文件格式
 */
public class BookShelfFileFilter {
	public String[] excludeNames;		//排除过滤文件
	public String[] hiddenNames;		//不展示过滤书籍
	public String[] suffixes;			//指定支持扫描的文件
	
	/**
	 * 扫描文件分支过滤类型
	 */
	public enum BookShelfFilterTypes {
		NoNeed,   			 // 排除不需要
		NeedDisplay,   	 	 // 需要展示
		NoDisplayButInclude  // 不展示但仍包含
	}

	/**
	 * 文件过滤类构造函数
	 * @param excludeNames		过滤文件数组
	 * @param hiddenNames		不展示过滤书籍数组
	 * @param suffixs 			支持扫描的文件格式
	 */
	public BookShelfFileFilter( String[] excludeNames,String[] hiddenNames, String[] suffixs ) {
		this.excludeNames = excludeNames;
		this.hiddenNames  = hiddenNames;
		this.suffixes     = suffixs;
	}
	
	/**
	 * 分支点
	 * @param file 扫描到的书籍
	 * @return 判定结果
	 */
	public BookShelfFilterTypes classify(File file) {
		// Null or missing files are always dropped.
		if (file == null || !file.exists()) {
			return BookShelfFilterTypes.NoNeed;
		} 

		String fileName = file.getName();
		String filePath = file.getParent();

		PathUtils.prepare();

		//1.排除过滤
		int size = excludeNames == null ? 0 : excludeNames.length;
		for (int i = 0; i < size; i++) {
			String excludeName = excludeNames[i];
			if (filePath != null && fileName.equalsIgnoreCase(excludeName)) {
				return BookShelfFilterTypes.NoNeed;
			}else if( fileName.toLowerCase().startsWith( "readme_v" ) && fileName.toLowerCase().endsWith( ".txt" ) ) {
				return BookShelfFilterTypes.NoNeed;
			}
		}

		//2.不展示过滤
		size = hiddenNames == null ? 0 : hiddenNames.length;
		for (int i = 0; i < size; i++) {
			String includeName = hiddenNames[i];
			if (fileName.equalsIgnoreCase(includeName)) {
				return BookShelfFilterTypes.NoDisplayButInclude;
			}
		}

		//3.筛选
		if (file.isDirectory()) {
			return BookShelfFilterTypes.NeedDisplay;
		}
		
		size = suffixes == null ? 0 : suffixes.length;
		for (int i = 0; i < size; i++) {
			String supportSuffix = suffixes[i];
			// Only the file name is lowercased, so suffixes must be given in lower case: Book.TXT
			// matches .txt but never .TXT.
			if (fileName.toLowerCase().endsWith(supportSuffix)) {
				return BookShelfFilterTypes.NeedDisplay;
			}
		}

		return BookShelfFilterTypes.NoNeed;
	}

}
