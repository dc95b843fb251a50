/*
 * Represents one row of the file browser, either a file or a folder. The path constructor reads
 * size, modification time and a type label from disk when the path is a regular file, and the
 * name-only constructor derives just the label. The list adapters read these fields and set index
 * and selection directly. getSizeLabel counts filtered children for folders or formats the byte
 * size for files, then caches the text.
 */
package app.filebrowser;

import android.content.Context;
import android.text.TextUtils;

import app.data.AppUtils;
import app.filescan.SearchFileFilter;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

import java.io.File;
import java.io.FileFilter;

/**
 * 类BookFile用于表示文件浏览中显示的条目
 */
public class BookFile{

	/**
	 * Every instance uses this for countChildren; because it is static and not final, reassigning
	 * it changes counting everywhere.
	 */
	public static FileFilter BOOK_FILTER = new SearchFileFilter(0, 0, null);


	public String path;
	public String name;
	public String typeLabel = null;
	public int index = -1;	// 在列表中的索引位置
	public boolean selected = false;		// 是否被选中
	public boolean hasFile = false;	// 是文件，还是文件夹
	public long lastModified = 0;
	public long size = 0;
	public String sizeLabel = null;
	public boolean imported = false;

	public BookFile(String name, String path)
	{
		this.name = name;
		this.path = path;
		
		if(this.path != null)
		{
			try
			{
				File file = new File(this.path);
				if(file.isFile())
				{
					hasFile = true;
					lastModified = file.lastModified();
					size = file.length(); // in bytes
					// The label is everything after the last dot, upper-cased: "a.txt" gives
					// "TXT". A name with no dot gives the whole name, since lastIndexOf returns -1
					// and substring(0) is used.
					int index = name.lastIndexOf('.');
					String type = name.substring(index + 1).toUpperCase();
					if (type.equals("NDL"))
					{
						this.typeLabel = ApplicationInit.appContext.getString(R.string.book_type_on_line); 
					}
					else
					{
						this.typeLabel = type;
					}
				}
			}catch(Exception ex){
			}
		}
	}
	
	public String getPath()
	{
		return path;
	}
	
	// 文件夹中符合过滤条件的子文件数目
	public final int countChildren(File file)
	{
      File[] files = file.listFiles(BOOK_FILTER);
      return files == null ? 0 : files.length;
	}
	
	public long getLastModified()
	{
		return lastModified;
	}
	
	public long getSize()
	{
		return size;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getSizeLabel(Context context) {
		// Only a non-empty label counts as cached, so the "" returned for a missing file or null
		// context is recomputed on the next call.
		if (!TextUtils.isEmpty(sizeLabel)) {// 该文件已经计算过大小的就不再计算
			return sizeLabel;
		}

		File file = new File(this.path);
		if (context == null || !file.exists()) {
			return "";
		}

		// 配置文件夹显示文件数目与文件显示文件大小两种情况
		if (file.isDirectory()) {
			int count = countChildren(file);
			sizeLabel = count + context.getString(R.string.file_count);
		} else {
			sizeLabel = AppUtils.formatFileSize(file.length());
		}

		return sizeLabel;
	}

	public String getNameWithoutExtension()
	{
		try {
			File file = new File(path);
			if (file.isFile()) {
				hasFile = true;
				// A file name with no dot makes substring(0, -1) throw; the catch absorbs it and
				// the full name is returned instead.
				int index = name.lastIndexOf('.');
				return name.substring(0, index);
			}
		} catch (Exception ex) {
    }
		
		return name;
	}
	
	public String getTypeLabel()
	{
		return typeLabel;
	}
	
	public boolean isFile()
	{
		return hasFile;
	}
	
	public boolean isSelected()
	{
		return this.selected;
	}
	
	public void setPath(String path)
	{
		this.path = path;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
	
	public void setTypeLabel(String name)
	{
		this.typeLabel = name;
	}

	/**
	 * No path is stored, so hasFile stays false, size and time stay zero, and getSizeLabel cannot
	 * build a File from this object.
	 */
	public BookFile(String name) {
		this.name = name;

		int index = name.lastIndexOf('.');
		String type = name.substring(index + 1).toUpperCase();
		if (type.equals("NDL")) {
			this.typeLabel = ApplicationInit.appContext
					.getString(R.string.book_type_on_line);
		} else {
			this.typeLabel = type;
		}
	}
}
