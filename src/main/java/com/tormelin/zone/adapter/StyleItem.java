/*
 * Base adapter item that carries the style type, listeners, external extras and a link back to its
 * StyleLayout. The helpers read settings from that layout or ask it to redraw.
 */
package com.tormelin.zone.adapter;

import android.os.Bundle;
import android.view.View;

import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.creator.ReadUserDoCallback;
import com.tormelin.zone.style.StyleDataLoader;
import com.tormelin.zone.style.view.StyleLayout;
import com.tormelin.zone.style.view.SuperStyleView;

import java.util.ArrayList;

public class StyleItem {
    
    public int styleType;

    public IDrawablePullover styleExtra;

    public StyleDataLoader styleTag;

    //指向StyleLayout，方便调节Layout属性
    public StyleLayout styleLayout;

    public View.OnClickListener clickListener;
    
    public ItemGroupListener groupListener;
    
    public SuperStyleView.StyleClickListener styleView;
    
    // 外部传递下来的数据
    public Bundle extras;
    // 与外部交互的接口
    public ReadUserDoCallback holder;
    //网络连接
    public HttpHelper httpHelper;

    /**
     * Both getters fall back to defVal when no layout is attached.
     */
    public int getStyleInt(String key, int defVal){
        return styleLayout != null ? styleLayout.getIntExtra(key, defVal) : defVal;
    }

    public boolean getStyleBoolean(String key, boolean defVal){
        return styleLayout != null ? styleLayout.getBooleanExtra(key, defVal) : defVal;
    }

    /**
     * Returns null when no layout is attached; otherwise it returns the layout response's own
     * list, not a copy.
     */
    public ArrayList<ProtocolData.PortalForm> getFormList(){
        ArrayList<ProtocolData.PortalForm> formList = null;

        if(styleLayout != null){
            formList = styleLayout.getResponse().formList;
        }

        return formList;
    }

    /**
     * Without a layout this does nothing; otherwise it passes the value to the layout's
     * put-if-absent call.
     */
    public void updateStyle(String key, boolean value){
        if(styleLayout != null){
            styleLayout.putBooleanExtraIfAbsent(key, value, true);
        }
    }

    public void refreshLayout(){
        if(styleLayout != null){
            styleLayout.notifyAdapterChanged();
        }
    }
}
