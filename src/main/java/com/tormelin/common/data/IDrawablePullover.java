/*
 * Contract for loading images by URL into ImageViews, view backgrounds, bitmaps, files and GIFs,
 * with pause, resume, cache-clearing and teardown calls tied to the owner's lifecycle. Results
 * arrive as a Future<Drawable>, as a synchronous Bitmap return, or through the listener types
 * declared here. DrawablePulloverFactory keeps one shared implementation and forwards resume,
 * pause and clearMemoryCache to it.
 */
package com.tormelin.common.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.Future;

import image.filter.BitmapFilter;

public interface IDrawablePullover {
	
	/**
	 * Redeclares onFail with the same signature. The ImageView, loadImage and displayGif overloads
	 * accept only this narrower type, while the background and pullDrawable overloads take the
	 * base OnPullDrawableListener.
	 */
	public interface onDrawablePullListener extends OnPullDrawableListener {
		public void onFail(String imageUrl, int status, String message);
	}
	
	/** A listener that only cares about the image arriving. */
	public interface PullListener extends onDrawablePullListener {
		/**
		 * The empty default leaves onPulled as the only abstract method of PullListener, so it can
		 * be written as a lambda.
		 */
		@Override
		default void onFail(String imageUrl, int status, String message) {
		}
	}

	/**
	 * Base listener: onPulled hands over the decoded Bitmap with a status and the URL, and onFail
	 * gives the URL, a status and a message.
	 */
	public interface OnPullDrawableListener{
		/**
		 * 拉取图片成功
		 * @param status 标示
		 */
		public void onPulled(int status, Bitmap drawable, String imageUrl);
		
		/**
		 * 拉取图片失败
		 * @param status 标识
		 */
		public void onFail(String imageUrl, int status, String message);
	}
	
	/**
	 * Callback for loadFile, reporting the URL with the local File on success or just the URL on
	 * failure.
	 */
	public interface OnFileLoadListener{
		public void onSuccess(String url, File file);
		public void onFail(String url);
	}
	
	/**
	 * Adapter with empty bodies for both callbacks, so subclasses override only the one they need.
	 */
	public abstract class OnPullDrawableAdapter implements onDrawablePullListener {

		@Override
		public void onPulled(int status, Bitmap drawable, String url) {
			
		}
		
		@Override
		public void onFail(String imageUrl, int status, String message) {
			
		}
	}
	
    void  releaseResource();

	/**
	 * 拉取为{@link ImageView}设置图片
	 * @param url 网址
	 * @param view {@link ImageView}
	 */
	void pullForImageView(String url,ImageView view);

	void pullForImageView(String url,int defaultImage,ImageView view);
	
	void pullForImageView(String url,ImageView view, onDrawablePullListener listener);

    void pullForImageView(String url, Drawable defaultImage, ImageView view, onDrawablePullListener listener);

	/**
	 * 拉取为{@link ImageView}设置图片
	 * @param url 网址
	 * @param view {@link ImageView}
	 */
	void pullForImageView(String url, Drawable defaultImage, ImageView view);

	/**
	 * 按指定宽高拉取图片
	 */
	void pullForImageView(String url, int width, int height, int defaultImage, int default_fail, ImageView imageView);

	/**
	 * ImageView设置圆角缩略图
	 */
	void pullForImageView(String url, int width, int height, int defaultImage, int default_fail, int radius, ImageView imageView);

	/**
	 * 拉取为背景设置图片
	 * @param url 网址
	 * @param v {@link View}
	 */
	void pullForViewBg(String url,View v);

	void pullForViewBg(String url,int defaultImage,View v);

	void pullForViewBg(String url, int defaultImage, View v, OnPullDrawableListener listener);

	void pullForViewBg(String url, Drawable defaultImage, View v, OnPullDrawableListener listener);

	void pullForViewBg(String url, Drawable defaultImage, View v);

	void pullForViewBg(String url, View v, OnPullDrawableListener listener);

	/**
	 * 拉取为背景设置图片
	 *
	 * @param url 网址
	 * @param defaultImage 加载默认图片id
	 * @param resFail 失败图片id
	 * @param v {@link View}
	 */
	void pullForViewBg(String url, int width, int height, int defaultImage, int resFail, View v);

	void pullForViewBg(String url, int width, int height, int defaultImage, int resFail, View v, OnPullDrawableListener listener);

	/**
	 * The only background overload that combines a default Drawable with width, height and radius.
	 */
	void pullForViewBg(String url, Drawable defaultImage, int width, int height, int radius, View v, OnPullDrawableListener listener);

	void clearCache(Context context);

    void cancelDisplayTask(ImageView imageView);

    /**
     * 从内存缓存中取bitmap对象
     */
    Bitmap getFromMemory(String key);

    /**
     * 获取图片缓存文件
     */
	@Deprecated
    File getFile(String url);

    /**
     * 拉取网络文件
     * @param listener 监听器
     */
    @Deprecated
    void loadFile(String url, OnFileLoadListener listener);

    /**
     * 将图片异步缓存到本地
     */
    void loadImage(String url, onDrawablePullListener listener);

    /**
     * 处理消息
     */
    void handleMessage(Message msg);
    
    /**
     * 拉取器，以异步方式获取图片
     */
    Future<Drawable> pullDrawable(Context context, String url, final OnPullDrawableListener listener);

    /**
     * Each pullDrawable overload returns a Future<Drawable> and reports through the base listener
     * type, so callers may wait on the future or react in the callback.
     */
    Future<Drawable> pullDrawable(Context context, String url, int width, int height, final int bitmapFlags, int position, final OnPullDrawableListener listener);

    /**
     * 拉取器，以异步方式获取图片
     */
    Future<Drawable> pullDrawable(Context context, String url, int width, int height, int margin, final OnPullDrawableListener listener);

    /**
     * 同步获取缓存图片
     */
    Bitmap pullDrawabeSync(Context context, String url);

    /**
     * The synchronous counterparts return the Bitmap directly instead of a Future.
     */
    Bitmap pullDrawabeSync(Context context, String url, int width, int height);

    Bitmap pullDrawabeSync(Context context, String url, int width, int height, int radius);

	Future<Drawable> pullDrawable(Context context, String url, int maxSize, BitmapFilter bitmapFilter, BitmapFilter backgroundFilter, OnPullDrawableListener pullDrawableListener);

	/**
	 * 删除url对应的缓存文件
	 */
	void deleteCacheFile(String url);

	/**
	 * 清理内存缓存
	 */
	void clearMemoryCache();

	/**
	 * ListView滑动时不加载图片
	 */
	void pauseOnscroll(AbsListView listView, AbsListView.OnScrollListener listener);

	void resumeIfNeed();

	/**
	 * resume and pause are what DrawablePulloverFactory.onResume and onPause call.
	 */
	void resume();
	
	void pause();
	
	/**
     * 当不应该再使用的时候进行清理。
     */
	public void finish();
    
    /**
     * 加载并显示GIF图片
     */
    void displayGif(String url, ImageView view);
    
    void displayGif(String url, ImageView view, onDrawablePullListener pullDrawableListener);
    
	void displayGif(String url, int defaultImage, ImageView imageView);
	
	void displayGif(String url, int defaultImage, ImageView imageView, onDrawablePullListener pullDrawableListener);

	void destroy();

	void releaseHolderCache();

    void setImageCache(SparseArray<SoftReference<Drawable>> newImageCache);
}
