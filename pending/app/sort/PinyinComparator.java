/*
 * Sorts names so that CJK ideographs in U+4E00–U+9FA5 order by a per-character weight table read
 * from a raw resource, and so that they sort after every other character. Other characters order
 * by lowercase-folded code value. The constructor fills the table once; if loading fails, the
 * table stays null and compare treats every pair as equal. compare pulls a name from matching
 * ZipEntry, File, BookFile or BookShelfItem pairs and passes both names to comparePinyin.
 */
package app.sort;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItem;

import app.filebrowser.BookFile;

import log.LogUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.util.zip.ZipEntry;

public class PinyinComparator implements ResettableComparator<Object> {
	// 汉字拼音排序权重，下标为字符码位减 0x4E00
	public short[] weights;
	/**
	 * 0x9FA5 - 0x4E00 + 1 = 20902, so the table has one slot for each code point in the range
	 * tested below.
	 */
	public static final int PINYIN_COUNT = 20902;
	public static final String TAG = LogUtils.getTag(PinyinComparator.class);
	
	public PinyinComparator()
	{	
		weights = new short[PINYIN_COUNT];		
		
		try (BufferedInputStream is = new BufferedInputStream(ApplicationInit.appContext.getResources().openRawResource(R.raw.pinyin))) {
			DataInputStream dis = new DataInputStream(is);
			try {
				for (int i = 0; i < PINYIN_COUNT; i++)
					weights[i] = dis.readShort();
				is.close();
				dis.close();
			} catch (Throwable throwable) {
				try {
					dis.close();
				} catch (Throwable suppressed) {
					throwable.addSuppressed(suppressed);
				}
				throw throwable;
			}
			dis.close();
		} catch (Exception e) {
			// A null table makes compare return 0 for every pair rather than index a missing
			// array.
			weights = null;
		}
	}
	
	/**
	 * The first differing character decides the order; equal characters are skipped, so only the
	 * shared prefix is scanned.
	 */
	private int comparePinyin(String lhs, String rhs)
	{	
		int lhsLen = lhs.length();
		int rhsLen = rhs.length();
		
		for (int n = 0; n < lhsLen && n < rhsLen; n++)
		{
			char lhsChar = lhs.charAt(n);
			char rhsChar = rhs.charAt(n);	

			if (lhsChar == rhsChar)
				continue;
			
			if ((lhsChar >= 0x4E00 && lhsChar <= 0x9FA5) && (rhsChar >= 0x4E00 && rhsChar <= 0x9FA5))
			{
				if (weights[lhsChar - 0x4E00] > weights[rhsChar - 0x4E00])
					return 1;
				else
					return -1;
			}
			
			//中文和其他字符分开排序
			if (((lhsChar >= 0x4E00 && lhsChar <= 0x9FA5) && !(rhsChar >= 0x4E00 && rhsChar <= 0x9FA5)) ||
				(!(lhsChar >= 0x4E00 && lhsChar <= 0x9FA5) && (rhsChar >= 0x4E00 && rhsChar <= 0x9FA5)))
			{
				// An ideograph against any other character always sorts later, e.g. "a" before
				// "中".
				if (lhsChar >= 0x4E00 && lhsChar <= 0x9FA5)
					return 1;
				else
					return -1;
			}		
				
			// Folds uppercase letters to lowercase before comparing. Example: 'B' vs 'a' becomes 'b' -
			// 'a' = 1. The same letter in two cases ('A' vs 'a') compares by code value, so the uppercase
			// form comes first.
			char lhsFold = (lhsChar >= 65 && lhsChar <= 90) ? (char) (lhsChar + 0x20) : lhsChar;
			char rhsFold = (rhsChar >= 65 && rhsChar <= 90) ? (char) (rhsChar + 0x20) : rhsChar;
			if (lhsFold != rhsFold)
				return lhsFold - rhsFold;

			return lhsChar - rhsChar;
		}

		// One string is a prefix of the other, so the shorter one sorts first: "ab" vs "abc" gives
		// -1.
		return lhsLen - rhsLen;
	}


	@Override
	public int compare(Object lhs, Object rhs) {
		if (weights == null)
			return 0;
		
		String lhsValue;
		String rhsValue;
		
		if ((lhs instanceof ZipEntry) && (rhs instanceof ZipEntry)) {
			lhsValue = ((ZipEntry) lhs).getName();
			rhsValue = ((ZipEntry) rhs).getName();
		} else if ((lhs instanceof File) && (rhs instanceof File)) {
			File lhsFile = (File) lhs;
			File rhsFile = (File) rhs;
			lhsValue = lhsFile.getName();
			rhsValue = rhsFile.getName();
		} else if ((lhs instanceof BookFile) && (rhs instanceof BookFile)) {
			lhsValue = ((BookFile) lhs).getName();
			rhsValue = ((BookFile) rhs).getName();
		} else if ((lhs instanceof BookShelfItem) && (rhs instanceof BookShelfItem)) {
				lhsValue = ((BookShelfItem) lhs).fileName;
				rhsValue = ((BookShelfItem) rhs).fileName;
		} else {
			// Mixed or unlisted types fall back to String.valueOf, so a null argument compares as
			// the text "null".
			lhsValue = String.valueOf(lhs);
			rhsValue = String.valueOf(rhs);
		}
		
		return comparePinyin(lhsValue, rhsValue);
	}

	@Override
	public void reset() {
		
	}

}
