package com.tormelin.skin;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import java.io.File;

/**
 * Reads resources by name out of a downloaded skin apk. Every lookup answers 0/null/false while
 * no skin is loaded or the skin lacks the name, so SkinManager falls back to the app's resources.
 */
public class SkinHelper {

    private Resources skinResources;
    private String skinPackage;

    /** Opens the apk at apkPath as a resource table of the package skinPackage. */
    public boolean loadSkin(Context context, String skinPackage, String apkPath) {
        if (apkPath == null || !new File(apkPath).isFile()) {
            return false;
        }
        try {
            AssetManager assets = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apkPath);
            Resources base = context.getResources();
            skinResources = new Resources(assets, base.getDisplayMetrics(), base.getConfiguration());
            this.skinPackage = skinPackage;
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            skinResources = null;
            return false;
        }
    }

    private int id(String name, String type) {
        return skinResources == null ? 0 : skinResources.getIdentifier(name, type, skinPackage);
    }

    /** A skin's animations are not read: they need the skin's own context; the app's are used. */
    public Animation getAnimation(String name) {
        return null;
    }

    public boolean getBoolean(String name) {
        int id = id(name, "bool");
        return id != 0 && skinResources.getBoolean(id);
    }

    public int getColor(String name) {
        int id = id(name, "color");
        return id == 0 ? 0 : skinResources.getColor(id, null);
    }

    public ColorStateList getColorStateList(String name) {
        int id = id(name, "color");
        return id == 0 ? null : skinResources.getColorStateList(id, null);
    }

    public Drawable getDrawable(String name) {
        int id = id(name, "drawable");
        return id == 0 ? null : skinResources.getDrawable(id, null);
    }

    public String getString(String name) {
        int id = id(name, "string");
        return id == 0 ? null : skinResources.getString(id);
    }
}
