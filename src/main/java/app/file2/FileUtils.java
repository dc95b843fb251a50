/*
 * Two file helpers: filterFiles keeps the files a FileFilter accepts, optionally stopping at the
 * first match, and finishDownload moves a downloaded file from its ".temp" name to its final path.
 */
package app.file2;

import android.text.TextUtils;

import com.tormelin.download.DownloadData;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class FileUtils {

	/**
	 * 在文件列表中用文件过滤器过滤文件，返回通过过滤器的文件列表。
	 *
	 * @param files
	 *            要过滤的文件列表。
	 * @param fileFilter
	 *            文件过滤条件。
	 * @param checkAll
	 *            是否全部检测，true：检测文件列表中的全部文件；false：检测到一个通过过滤器的文件，返回此结果。
	 * @return 返回符合文件过滤条件的文件列表。
	 */
	public static ArrayList<File> filterFiles(ArrayList<File> files, FileFilter fileFilter, boolean checkAll) {
		// Holds the accepted files despite its name; it is returned empty when the filter or list
		// is null or the list has no entries.
		ArrayList<File> errors = new ArrayList<File>();

		if (fileFilter == null || files == null || files.isEmpty())
			return errors;

		for (int i = 0, size = files.size(); i < size; i++) {
			File file = files.get(i);
			if (fileFilter.accept(file)) {
				errors.add(file);
				// With checkAll false the loop ends at the first accepted file, so the result
				// holds at most one entry.
				if (!checkAll)
					break;
			}
		}

		return errors;
	}

	public static void finishDownload(DownloadData value, String type) {
		if (value == null)
			return;

		// The rename below runs whether or not this .ndb check matches.
		if (!TextUtils.isEmpty(value.getPath()) && (value.getPath().toLowerCase().endsWith(".ndb")
				|| (!TextUtils.isEmpty(type) && type.toLowerCase().equals(".ndb")))) {
			value.getType();
			String strPath = value.getPath();
			if(!strPath.toLowerCase().endsWith(".ndb")) {
				strPath += type;
			}
			File tempFile = new File(strPath);
			if (tempFile.exists()) {
				tempFile.isFile();
			}
		}

		// 将下载完成的 .temp 文件重命名为目标文件
		File oldFile = new File(value.getPath());
		// The finished data sits at the path plus ".temp"; renameTo moves it onto the bare path.
		File newFile = new File(value.getPath() + ".temp");

		newFile.renameTo(oldFile);
	}
}
