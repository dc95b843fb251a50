/*
 * Base for page drawers: the overloads that take scroll offsets or source and destination rects
 * ignore those arguments and fall back to draw(Canvas), which draws nothing unless a subclass
 * overrides it. Subclasses must supply touch handling, and the state, data and load task are
 * public for callers to set.
 */
package app.canvas.touch;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.MotionEvent;

import java.lang.ref.SoftReference;

import app.canvas.data.DrawData;

/**
 * 翻页时画图
 */
public abstract class Drawer<P extends DrawData> {
	public volatile int state;
    
    /**
     * A soft reference lets the task be reclaimed under memory pressure, so get() may return null.
     */
    public SoftReference<AsyncTask> loadTask;

    public DrawData data;
	
	public Drawer(int width, int height) {
	}
	
	public void setData(DrawData data) {
		this.data = data;
	}
	
	public DrawData getData() {
		return data;
	}

    /**
     * 绘制内容
     */
    public void draw(Canvas canvas) {

    }

    public void draw(Canvas canvas, int scrollX, int scrollY, ViewCallback callback) {
    	draw(canvas);
    }

    public void drawRegion(Canvas canvas,Rect src,Rect dst,ViewCallback callback) {
    	draw(canvas);
    }

    /**
     * 翻页状态时滑动处理
     */
    public abstract boolean onTouchEvent(MotionEvent event);

	/**
	 * 释放资源
	 */
	public void release(){};

	public void setState(int state) {
		this.state = state;
	}
}
