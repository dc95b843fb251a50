/*
 * Multiplies a view's layout params in place by a scale factor: positive width and height, the
 * margins, and for ConstraintLayout the gone margins and guideline offsets. The object changes
 * each time this runs, so calling it twice scales twice; AutoSize guards against that with a tag.
 */
package app.screen;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class LayoutParamsScaler {
    /**
     * 缩放LayoutParams
     */
    public static void scaleLayoutParams(ViewGroup.LayoutParams layoutParams, float scale) {
        // 无缩放时直接返回
        if (scale == 0 || scale == 1.0f) return;
        if (layoutParams == null) return;

        // Only positive sizes change; MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 keep their
        // meaning.
        if (layoutParams.width > 0) {
            layoutParams.width = AutoSize.scaleMinimum(layoutParams.width);
        }
        if (layoutParams.height > 0) {
            layoutParams.height = AutoSize.scaleMinimum(layoutParams.height);
        }

        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)layoutParams;

            // *= on the int fields truncates: a 15px margin at 1.5 becomes 22, while start and end
            // through scalePixels become 23.
            marginParams.topMargin *= scale;
            marginParams.bottomMargin *= scale;

            // Relative margins are scaled through start and end only; left and right stay unscaled
            // in that case.
            if (marginParams.isMarginRelative()) {
                int marginStart = marginParams.getMarginStart();
                int marginEnd = marginParams.getMarginEnd();

                marginParams.setMarginStart(AutoSize.scalePixels(marginStart));
                marginParams.setMarginEnd(AutoSize.scalePixels(marginEnd));
            } else {
                marginParams.rightMargin *= scale;
                marginParams.leftMargin *= scale;
            }
        }

        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams
            constraintParams = (ConstraintLayout.LayoutParams)layoutParams;

            // Integer.MIN_VALUE marks a gone margin that is not set, and UNSET does the same for
            // the guide offsets below. Both markers are skipped so they keep their value.
            if (constraintParams.goneBottomMargin != Integer.MIN_VALUE) {
                constraintParams.goneBottomMargin *= scale;
            }

            if (constraintParams.goneTopMargin != Integer.MIN_VALUE) {
                constraintParams.goneTopMargin *= scale;
            }

            if (constraintParams.goneLeftMargin != Integer.MIN_VALUE) {
                constraintParams.goneLeftMargin *= scale;
            }

            if (constraintParams.goneRightMargin != Integer.MIN_VALUE) {
                constraintParams.goneRightMargin *= scale;
            }

            if (constraintParams.goneStartMargin != Integer.MIN_VALUE) {
                constraintParams.goneStartMargin *= scale;
            }

            if (constraintParams.goneEndMargin != Integer.MIN_VALUE) {
                constraintParams.goneEndMargin *= scale;
            }

            if (constraintParams.guideBegin != ConstraintLayout.LayoutParams.UNSET) {
                constraintParams.guideBegin *= scale;
            }

            if (constraintParams.guideEnd != ConstraintLayout.LayoutParams.UNSET) {
                constraintParams.guideEnd *= scale;
            }
        }
    }
}
