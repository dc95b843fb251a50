/*
 * Catalog link and title plus one chapter's name, index, id, action link and update remark.
 */
package com.tormelin.netprotocol.data;

public class DetailCatalogDto {
	public String catalogTitle;
	public String catalogUrl;	
	public String chapterName;
	public long chapterIndex;
	public String actionUrl;
	public String updateRemark;
	public long chapterId;
}
