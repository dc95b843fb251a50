/*
 * A RelativeLayout tab with an image and a title, both found by id after inflation. setTitle shows
 * only the image when the title is empty and only the title otherwise. A title containing icon
 * markup is rewritten to an HTML img tag and parsed on a worker thread. During parsing,
 * imageGetter loads each image synchronously through the drawable pullover and sizes it to 20 dp.
 * The compound drawable setters put the same image in imageView and beside the title on the chosen
 * side, and the style setters forward to titleView.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;

public class TabView extends RelativeLayout {

    /**
     * Created in onFinishInflate; imageGetter uses it on HtmlLoadTask's worker thread.
     */
    public IDrawablePullover drawablePullover     = null;
    
    public ImageView         imageView;
    public TextView          titleView;

    public Context           context;
    
    public TabView(Context context) {
        this(context, null);
    }
    
    public TabView(Context context, AttributeSet set) {
        this(context, set, 0);
    }
    
    public TabView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        this.context = context;
    }
    
    /**
     * The inflated layout must hold children with ids imageView and title; every setter below
     * dereferences these fields, so calling one before inflation finishes throws a
     * NullPointerException.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) this.findViewById(R.id.imageView);
        titleView = (TextView) this.findViewById(R.id.title);
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();
    }
    
    public void setCompoundDrawablePadding(int padding) {
        titleView.setCompoundDrawablePadding(padding);
    }
    
    /**
     * A null side means TOP, which is also the default branch; passing 0 for the other sides
     * clears any drawables there.
     */
    public void setTabCompoundDrawable(TabGroup.Compound compound, int resId) {
        imageView.setImageResource(resId);
        if(compound == null) {
            compound = TabGroup.Compound.TOP;
        }
        switch(compound) {
            case LEFT:
                titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            break;
            case RIGHT:
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            break;
            case BOTTOM:
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId);
            break;
            default:
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            break;
        }
    }
    
    /**
     * Same placement rules as the resource version; null is passed for the unused sides, which
     * clears them.
     */
    public void setTabCompoundDrawable(TabGroup.Compound compound, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        if(compound == null) {
            compound = TabGroup.Compound.TOP;
        }
        switch(compound) {
            case LEFT:
                titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            break;
            case RIGHT:
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            break;
            case BOTTOM:
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            break;
            default:
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            break;
        }
    }
    
    /**
     * Replaces all compound drawables with one above the title, clearing any on the left, right or
     * bottom.
     */
    public void setTabRedPoint(Drawable drawalbe) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, drawalbe, null, null);
    }
    
    public void setTabTextSize(int size) {
        titleView.setTextSize(size);
    }
    
    public void setTabTitleColorStateList(ColorStateList colorList) {
        titleView.setTextColor(colorList);
    }
    
    /**
     * title must not be null, since toString is called on it.
     */
    public void setTitle(CharSequence title) {
        String t = title.toString();
        boolean isEmpty = TextUtils.isEmpty(t);
        imageView.setVisibility(isEmpty? View.VISIBLE: View.GONE);
        titleView.setVisibility(isEmpty? View.GONE: View.VISIBLE);
        
        // Both markers must be present, but their order is not checked. Example: "Go<icon
        // href='a.png'/>" becomes "Go<img src='a.png'/>", and the closing "'/>" is kept as is.
        int start = t.indexOf("<icon href='");
        int end = t.indexOf("'/>");
        if (start != -1 && end != -1) {
            String text = t.replace("<icon href='", "<img src='");
            HtmlLoadTask task = new HtmlLoadTask(titleView);
            // The shared thread pool keeps the image getter's blocking loads off the UI thread;
            // the title text appears only once onPostExecute sets it.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, text);
        } else {
            titleView.setText(title);
        }
    }
    
    /**
     * A null style leaves the current typeface; passing a null typeface with a style lets TextView
     * pick the default family in that style.
     */
    public void setTabTextStyle(TabGroup.TextStyle style) {
        if(style == null) {
            return;
        }
        switch(style) {
            case BOLD:
                titleView.setTypeface(null, Typeface.BOLD);
                break;
            case ITALIC:
                titleView.setTypeface(null, Typeface.ITALIC);
                break;
            case BOLD_ITALIC:
                titleView.setTypeface(null, Typeface.BOLD_ITALIC);
                break;
            default:
                titleView.setTypeface(null, Typeface.NORMAL);
                break;
        }
    }
    
    /**
     * Html.fromHtml calls this for each img tag on the task's worker thread. If loading throws,
     * bitmap stays null and a BitmapDrawable is still returned.
     */
    public Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String src) {
            Bitmap bitmap = null;
            try {
                bitmap = drawablePullover.pullDrawabeSync(context, src);
            } catch(Exception e) {
                e.printStackTrace();
            }
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            drawable.getIntrinsicWidth();
            drawable.getIntrinsicHeight();
            // Width and height are both 20 dp, computed by two different helpers.
            drawable.setBounds(0, 0, AppUtils.dpToPxPlain(20.0F), DeviceUtils2.dipToPxWithContext(
                    ApplicationInit.appContext, 20.0F));
            return drawable;
        }
        
    };
    
    /**
     * Sets the given text at once; when the pullover delivers a bitmap, onPulled puts it as a 20
     * dp drawable on the left. setCompoundDrawables uses the bounds set here and clears the other
     * sides.
     */
    public class ImageDrawableAdapter extends IDrawablePullover.OnPullDrawableAdapter {
        public TextView targetView;
        
        public ImageDrawableAdapter(TextView targetView, String text) {
            this.targetView = targetView;
            targetView.setText(text);
        }
        @Override
        public void onPulled(int id, Bitmap bitmap, String uri) {
            if(targetView != null) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(0, 0, AppUtils.dpToPxPlain(20.0F), DeviceUtils2.dipToPxWithContext(
                        ApplicationInit.appContext, 20.0F));
                targetView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }
    
    /**
     * Parses the HTML on a worker thread and sets the result on the UI thread; setTargetView can
     * retarget the result, or drop it by passing null.
     */
    public class HtmlLoadTask extends AsyncTask<String, Void, Spanned> {
        
        public TextView targetView;
        
        public HtmlLoadTask(TextView targetView) {
            this.targetView = targetView;
        }
        
        public void setTargetView(TextView textView) {
            this.targetView = textView;
        }

        @Override
        public Spanned doInBackground(String... args) {
            // Only the first argument is parsed; the null tag handler leaves unknown tags to
            // Html's default handling.
            return Html.fromHtml(args[0], imageGetter, null);
        }

        @Override
        public void onPostExecute(Spanned result) {
            super.onPostExecute(result);
            if(targetView != null) {
                targetView.setText(result);
            }
        }
        
    }
}
