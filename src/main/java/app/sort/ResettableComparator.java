/*
 * Comparator with a reset hook for dropping state cached between comparisons.
 */
package app.sort;

import java.util.Comparator;

public interface ResettableComparator<T> extends Comparator<T> 
{
	public void reset();
}
