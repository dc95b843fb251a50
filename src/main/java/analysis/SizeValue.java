/*
 * Pairs a slot size with the set of instructions that may produce the value. equals compares both
 * the size and the set. hashCode uses only the set, so values that differ only in size share a
 * hash.
 */
package analysis;

import java.util.Set;

import org.objectweb.asm.tree.AbstractInsnNode;

/**
 * A value with a size and the instructions that produce it, used by {@link SizeInterpreter}.
 */
public class SizeValue implements Sized{

    public final int size;
    public final Set<AbstractInsnNode> insns;

    /**
     * No producers: the value starts with an empty TwoElementSet.
     */
    public SizeValue(final int size) {
        this(size, new TwoElementSet<AbstractInsnNode>());
    }

    public SizeValue(final int size, final AbstractInsnNode insn) {
        this.size = size;
        this.insns = new TwoElementSet<AbstractInsnNode>(insn);
    }

    public SizeValue(final int size, final Set<AbstractInsnNode> insns) {
        this.size = size;
        this.insns = insns;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof SizeValue)) {
            return false;
        }
        SizeValue v = (SizeValue) o;
        return size == v.size && insns.equals(v.insns);
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal values always have equal producer sets.
        return insns.hashCode();
    }
}
