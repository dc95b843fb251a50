/*
 * Plain holder for a shelf grouping, with a list of BookInfo items, a path, a label and a count.
 * Accessors are unchecked. Nothing ties count to the size of items, so callers set each field
 * separately.
 */
package app.model;

import parser.ndb.layer.BookInfo;

import java.util.List;

public class ShelfEntry {
	
	public List<BookInfo> items;
	
	public String path;
	
	public String label;
	
	public int count;
	
	public String getLabel(){
		return label;
	}
	
	public List<BookInfo> getItems(){
		return items;
	}
	
	public String getPath() {
		return path;
	}
	
	public int getCount() {
		return count;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public void setItems(List<BookInfo> items) {
		this.items = items;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
}
