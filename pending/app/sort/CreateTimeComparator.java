/*
 * Orders Files by the modification time that BookShelfHelper reports, or BookShelfItems by
 * createTime, newest first, and breaks ties with PinyinComparator on the names; mixed or other
 * types compare as equal.
 */
package app.sort;

import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfItem;

import storage.PathUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件修改时间比较器
 */
public class CreateTimeComparator implements ResettableComparator<Object>  {

	/**
	 * Each instance builds its own PinyinComparator, which reads its weight table when
	 * constructed.
	 */
	public PinyinComparator nameComparator = new PinyinComparator();

	public CreateTimeComparator() {
		this(PathUtils.getDefaultPath());
	}
	
	public CreateTimeComparator(File[] files){
		
	}
	
	public CreateTimeComparator(ArrayList<File> files){
		
	}
	
	public CreateTimeComparator(String path){
		
	}
	
	@Override
	public int compare(Object lhs, Object rhs) 
	{	
		if (lhs == null || rhs == null)
			throw new IllegalArgumentException("The file of one is null");
		
		// The flag marks any matched pair, whether Files or BookShelfItems, so the second check
		// runs only when the first did not match.
		boolean isFileType = false;
		long lhsTime = 0;
		long rhsTime = 0;
		
		//文件
		if ( (lhs instanceof File) && (rhs instanceof File) )
		{
			isFileType = true;
		}
		
		if (isFileType) {
			// Both operands must be File here, so the casts cannot fail.
			lhsTime = BookShelfHelper.getFileModifiedTime(null, (File) lhs);
			rhsTime = BookShelfHelper.getFileModifiedTime(null, (File) rhs);
		}
		
		//书架数据
		if (!isFileType && (lhs instanceof BookShelfItem) && (rhs instanceof BookShelfItem)
				) {
			isFileType = true;
			lhsTime = ((BookShelfItem)lhs).createTime;
			rhsTime = ((BookShelfItem)rhs).createTime;
		}
		
		// Example: a File against a BookShelfItem returns 0 here.
		if (!isFileType) 
			return 0;
		
		//比较最后修改时间
		if (lhsTime < rhsTime)
			return 1;
		else if (lhsTime > rhsTime)
			return -1;
		else //如果时间相同，则比较名字
			return nameComparator.compare(lhs, rhs);
	}

	@Override
	public void reset() {
		
	}
}
