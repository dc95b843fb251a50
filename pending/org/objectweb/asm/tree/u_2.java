/*
 * Stores a name, an index and a string list, and replays them through the registry's b method,
 * passing null when the list is null.
 */
package org.objectweb.asm.tree;

import java.util.List;

public class u_2 {
    public String a;

    public int b;

    public List<String> c;

    public u_2(String name, int index, List<String> items) {
        this.a = name;
        this.b = index;
        this.c = items;
    }

    public void a(app.classfile.ReaderJsBridge registry2) {
        registry2.b(a, b, c == null ? null : c.toArray(new String[0]));
    }
}
