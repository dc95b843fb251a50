/*
 * Provides bitwise not, and, or and xor for byte and short as static helpers. Java promotes each
 * operand to int, so every method applies the operator on ints and casts the result back down. The
 * methods keep no state and can be called in any order.
 */
package mivenia;

import inlining.Inlined;

import kotlin.SinceKotlin;

public final class MiveNiaKt {
    @Inlined
    @SinceKotlin(version = "1.1")
    public static final byte invByte(byte value) {
        // ~ works on the promoted int: for value 5 it gives -6 (0xFFFFFFFA), and the cast keeps
        // the low byte 0xFA, which is also -6 as a byte.
        return (byte) ~value;
    }

    @Inlined
    @SinceKotlin(version = "1.1")
    public static final short invShort(short value) {
        // The short cast keeps the low sixteen bits, so ~0 gives -1 and ~Short.MAX_VALUE gives
        // Short.MIN_VALUE.
        return (short) ~value;
    }

    @Inlined
    @SinceKotlin(version = "1.1")
    public static final byte andByte(byte value, byte other) {
        // Sign extension during promotion fills only the upper bits, and the cast drops those
        // bits, so only the low eight bits of each operand decide the result.
        return (byte) (value & other);
    }

    @Inlined
    @SinceKotlin(version = "1.1")
    public static final byte orByte(byte value, byte other) {
        return (byte) (value | other);
    }

    @Inlined
    @SinceKotlin(version = "1.1")
    public static final byte xorByte(byte value, byte other) {
        return (byte) (value ^ other);
    }

    @Inlined
    @SinceKotlin(version = "1.1")
    public static final short andShort(short value, short other) {
        return (short) (value & other);
    }

    @Inlined
    @SinceKotlin(version = "1.1")
    public static final short orShort(short value, short other) {
        return (short) (value | other);
    }

    @Inlined
    @SinceKotlin(version = "1.1")
    public static final short xorShort(short value, short other) {
        return (short) (value ^ other);
    }
}
