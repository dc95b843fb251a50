/*
 * Models each value of a JVM frame analysis as a SizeValue that records how many slots it takes (2
 * for long and double, 1 otherwise) and which instructions can produce it. Each operation callback
 * takes the size from the opcode, or from a field or method descriptor, and tags the result with
 * the current instruction as its only producer. merge joins values from meeting control paths by
 * keeping the smaller size and the union of the producer sets. The class keeps no fields, so calls
 * share no state.
 */
package analysis;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.classfile.ClassConstants;
import app.classfile.HttpBuilderFactory;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;

/**
 * An {@link Interpreter} for {@link SizeValue} values.
 */
public class SizeInterpreter extends Interpreter<SizeValue> implements ClassConstants {

    /**
     * The no-argument form fixes the API level at ASM9 and rejects subclasses; a subclass must
     * pass its own level through the other constructor.
     */
    public SizeInterpreter() {
        super(ASM9);
        if (getClass() != SizeInterpreter.class) {
            throw new IllegalStateException();
        }
    }

    public SizeInterpreter(final int api) {
        super(api);
    }

    /**
     * True when every element of value2 is in value1. The size test ends early because a smaller
     * set can't hold a larger one: {a} against {a, b} is false at once, and {a, b} against {a} is
     * true.
     */
    public static <E> boolean isSubset(final Set<E> value1, final Set<E> value2) {
        if (value1.size() < value2.size()) {
            return false;
        }
        return value1.containsAll(value2);
    }

    @Override
    public SizeValue binaryOperation(
            final AbstractInsnNode insn,
            final SizeValue value1,
            final SizeValue value2) {
        // The operands are ignored; only the opcode decides the size. Long and double arithmetic,
        // shifts and LALOAD/DALOAD push two slots. Every other binary opcode pushes one, including
        // LCMP, the double compares and int or reference array loads.
        int size;
        switch (insn.getOpcode()) {
            case LALOAD:
            case DALOAD:
            case LADD:
            case DADD:
            case LSUB:
            case DSUB:
            case LMUL:
            case DMUL:
            case LDIV:
            case DDIV:
            case LREM:
            case DREM:
            case LSHL:
            case LSHR:
            case LUSHR:
            case LAND:
            case LOR:
            case LXOR:
                size = 2;
                break;
            default:
                size = 1;
        }
        return new SizeValue(size, insn);
    }

    @Override
    public SizeValue copyOperation(final AbstractInsnNode insn, final SizeValue value) {
        // Keeps the source value's size, but the only producer becomes this copying instruction.
        return new SizeValue(value.getSize(), insn);
    }

    @Override
    public SizeValue merge(final SizeValue value1, final SizeValue value2) {
        // Fast path for two TwoElementSets. union hands back value1's own set when value2 adds
        // nothing, so value1 itself can be returned and no new value is built.
        if (value1.insns instanceof TwoElementSet && value2.insns instanceof TwoElementSet) {
            Set<AbstractInsnNode> insns = ((TwoElementSet<AbstractInsnNode>) value1.insns)
                    .union((TwoElementSet<AbstractInsnNode>) value2.insns);
            if (insns == value1.insns && (value1.size == value2.size)) {
                return value1;
            } else {
                // Either the sizes differ or the producer set grew. Example: sizes 2 and 1 merge
                // to 1, with the joined set.
                return new SizeValue(Math.min(value1.size, value2.size), insns);
            }
        }
        // General path, for producer sets that are HashSets after an earlier wide union. value1 is
        // reused when the sizes match and it already holds all of value2's producers.
        if (value1.size == value2.size && isSubset(value1.insns, value2.insns)) {
            return value1;
        }
        // Otherwise both sets are copied into a fresh HashSet, so neither input's set is changed.
        HashSet<AbstractInsnNode> s = new HashSet<AbstractInsnNode>();
        s.addAll(value1.insns);
        s.addAll(value2.insns);
        return new SizeValue(Math.min(value1.size, value2.size), s);
    }

    @Override
    public SizeValue naryOperation(
            final AbstractInsnNode insn,
            final List<? extends SizeValue> values) {
        int opcode = insn.getOpcode();
        int size;
        // MULTIANEWARRAY pushes one array reference. INVOKEDYNAMIC uses its call-site descriptor.
        // Any other opcode reaching here is cast to MethodInsnNode, so it must be a method call;
        // its size comes from the return type in its descriptor.
        if (opcode == MULTIANEWARRAY) {
            size = 1;
        } else if (opcode == INVOKEDYNAMIC) {
            size = HttpBuilderFactory.returnTypeOf(((InvokeDynamicInsnNode) insn).desc).getSize();
        } else {
            size = HttpBuilderFactory.returnTypeOf(((MethodInsnNode) insn).desc).getSize();
        }
        return new SizeValue(size, insn);
    }

    @Override
    public SizeValue newOperation(final AbstractInsnNode insn) {
        int size;
        // LDC takes two slots only for a Long or Double constant, so LDC 5L gives 2 and LDC "text"
        // gives 1. GETSTATIC is sized from the field's descriptor. Other pushes such as ICONST,
        // BIPUSH, ACONST_NULL and NEW fall to 1.
        switch (insn.getOpcode()) {
            case LCONST_0:
            case LCONST_1:
            case DCONST_0:
            case DCONST_1:
                size = 2;
                break;
            case LDC:
                Object cst = ((LdcInsnNode) insn).cst;
                size = cst instanceof Long || cst instanceof Double ? 2 : 1;
                break;
            case GETSTATIC:
                size = HttpBuilderFactory.fromDescriptor(((FieldInsnNode) insn).desc).getSize();
                break;
            default:
                size = 1;
        }
        return new SizeValue(size, insn);
    }

    @Override
    public SizeValue newValue(final HttpBuilderFactory type) {
        // VOID yields null rather than a value. A null type counts as one slot. The result has an
        // empty producer set.
        if (type == HttpBuilderFactory.VOID) {
            return null;
        }
        return new SizeValue(type == null ? 1 : type.getSize());
    }

    /**
     * Sizes need no check when a value is returned, so this does nothing.
     */
    @Override
    public void returnOperation(
            final AbstractInsnNode insn,
            final SizeValue value,
            final SizeValue expected) {
    }

    @Override
    public SizeValue ternaryOperation(
            final AbstractInsnNode insn,
            final SizeValue value1,
            final SizeValue value2,
            final SizeValue value3) {
        // Always a one-slot value produced by insn, whatever the three inputs.
        return new SizeValue(1, insn);
    }

    @Override
    public SizeValue unaryOperation(final AbstractInsnNode insn, final SizeValue value) {
        int size;
        // The listed negations and conversions produce a long or double, so they take 2 slots; for
        // example I2L gives 2, while L2I and D2F fall to 1. GETFIELD is sized from its field
        // descriptor.
        switch (insn.getOpcode()) {
            case LNEG:
            case DNEG:
            case I2L:
            case I2D:
            case L2D:
            case F2L:
            case F2D:
            case D2L:
                size = 2;
                break;
            case GETFIELD:
                size = HttpBuilderFactory.fromDescriptor(((FieldInsnNode) insn).desc).getSize();
                break;
            default:
                size = 1;
        }
        return new SizeValue(size, insn);
    }
}
