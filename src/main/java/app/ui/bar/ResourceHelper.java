/*
 * Looks up resource ids by name at runtime. getResourceId uses Resources.getIdentifier within the
 * context's package. getResourceArray reflects over the app's generated R class to fetch an int
 * array field from a nested class chosen by name.
 */
package app.ui.bar;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public class ResourceHelper {
    public static int getResourceId(Context context, String resType, String resName){
        int resId = 0;
        // A null context or an empty name or type returns 0, the same value getIdentifier gives
        // when nothing matches.
        if(context == null || TextUtils.isEmpty(resName) || TextUtils.isEmpty(resType)){
            return resId;
        }
        Resources resources = context.getResources();
        resId = resources.getIdentifier(resName, resType, context.getPackageName());
        return resId;
    }

    public static int[] getResourceArray(Context context, String type, String key) {
        int[] resources = null;
        String packageName = context.getPackageName();
        try {
            Class<?> r = Class.forName(packageName + ".R");
            Class<?>[] classes = r.getClasses();
            Class<?> desireClass = null;
            for (Class<?> localClass : classes) {
                // Nested class names take the form pkg.R$styleable, so the part after '$' is
                // compared with type, for example "styleable".
                String clsName = localClass.getName().split("\\$")[1]; // split后的[1]就是属性分类名
                if (clsName.equals(type)) {
                    desireClass = localClass;
                    break;
                }
            }
            if (desireClass != null && desireClass.getField(key).get(desireClass) != null &&
                    desireClass.getField(key).get(desireClass).getClass().isArray()) {
                resources = (int[])desireClass.getField(key).get(desireClass);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return resources;
    }
}
