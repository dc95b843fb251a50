/*
 * Holds one method-call instruction: the opcode goes to the superclass constructor, and owner w,
 * name x, descriptor y and interface flag z are kept here. a passes all five to the visitor's x
 * method and then calls b, while c builds a new t_2 with the same values and passes it to f.
 */
package org.objectweb.asm.tree;

import app.classfile.InsnVisitor;

import java.util.Map;

public class t_2 extends a_2 {
    public boolean z;

    public String w;

    public String x;

    public String y;

    /**
     * Derives the interface flag from the opcode, so only an invokeinterface call gets z set;
     * other calls on interface owners need the five-argument constructor.
     */
    public t_2(int opcode, String owner, String name, String descriptor) {
        // 185 is the invokeinterface opcode
        this(opcode, owner, name, descriptor, opcode == 185);
    }

    @Override
    public void a(InsnVisitor methodVisitor) {
        methodVisitor.x(a, w, x, y, z);
        b(methodVisitor);
    }

    @Override
    public a_2 c(Map<n_2, n_2> cloned) {
        return new t_2(a, w, x, y, z).f(this);
    }

    @Override
    public int j() {
        return 5;
    }

    /**
     * Replaces only the opcode: z keeps its value from construction, so moving to or from 185 here
     * leaves the flag unchanged.
     */
    public void k(int opcode) {
        this.a = opcode;
    }

    public t_2(int opcode, String owner, String name, String descriptor, boolean isInterface) {
        super(opcode);
        this.w = owner;
        this.x = name;
        this.y = descriptor;
        this.z = isInterface;
    }
}
