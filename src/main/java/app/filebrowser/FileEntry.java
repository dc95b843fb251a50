/*
 * Represents a file-browser row used for image browsing. The path constructor records the size and
 * an upper-cased extension when the path is a regular file, and countChildren counts a folder's
 * children accepted by this instance's image filter.
 */
package app.filebrowser;

import app.filescan.ImageFileFilter;

import java.io.File;
import java.io.FileFilter;

/**
 * 类FileEntry用于表示文件浏览中显示的条目
 */
public class FileEntry{
	
	public String extension = null;
	public String name = null;
	public int index = -1;	// 在列表中的索引位置
	public boolean isFile = false;	// 是文件，还是文件夹
	public long size = 0;
	public FileFilter fileFilter = new ImageFileFilter(0, 0, null);
	public String path;
	
	public FileEntry(String name, String path)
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
					isFile = true;
					size = file.length(); // in bytes
					// The extension is the text after the last dot, e.g. "pic.jpg" gives "JPG";
					// with no dot the whole name is used.
					int index = this.name.lastIndexOf('.');
					this.extension = this.name.substring(index + 1).toUpperCase();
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
		if(file == null)
		{
			return 0;
		}
		
		// listFiles returns null when the path is not a readable directory, which counts as 0.
		return file.listFiles(fileFilter) == null ? 0 : file.listFiles(fileFilter).length;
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
	
	public String getNameWithoutExtension()
	{
		try {
			File file = new File(path);
			if (file.isFile()) {
				isFile = true;
				// With no dot, substring(0, -1) throws and the catch falls back to the full name.
				int index = name.lastIndexOf('.');
				return name.substring(0, index);
			}
		} catch (Exception ex) {
    }
		
		return name;
	}
	
	public String getExtension()
	{
		return extension;
	}
	
	public boolean isFile()
	{
		return isFile;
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

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
