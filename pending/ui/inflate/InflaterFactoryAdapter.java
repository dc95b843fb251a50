/*
 * Lets a LayoutInflater build views from tag names: names without a dot are tried against built-in
 * Android package prefixes in turn, qualified names are created as given, and each created view is
 * passed to ViewUtil.onViewCreated.
 */
package ui.inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class InflaterFactoryAdapter implements LayoutInflater.Factory {
   public static final String TAG = "LayoutInflaterFactoryAdapter";

   public final View createViewByName(String name, Context context, AttributeSet attrs) {
      View view = null;
      // A dot means the tag is already a fully qualified class name, so no prefix is added.
      int pos = name.indexOf('.');
      if (-1 == pos) {
         // Only the tag View gets the android.view. prefix; other short names, or View if that
         // fails, go to android.widget. and then android.webkit.
         if ("View".equalsIgnoreCase(name)) {
            view = createViewWithPrefix(name, context, attrs, "android.view.");// 尝试使用LayoutInflater内置的前缀加载
         }

         if (null == view) {
            view = createViewWithPrefix(name, context, attrs, "android.widget.");
         }

         if (null == view) {
            view = createViewWithPrefix(name, context, attrs, "android.webkit.");
         }
      } else {
         view = createViewWithPrefix(name, context, attrs, null);
      }

      return view;
   }

   public final View createViewWithPrefix(String name, Context context, AttributeSet attrs, String prefix) {
      View view = null;

      // Any failure, such as no class existing under this prefix, is caught below and leaves view
      // null, so the caller moves on to the next prefix.
      try {
         view = LayoutInflater.from(context).createView(name, prefix, attrs);
         // 再次创建，结果未使用
         LayoutInflater.from(context).createView(name, prefix, attrs);
         ViewUtil.onViewCreated(view);
      } catch (Throwable throwable) {
         throwable.getMessage();
      }

      return view;
   }

   @Override
   public View onCreateView(String name, Context context, AttributeSet attrs) {
      return createViewByName(name, context, attrs);
   }
}
