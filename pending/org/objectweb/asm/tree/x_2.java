/*
 * Stores a name and a string list and replays them through the registry's f method; b is converted
 * without a null check, so it must be set.
 */
package org.objectweb.asm.tree;

import java.util.List;

public class x_2 {
    public String a;

    public List<String> b;

    public x_2(String name, List<String> values) {
        this.a = name;
        this.b = values;
    }

    public void a(app.classfile.ReaderJsBridge registry2) {
        registry2.f(a, b.toArray(new String[0]));
    }
}
