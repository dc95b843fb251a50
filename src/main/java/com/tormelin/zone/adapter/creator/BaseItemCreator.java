/*
 * Abstract base for creators that bind a FormChild into a holder of type T, with an item field
 * that subclasses use to remember the last bound child and skip rebinding it.
 */
package com.tormelin.zone.adapter.creator;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import com.tormelin.zone.adapter.FormChild;

/**
 * 用于Form抽象开发,style 抽象开发。
 */
@SuppressLint("NewApi")
public abstract class BaseItemCreator<T extends Holder> extends BaseHolderCreator<T, FormChild> {


    public FormChild item;

    public static SparseArray<CharSequence> captions = new SparseArray<CharSequence>();

    public BaseItemCreator(int resLayoutId) {
        super(resLayoutId);
    }

    public BaseItemCreator(int resLayoutId, int reserved) {
        super(resLayoutId);
    }


}
