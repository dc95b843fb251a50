/*
 * Orders BookFile entries by one of three modes fixed at construction. Mode 0 loads a rank table
 * for the CJK range U+4E00 to U+9FA5 from the raw pinyin resource and compares names character by
 * character: CJK characters by rank, any other character ahead of a CJK one, and the rest by
 * case-folded code. Modes 1 and 2 compare modification time descending and size ascending. When
 * the table could not be built, every pair compares equal, so the stable Collections.sort keeps
 * the input order.
 */
package app.filebrowser;

import android.content.res.Resources;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Comparator;

/**
 * 排序器
 * 用于文件对象按一些特定的规则进行排序
 */
public class PinyinComparator implements Comparator<Object>
{
	// 拼音表中的汉字数目
	public static final int CHAR_COUNT = 20902;
	
	public int mode; // 排序方式：0 拼音排序 1 时间排序 2 字节排序
	/**
	 * The index is the character minus 0x4E00; the 20902 entries cover 0x4E00 through 0x9FA5
	 * inclusive.
	 */
	public short[] pinyinRanks = null; // 存放汉字的对应排序
	
	public PinyinComparator(int mode)
	{
		this.mode = mode;
		if(this.mode == 0)
		{		
			try
			{
				pinyinRanks = new short[CHAR_COUNT];
			    // Each rank is read as a big-endian short. If the resource is missing or ends
			    // early, the exception is only logged and the unread entries stay 0, so those
			    // characters tie by rank.
			    try (BufferedInputStream bis = new BufferedInputStream(ApplicationInit.appContext.getResources().openRawResource(R.raw.pinyin));
						 DataInputStream dis = new DataInputStream(bis)) {
			      for (int i = 0; i < CHAR_COUNT; i++)
			        pinyinRanks[i] = dis.readShort();
			    } catch (Resources.NotFoundException e) {
			      e.printStackTrace();
			    } catch (IOException e) {
			      e.printStackTrace();
			    }
			  
			}
			catch(Exception ex)
			{
				pinyinRanks = null;
			}
		}		
	}

    // 汉字按拼音比较，其余字符忽略大小写比较
	public final int comparePinyin(String str1, String str2)
	{		
		// 长度不一样要计算
		int len1 = str1.length();
		int len2 = str2.length();
		char c1, c2;
		   
		for (int i = 0; i < len1 && i < len2; i++) 
		{
			c1 = str1.charAt(i);
			c2 = str2.charAt(i);

			// 按字符范围比较排序
			if (c1 != c2) 
			{   
				boolean t1 = (c1 >= 0x4e00 && c1 <= 0x9fa5); // 汉字
				boolean t2 = (c2 >= 0x4e00 && c2 <= 0x9fa5); // 汉字
				
				if (t1 && t2)
				{
					// Equal ranks fall back to the character code, so the order stays consistent.
					if (pinyinRanks[c1 - 0x4e00] > pinyinRanks[c2 - 0x4e00])
					{
						return 1;
					}
					
					return pinyinRanks[c1 - 0x4e00] < pinyinRanks[c2 - 0x4e00] ? -1 : c1 - c2;
				}
				else if(!t1 && t2) // 汉字排在后面
				{
					return -1;
				}
				else if(t1)
				{
					return 1;
				}
				else
				{
					// 大小写不同的同一字母保持原值，大写在前
					char f1 = (c1 >= 'A' && c1 <= 'Z') ? (char)(c1 + 32) : c1;
					char f2 = (c2 >= 'A' && c2 <= 'Z') ? (char)(c2 + 32) : c2;
					
					return f1 != f2 ? f1 - f2 : c1 - c2;
				}
			}
		}
	   
		// When one name is a prefix of the other, the shorter comes first, e.g. "ab" before "abc".
		return len1 - len2;
	}	

	@Override
	public int compare(Object obj1, Object obj2) 
	{	
		if (obj1 == null || obj2 == null)
		{
			return 0;
		}
		
		if(this.mode == 1) // 时间排序
		{			
			long lastModified1 = 0;
			long lastModified2 = 0;

			if(obj1 == obj2)
			{
				return 0;
			}
			else
			{
				// The casts assume BookFile; any other type throws ClassCastException.
				lastModified1 = ((BookFile)obj1).getLastModified();
				lastModified2 = ((BookFile)obj2).getLastModified();
			}
			
			return Long.compare(lastModified2, lastModified1); // 降序
		}
		else if(this.mode == 2) // 文件大小
		{	
			long size1 = 0;
			long size2 = 0;

			if(obj1 == obj2)
			{
				return 0;
			}
			else
			{
				size1 = ((BookFile)obj1).getSize();
				size2 = ((BookFile)obj2).getSize();
			}
			
			return Long.compare(size1, size2); // 升序
		}
		else if(this.mode == 0) // 汉字拼音排序
		{
			if(obj1 == obj2)
			{
				return 0;
			}

			if(pinyinRanks == null)
			{
				return 0;
			}
			
			String str1 = null;
			String str2 = null;

			if(obj1 instanceof BookFile && obj2 instanceof BookFile)
			{
				str1 = ((BookFile)obj1).getName();
				str2 = ((BookFile)obj2).getName();
			}
			
			return comparePinyin(str1, str2);
		}
		else
		{
			return 0;
		}
		
	}
}
