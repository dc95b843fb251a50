/*
 * Generic callback that binds a data item of type D onto a given view.
 */
package analytics;

import android.view.View;

/**
 * @Description 将数据绑定到特定view
 */
public interface ViewBinder<D> {
    void bind(View view, D data);
}
