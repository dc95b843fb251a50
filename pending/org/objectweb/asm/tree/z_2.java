/*
 * Holds a multianewarray instruction, opcode 197, with array descriptor w and dimension count x; a
 * sends both to the visitor's y method and then calls b, and c copies them into a new node.
 */
package org.objectweb.asm.tree;

import app.classfile.InsnVisitor;

import java.util.Map;

public class z_2 extends a_2 {

    public String w;
    
    public int x;

    public z_2(String descriptor, int numDimensions) {
        super(197);
        this.w = descriptor;
        this.x = numDimensions;
    }

    @Override
    public void a(InsnVisitor methodVisitor) {
        methodVisitor.y(w, x);
        b(methodVisitor);
    }

    @Override
    public a_2 c(Map<n_2, n_2> cloned) {
        return new z_2(w, x).f(this);
    }

    @Override
    public int j() {
        return 13;
    }
}
