/*
 * Accepts existing directories, and files that have a list_file extension and whose BookShelfDirs
 * display name contains the keyword, ignoring the keyword's case.
 */
package app.filescan;

import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfDirs;

import java.io.File;
import java.io.FileFilter;

public class KeywordFileFilter implements FileFilter{
	public String keyword;
	public String[] extensions = ApplicationInit.appContext.getResources().getStringArray(R.array.list_file);
	public KeywordFileFilter(String mContent){
		// A null or empty keyword is rejected here, so accept can call keyword.toLowerCase()
		// without a null check.
		if(TextUtils.isEmpty(mContent)){
			throw new IllegalArgumentException("the 'content' is null or empty");
		}
		this.keyword = mContent;
	}
	@Override
	public boolean accept(File pathName) {
		if(pathName != null && pathName.exists()){
			String name = pathName.getName().toLowerCase();
			if(!pathName.isDirectory()){
				for(String extension : extensions){
					if(name.endsWith(extension)) {	
						// The name passed in is already lowercased, and the keyword is lowercased
						// too, so the substring test ignores case. If no extension matches, or no
						// display name contains the keyword, the method returns false.
						String newName = BookShelfDirs.getDisplayName(name);
						if(!TextUtils.isEmpty(newName) && newName.indexOf(keyword.toLowerCase()) >= 0){
							return true;
						}
					}
				}
				return false;
			}
			return true;
		}
		return false;
	}


}
