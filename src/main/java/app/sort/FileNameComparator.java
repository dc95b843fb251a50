/*
 * Orders file names with their last extension removed. Names made only of digits compare as
 * numbers. Other names compare like the pinyin ordering, with ideographs weighted by a
 * raw-resource table and placed after other characters, but without case folding. The constructor
 * reads the table from the given Context; on failure compare returns 0 for every pair. For
 * BookFile pairs the full path is compared rather than the name.
 */
package app.sort;

import android.content.Context;

import com.tormelin.R;

import app.filebrowser.BookFile;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

public class FileNameComparator implements ResettableComparator<Object> {
	public short[] weights;
	public static final int PINYIN_COUNT = 20902;
	
	public FileNameComparator(Context context)
	{
		weights = new short[PINYIN_COUNT];
		
		try (BufferedInputStream is = new BufferedInputStream(context.getResources().openRawResource(R.raw.pinyin))) {
			DataInputStream dis = new DataInputStream(is);
			try {
				for (int i = 0; i < PINYIN_COUNT; i ++)
					weights[i] = dis.readShort();

				dis.close();
			} catch (Throwable throwable) {
				try {
					dis.close();
				} catch (Throwable suppressed) {
					throwable.addSuppressed(suppressed);
				}

				throw throwable;
			}
		} catch (Exception e) {
			weights = null;
		}
	}
	
	/**
	 * A null name sorts before any non-null one, and two nulls are equal.
	 */
	private int compareNames(String lhs, String rhs ) 
	{
		if ( lhs == null && rhs == null ) 
		{
			return 0;
		}
		else if ( lhs == null && rhs != null ) 
		{
			return -1;
		} 
		else if (lhs != null && rhs == null)
		{
			return 1;
		}


		// Everything from the last dot on is dropped: "a.b.txt" becomes "a.b" and ".hidden"
		// becomes "".
		int pos1 = lhs.lastIndexOf( "." );
		if ( lhs.equals( "" ) == false && pos1 != -1 ) 
		{
			lhs = lhs.substring( 0, pos1 );
		}

		pos1 = rhs.lastIndexOf( "." );
		if ( rhs.equals( "" ) == false && pos1 != -1 ) 
		{
			rhs = rhs.substring( 0, pos1 );
		}
		
		int lhsLength = lhs.length();
		int rhsLength = rhs.length();

		// Digit-only names order by length first, so "9" sorts before "10". Since the pattern also
		// accepts "", an empty name counts as numeric here.
		if (isNumeric(lhs) && isNumeric(rhs)) {
			
			if (lhsLength != rhsLength) {
				return lhsLength - rhsLength;
			}
			
			int len = Math.min( lhsLength, rhsLength );
			for ( int i = 0; i < len; i++) 
			{			
				char lhsChar = lhs.charAt( i );
				char rhsChar = rhs.charAt( i );
				
				// For equal-length digit strings the first differing digit decides: "19" vs "21"
				// gives '1' - '2' = -1. Equal strings reach 0 below.
				if (lhsChar != rhsChar && Character.toUpperCase(lhsChar) != Character.toUpperCase(rhsChar) && 
						Character.toLowerCase(Character.toUpperCase(lhsChar)) != Character.toLowerCase(Character.toUpperCase(rhsChar))) {
					return Character.toLowerCase(Character.toUpperCase(lhsChar)) - Character.toLowerCase(Character.toUpperCase(rhsChar));
				}
			}
			
			return lhsLength - rhsLength;
		}

		for ( int n = 0; n < lhsLength && n < rhsLength; n++)
		{
			char lhsChar = lhs.charAt( n );
			char rhsChar = rhs.charAt( n );	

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
				if (lhsChar >= 0x4E00 && lhsChar <= 0x9FA5)
					return 1;
				else
					return -1;
			}			

			// Non-ideographs compare by raw code value, so 'B' (66) sorts before 'a' (97).
			return lhsChar - rhsChar;
		}

		return lhsLength - rhsLength;
	}
	
	public static boolean isNumeric(String str) { 
		// The pattern is compiled again on every call.
		Pattern pattern = Pattern.compile("[0-9]*"); 
		return pattern.matcher(str).matches();    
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
			lhsValue = ((BookFile) lhs).getPath();
			rhsValue = ((BookFile) rhs).getPath();
		} else {
			lhsValue = String.valueOf(lhs);
			rhsValue = String.valueOf(rhs);
		}

		return compareNames(lhsValue, rhsValue);
	}

	@Override
	public void reset() {
		
	}

}
