/*
 * Dims an activity by setting the alpha of a black foreground drawable on its decor view, keeping
 * a stack of requested alphas. A positive alpha is applied and pushed; zero pops the latest entry
 * and reapplies the one beneath, so nested dim requests unwind in order.
 */
package com.tormelin.frame.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.tormelin.ActivityCallbackHost;

import java.util.Stack;

public class ForegroundAlphaController implements ActivityCallbackHost {

    public Activity activity;

    public Stack<Integer> alphaStack = new Stack<>();

    public ForegroundAlphaController(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void setAlpha(int _alpha) {

        int alpha = _alpha;
        //做为退出的命令
        if (_alpha == 0 && !alphaStack.empty()) {
            //先出栈
            alphaStack.pop();
            // Example: after setAlpha(100) and setAlpha(180), setAlpha(0) pops 180 and applies
            // 100; another setAlpha(0) pops 100 and, with the stack empty, applies 0.
            if (!alphaStack.isEmpty()) {
                alpha = alphaStack.peek();
            }
        }

        // A decor view that is not a FrameLayout gets no foreground, yet the stack is still
        // updated.
        if (activity.getWindow().getDecorView() instanceof FrameLayout) {
            FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
            Drawable colorDrawable = decorView.getForeground();

            if (colorDrawable == null) {
                // Created only when the decor view has no foreground; later calls change the alpha
                // of whatever drawable is already there.
                colorDrawable = new ColorDrawable(0xFF000000);
                decorView.setForeground(colorDrawable);
            }

            try {
                colorDrawable.setAlpha(alpha);
            } catch (Exception e) {
                e.printStackTrace();
            }
            decorView.invalidate();
        }
        //入PUSH
        if (_alpha > 0) {
            alphaStack.push(_alpha);
        }
    }
}
