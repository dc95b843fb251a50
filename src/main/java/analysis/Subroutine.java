package analysis;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;

/**
 * A method subroutine: its start, the local variables it uses and the jumps that call it.
 */
public final class Subroutine {

    // the start of the subroutine
    public final LabelNode start;

    // the local variables used by this subroutine
    public final boolean[] usedLocals;

    // the jump instructions that call this subroutine
    public final List<JumpInsnNode> callers;

    public Subroutine(final LabelNode start, final int maxLocals, final JumpInsnNode caller) {
        this.start = start;
        this.usedLocals = new boolean[maxLocals];
        this.callers = new ArrayList<JumpInsnNode>();
        callers.add(caller);
    }

    /**
     * Clones usedLocals and callers, so merging into the copy leaves the original untouched.
     */
    public Subroutine(final Subroutine copy) {
        this.start = copy.start;
        this.usedLocals = copy.usedLocals.clone();
        this.callers = new ArrayList<JumpInsnNode>(copy.callers);
    }

    /**
     * ORs in the other subroutine's used locals, whose array must be at least as long as this one.
     * Callers are joined only when both share the same start label. Returns true if anything was
     * added.
     */
    public boolean merge(final Subroutine subroutine) {
        boolean changed = false;
        for (int i = 0; i < usedLocals.length; ++i) {
            if (subroutine.usedLocals[i]) {
                if (!usedLocals[i]) {
                    usedLocals[i] = true;
                    changed = true;
                }
            }
        }
        if (subroutine.start == start) {
            for (int i = 0; i < subroutine.callers.size(); ++i) {
                JumpInsnNode caller = subroutine.callers.get(i);
                if (!callers.contains(caller)) {
                    callers.add(caller);
                    changed = true;
                }
            }
        }
        return changed;
    }
}
