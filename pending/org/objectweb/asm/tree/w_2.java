/*
 * Stores a name, an index and a string list, and replays them through the registry's d method,
 * passing null when the list is null.
 */
package org.objectweb.asm.tree;

import java.util.List;

public class w_2 {

    public String a;
    
    public int b;

    public List<String> c;

    public w_2(String name, int index, List<String> items) {
        this.a = name;
        this.b = index;
        this.c = items;
    }

    public void a(app.classfile.ReaderJsBridge registry2) {
        registry2.d(a, b, c == null ? null : c.toArray(new String[0]));
    }
}
