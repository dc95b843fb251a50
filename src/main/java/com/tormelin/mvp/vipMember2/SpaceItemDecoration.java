/*
 * Adds a fixed gap to the right of each RecyclerView item except the one at the adapter's last
 * position, so the final item gets no trailing space.
 */
package com.tormelin.mvp.vipMember2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    int space;
    public SpaceItemDecoration(int space){
        super();
        this.space=space;
    }
    @Override
    public  void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right=space;
        // 如果view在parent中的位置等于adapter的count-1，则为最后一个
        if(parent.getChildAdapterPosition(view)== parent.getAdapter().getItemCount()-1){
            outRect.right=0;
        }
    }
}
