/*
 * Static helpers that wrap each primitive in its wrapper class. boxByte relies on autoboxing and
 * boxBoolean uses valueOf, so both return shared cached instances. The other six call constructors
 * and return a new object on every call, so == between two results is false even for equal values.
 */
package coroutines;

import kotlin.SinceKotlin;
import kotlin.t0_2;

import org.jetbrains.annotations.NotNull;

public final class BoxingKt {
    @t0_2
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Integer boxInt(int value) {
        // For example, boxInt(5) == boxInt(5) is false, while boxInt(5).equals(boxInt(5)) is true.
        return new Integer(value);
    }

    @t0_2
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Byte boxByte(byte value) {
        return value;
    }

    @t0_2
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Short boxShort(short value) {
        return new Short(value);
    }

    @t0_2
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Long boxLong(long value) {
        return new Long(value);
    }

    @t0_2
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Float boxFloat(float value) {
        return new Float(value);
    }

    @t0_2
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Double boxDouble(double value) {
        return new Double(value);
    }

    @t0_2
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Boolean boxBoolean(boolean value) {
        return Boolean.valueOf(value);
    }

    @t0_2
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Character boxChar(char value) {
        return new Character(value);
    }
}
