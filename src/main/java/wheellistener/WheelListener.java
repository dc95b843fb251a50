package wheellistener;

import com.tormelin.wheel.widget.WheelView;

/** Hears when the current item of a {@link WheelView} changes. */
public interface WheelListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
