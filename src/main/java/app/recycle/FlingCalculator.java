/*
 * Converts between a fling velocity and the distance it travels, using the same spline
 * deceleration formulas as the platform's Scroller. getFlingDistance goes from velocity to
 * distance, and getFlingVelocityFromDistance inverts it. Both scale by a physical coefficient
 * derived from screen density, so the results are in pixels and pixels per second for the given
 * Context.
 */
package app.recycle;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingCalculator {
    public static final float INFLEXION = 0.35f;
    public static float scrollFriction = ViewConfiguration.getScrollFriction();
    /**
     * ln(0.78) / ln(0.9) ≈ −0.2485 / −0.1054 ≈ 2.358.
     */
    public static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));

    public static double getFlingDistance(Context context, int velocityX) {
        double l = getSplineDeceleration(context, velocityX);
        final double decelMinusOne = decelerationRate - 1.0;
        // distance = friction × coeff × exp(D / (D − 1) × l), where D / (D − 1) ≈ 2.358 / 1.358 ≈
        // 1.736 and l is the spline deceleration of the velocity.
        return getPhysicalCoeff(context) * scrollFriction * Math.exp(decelerationRate / decelMinusOne * l);
    }

    public static double getPhysicalCoeff(Context context) {
        // density × 160 gives pixels per inch. Multiplying by gravity in inches per second squared
        // turns the friction into a deceleration in pixels.
        float mPhysicalCoeff = context.getResources().getDisplayMetrics().density
                * 160.0f               // dpi
                * 386.0878f            // g (m/s^2) * inch/meter
                * 0.84f;               // look and feel tuning
        return mPhysicalCoeff;
    }

    public static double getSplineDeceleration(Context context, int velocity) {
        // The sign of the velocity is dropped. A velocity of 0 gives log(0) = −infinity, which
        // makes getFlingDistance return exp(−infinity) = 0.
        return Math.log(INFLEXION * Math.abs(velocity) / (scrollFriction * getPhysicalCoeff(context)));
    }

    public static double getDecelerationFromDistance(Context context, double distance){
        final double decelMinusOne = decelerationRate - 1.0;
        // Solves the getFlingDistance formula for l: l = ln(distance / (friction × coeff)) × (D −
        // 1) / D.
        return Math.log(distance / (scrollFriction * getPhysicalCoeff(context))) * decelMinusOne / decelerationRate;
    }

    public static int getFlingVelocityFromDistance(Context context, double distance){
        double decelMinusOne = getDecelerationFromDistance(context, distance);
        // Since l = ln(INFLEXION × |v| / (friction × coeff)), exp(l) × friction × coeff /
        // INFLEXION recovers the speed.
        double velocity = Math.exp(decelMinusOne) * scrollFriction;
        double c= velocity * getPhysicalCoeff(context) / INFLEXION;
        // The speed is truncated to an int and is never negative, so the caller must apply the
        // direction.
        return Math.abs((int) c);
    }
}
