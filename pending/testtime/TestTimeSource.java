/*
 * Manually driven time source for tests whose current reading is the public reading field,
 * interpreted in nanoseconds as given to the superclass. advanceBy converts a duration to that
 * unit and adds it, refusing any step that would overflow a long. A step too large to convert is
 * split into two halves, and if either half fails, the reading from before the call is restored.
 */
package testtime;

import kotlin.f2_2;
import kotlin.time.AbstractLongTimeSource;
import kotlin.time.DurationUnit;
import kotlin.w0_2;

@f2_2(markerClass = {OptInMarker.class})
@w0_2(version = "1.9")
public final class TestTimeSource extends AbstractLongTimeSource {
    public long reading;

    public TestTimeSource() {
        super(DurationUnit.NANOSECONDS);
        a();
    }

    @Override
    public long g() {
        return this.reading;
    }

    public final void throwOverflow(long duration) {
        throw new IllegalStateException("TestTimeSource will overflow if its reading " + this.reading + AbstractTimeSource.unitName(b) + " is advanced by " + kotlin.time.c_2.e0(duration) + ".");
    }

    public final void advanceBy(long duration) {
        long normalized = kotlin.time.c_2.d0(duration, b);
        // True exactly when normalized is Long.MAX_VALUE or Long.MIN_VALUE, because for MIN_VALUE
        // the expression normalized - 1 wraps to MAX_VALUE.
        if ((1 | (normalized - 1)) == Long.MAX_VALUE) {
            // the step does not fit into a long reading: advance in two halves
            long half = kotlin.time.c_2.p(duration, 2);
            if ((1 | (kotlin.time.c_2.d0(half, b) - 1)) == Long.MAX_VALUE) {
                throwOverflow(duration);
            } else {
                long oldValue = this.reading;
                try {
                    advanceBy(half);
                    advanceBy(kotlin.time.c_2.S(duration, half));
                } catch (IllegalStateException error) {
                    this.reading = oldValue;
                    throw error;
                }
            }
        } else {
            long oldReading = this.reading;
            long newReading = oldReading + normalized;
            // Adding values of opposite sign cannot overflow; with equal signs, a sum whose sign
            // flips has wrapped, e.g. MAX_VALUE - 5 plus 10 turns negative and is refused.
            if ((oldReading ^ normalized) < 0 || (oldReading ^ newReading) >= 0) {
                this.reading = newReading;
            } else {
                throwOverflow(duration);
            }
        }
    }
}
