/*
 * Layout inflater factory that builds views from tag names: names without a dot are tried under
 * the android package prefixes, and full class names are passed through unchanged. Each view that
 * is created goes to StatHelper.onViewCreated, and a failure returns null so the inflater uses its
 * default handling.
 */
package compat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import stat.StatHelper;

public class ViewCreatorFactory implements LayoutInflater.Factory {


    public final View createViewByName(String name, Context context, AttributeSet attrs) {
        View view = null;

        // Only the name View tries android.view.; other bare names such as TextView go straight to
        // android.widget. and then android.webkit., stopping at the first that yields a view.
        if (-1 == name.indexOf('.')) {
            if("View".equalsIgnoreCase(name)){
                view = createView2( name, context, attrs, "android.view.");
            }
            if (null == view) {
                view = createView2( name, context, attrs, "android.widget.");
            }
            if (null == view) {
                view = createView2( name, context, attrs, "android.webkit.");
            }
        }else {
            view = createView2(name, context, attrs, null);
        }

        return view;
    }


    public final View createView2(String name, Context context, AttributeSet attrs, String prefix) {
        View view = null;

        // Throwable is caught so that a class missing under one prefix just yields null and the
        // caller tries the next prefix.
        try{
            view = LayoutInflater.from(context).createView(name, prefix, attrs);
            LayoutInflater.from(context).createView(name, prefix, attrs);
            StatHelper.onViewCreated( view);

        } catch (Throwable e) {
        }

        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return createViewByName(name, context, attrs);
    }
}
