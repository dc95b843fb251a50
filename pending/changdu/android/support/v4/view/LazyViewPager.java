/*
 * Pager that loads pages on demand while the user scrolls. setAdapter keeps the adapter as a
 * LazyAdapter only when it is one. Each scroll callback then works out which page is coming into
 * view and asks the adapter to load it if it is not loaded yet, wrapping the load in
 * beginUpdate/endUpdate.
 */
package changdu.android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class LazyViewPager extends ViewPager{
	private LazyAdapter lazyAdapter;
	private int lastPosition = -1;
	public LazyViewPager(Context context) {
		super(context);
		setOffscreenPageLimitForce(1);
	}
	
	public LazyViewPager(Context context, AttributeSet attrs){
		super(context, attrs);
		setOffscreenPageLimitForce(1);
	}
	
	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels)
	{
		if (lazyAdapter != null)
		{
			// Direction comes from comparing this callback's pixel offset with the one stored last
			// time: a falling offset loads the page before position, a rising one the page after,
			// and an unchanged one position itself.
			if(lastPosition > offsetPixels)
			{//上一页
				int index = lazyAdapter.resolvePosition(position - 1);
				lazyAdapter.beginUpdate(this);
				if(!lazyAdapter.isPageLoaded(index)){
					lazyAdapter.loadPage(this, index);
				}
				lazyAdapter.endUpdate(this);
			}
			else
			if(lastPosition < offsetPixels)
			{//下一页
				int index = lazyAdapter.resolvePosition(position + 1);
				lazyAdapter.beginUpdate(this);
				if(!lazyAdapter.isPageLoaded(index)){
					lazyAdapter.loadPage(this, index);
				}
				lazyAdapter.endUpdate(this);
			}
			else
			{//初始页
				int index = lazyAdapter.resolvePosition(position);
				lazyAdapter.beginUpdate(this);
				if(!lazyAdapter.isPageLoaded(index)){
					lazyAdapter.loadPage(this, index);
				}
				lazyAdapter.endUpdate(this);
			}
			lastPosition = offsetPixels;
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}

	public LazyAdapter getLazyAdapter(){
		return this.lazyAdapter;
	}
	
	@Override
	public void setAdapter(PagerAdapter adapter)
	{
		super.setAdapter(adapter);
		lazyAdapter = (adapter != null && adapter instanceof LazyAdapter) ? (LazyAdapter) adapter : null;
	}
}
