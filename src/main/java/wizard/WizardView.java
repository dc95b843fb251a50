package wizard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.tormelin.frame.inflate.AsyncViewStubHolder;

/**
 * A one-time guide laid over the reader (how to turn pages). Its layout is inflated into a stub
 * that the caller adds to the screen; a tap on it goes to the click handler.
 */
public class WizardView extends AsyncViewStubHolder<Object> {

    public WizardView(Activity activity, @LayoutRes int layoutRes, int flags) {
        super(activity, layoutRes);
    }

    /** The view to add to the screen: the stub, replaced by the guide's layout once inflated. */
    public View getContentView() {
        return getViewStub();
    }

    @Override
    public void setupView(@NonNull View view) {
    }

    @Override
    public void bindData2(View view, Object data) {
    }

    public void setShowing(boolean showing) {
        if (showing) {
            show6();
        } else {
            hide();
        }
    }

    /** Takes the guide (or its stub, if not yet inflated) off the screen. */
    public void release() {
        removeFromParent();
        View stub = getViewStub();
        if (stub != null && stub.getParent() instanceof ViewGroup) {
            ((ViewGroup) stub.getParent()).removeView(stub);
        }
    }
}
