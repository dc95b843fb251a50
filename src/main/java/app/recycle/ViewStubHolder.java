/*
 * Detail view holder backed by a ViewStub and bound to an Integer. Only positive values count as
 * valid data, and the creation and binding hooks do nothing.
 */
package app.recycle;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;

import com.tormelin.bookshelf.AbsDetailViewHolder;

public class ViewStubHolder extends AbsDetailViewHolder<Integer> {

    public ViewStubHolder(@NonNull ViewStub itemView) {
        super(itemView, 0);
    }

    @Override
    public boolean isDataValid(Integer integer) {
        // null, 0 and −1 are rejected. 1 or any larger value is accepted.
        return integer != null && integer > 0;
    }

    @Override
    public void onViewCreated(View view) {

    }

    @Override
    public void bindView(View view, Integer integer) {

    }
}
