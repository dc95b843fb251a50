/*
 * Search filter that combines three optional conditions: a document type chosen by index, a
 * minimum size chosen by index, and a keyword. The constructor turns the indexes into an extension
 * and a byte limit. accept then picks one of four branches, depending on which of extension and
 * keyword are set. Existing directories always pass.
 */
package app.filescan;

import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfDirs;

import java.io.File;
import java.io.FileFilter;

public class SearchFileFilter implements FileFilter{
	public String extension = null;
	public long minSize = 0;
	public String keyword = null;
	public String[] extensions = ApplicationInit.appContext.getResources().getStringArray(R.array.list_file);
	public String[] sizeOptions = ApplicationInit.appContext.getResources().getStringArray(R.array.search_file_size);
	public SearchFileFilter(int documentsIndex, int sizeIndex, String content){
		// Index 0 means any type and leaves extension null. Other indexes pick that list_file
		// entry.
		if(documentsIndex != 0){
			extension = extensions[documentsIndex];
		}
		// The size option string is parsed as a number of bytes. An entry that is not numeric
		// throws NumberFormatException, and sizeIndex must lie within the array.
		this.minSize = Long.valueOf(this.sizeOptions[sizeIndex]);
		if(!TextUtils.isEmpty(content)){
			keyword = content;
		}
	}
	@Override
	public boolean accept(File pathName) {
		if(pathName != null && pathName.exists()){
			String name = pathName.getName().toLowerCase();
			
			if(!pathName.isDirectory()){
				// A limit of 0 turns the size check off. Otherwise, with a limit of 1024, a
				// 1000-byte file is rejected here before any name test.
				if(minSize > 0 && pathName.length() < minSize){
					return false;
				}

				//1.所有文件的指定大小，0为不限制
				if(TextUtils.isEmpty(extension) && TextUtils.isEmpty(keyword)){
					for(String text : extensions){
						if(name.endsWith(text) && pathName.length() >= minSize){
							return true;
						}
					}
					return false;
				}
				//2.按关键字搜索
				if(TextUtils.isEmpty(extension) && !TextUtils.isEmpty(keyword)){
					for(String text : extensions){
						if(name.endsWith(text) && pathName.length() >= minSize){
							String newName = BookShelfDirs.getDisplayName(name);
							if(!TextUtils.isEmpty(newName) && newName.indexOf(keyword.toLowerCase()) >= 0){
								return true;
							}
						}
					}
					return false;
				}
				//3.按指定文件类型
				if(!TextUtils.isEmpty(extension) && TextUtils.isEmpty(keyword)){
					// The name is lowercased, so with extension ".txt" the file "A.TXT" matches.
					return name.endsWith(extension) && pathName.length() >= minSize;
				}
				//4.按指定文件类型和关键字
				else{
					
					// Reached only when both extension and keyword are set.
					String newName = BookShelfDirs.getDisplayName(name);
					return name.endsWith(extension) && pathName.length() >= minSize &&
							!TextUtils.isEmpty(newName) && newName.indexOf(keyword.toLowerCase()) >= 0;
				}

			}
			return true;
		}
		return false;
	}


}
