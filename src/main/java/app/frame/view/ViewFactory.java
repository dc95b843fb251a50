/*
 * Contract for objects that build a View from a context and accept a background drawable.
 */
package app.frame.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View组件创建工厂
 */
public interface ViewFactory {
    View createView(Context activity);

    void setBackground(Drawable drawable);
}
