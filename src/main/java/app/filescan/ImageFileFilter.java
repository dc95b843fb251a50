/*
 * Accepts existing directories and any existing file whose lowercased name ends with one of the
 * list_image extensions.
 */
package app.filescan;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

import java.io.File;
import java.io.FileFilter;

public class ImageFileFilter implements FileFilter{
	public String extension = null;
	/**
	 * Loaded at field initialisation, so ApplicationInit.appContext must already be set.
	 */
	public String[] imageExtensions = ApplicationInit.appContext.getResources().getStringArray(R.array.list_image);
	public ImageFileFilter(int imageTypeIndex, int sizeIndex, String content){
		// Index 0 leaves extension null. Any other index must lie within the array, or an
		// ArrayIndexOutOfBoundsException is thrown.
		if(imageTypeIndex != 0){
			extension = imageExtensions[imageTypeIndex];
		}
	}
	@Override
	public boolean accept(File pathName) {
		if(pathName != null && pathName.exists()){
			String name = pathName.getName().toLowerCase();
			if(!pathName.isDirectory()){
				for(String image : imageExtensions){
					if(name.endsWith(image)){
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
