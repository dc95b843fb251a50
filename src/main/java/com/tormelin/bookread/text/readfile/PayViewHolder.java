/*
 * Holds the views of a pay layout. bindViews keeps the root view and looks up the background image
 * plus five text views by id, so bindViews must run before any field is used. Both constructors
 * leave every field null.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;

public class PayViewHolder {
    public ImageView background;
    public TextView rightTopText;
    public TextView buyButton;
    public TextView coinsView;
    public TextView getDailyView;
    public TextView getOnceView;

    public View rootView;

    public PayViewHolder() {

    }

    public PayViewHolder(int i) {

    }

    /**
     * Looks up the views as direct casts by id, so the layout must contain every id with a
     * matching view type.
     */
    public void bindViews(View v) {
        this.rootView = v;
        Context context = v.getContext();
        background = (ImageView) v.findViewById(R.id.bg);
        rightTopText = (TextView) v.findViewById(R.id.right_top_text);
        buyButton = (TextView) v.findViewById(R.id.buy);
        coinsView = (TextView) v.findViewById(R.id.coins);
        getDailyView = (TextView) rootView.findViewById(R.id.get_daily);
        getOnceView = (TextView) rootView.findViewById(R.id.get_once);

    }


}
