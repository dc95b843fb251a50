/*
 * Accepts files for a directory scan. Existing directories always pass. A file passes only when
 * its absolute path is not in the excluded set and its lowercased name ends with one of the
 * list_file extensions.
 */
package app.filescan;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

import java.io.File;
import java.io.FileFilter;
import java.util.HashSet;

public class ExcludingFileFilter implements FileFilter {

	public String[] extensions = null;
	public HashSet<String> excludedPaths = null;

	public ExcludingFileFilter() {
		// Reads ApplicationInit.appContext, so the context must be set before construction.
		extensions = ApplicationInit.appContext.getResources().getStringArray(R.array.list_file);
	}
	
	public void setExcludedPaths(HashSet<String> excludedPaths) {
		if (this.excludedPaths != excludedPaths) {
			this.excludedPaths = excludedPaths;
		}
	}
	
	@Override
	public boolean accept(File pathName) {
		if(pathName != null && pathName.exists()){
			if(!pathName.isDirectory()) {
				// A null set excludes nothing. Paths must be absolute to match.
				if(excludedPaths != null && excludedPaths.contains(pathName.getAbsolutePath())) {
					return false;
				}
			
				String name = pathName.getName().toLowerCase();
				
				// Names are lowercased first, so only lowercase extension entries can match.
				for(String extension : extensions){
					if(name.endsWith(extension)) {
						return true;
					}
				}
				return false;
			}
			return true;
		}
		return false;
	}


}
