/*
 * Records calls made on it as a registry and replays them later. b, d, f and g append u_2, w_2,
 * x_2 and y_2 entries built from their arguments, e and h append plain names, and c keeps one name
 * in f. i then replays everything into the registry returned by cv.o in a fixed order: f, then the
 * lists g, h, i, j, k and l. Each list is created on its first add, so any of them may still be
 * null, and i skips null lists.
 */
package org.objectweb.asm.tree;

import app.classfile.ClassSource;

import java.util.ArrayList;
import java.util.List;

public class v_2 extends app.classfile.ReaderJsBridge {

    public String f;

    public int d;

    public String c;

    public String e;

    public List<String> g;

    public List<y_2> h;

    public List<u_2> i;

    public List<w_2> j;

    public List<String> k;

    public List<x_2> l;

    /**
     * Only an exact v_2 may use this constructor; a subclass gets IllegalStateException and has to
     * use the constructor that takes an explicit api value.
     */
    public v_2(String name, int access, String descriptor) {
        super(589824, null);
        if (getClass() != v_2.class) {
            throw new IllegalStateException();
        }
        this.c = name;
        this.d = access;
        this.e = descriptor;
    }

    /**
     * Stores the given list references without copying, so later adds through g, b, d, h and f go
     * into the caller's lists; g and f are not parameters and start out null.
     */
    public v_2(int api, String name, int access, String descriptor, List<y_2> annotations, List<u_2> fields, List<w_2> methods, List<String> innerNames, List<x_2> typeAnnotations) {
        super(api, null);
        this.c = name;
        this.d = access;
        this.e = descriptor;
        this.h = annotations;
        this.i = fields;
        this.j = methods;
        this.k = innerNames;
        this.l = typeAnnotations;
    }

    @Override
    public void a() {
    }

    @Override
    public void b(String name, int index, String... items) {
        if (i == null) {
            i = new ArrayList<>(5);
        }
        i.add(new u_2(name, index, g0_2.j(items)));
    }

    /**
     * Overwrites any earlier name, so only the last one given is replayed by i.
     */
    @Override
    public void c(String name) {
        f = name;
    }

    @Override
    public void d(String name, int index, String... items) {
        if (j == null) {
            j = new ArrayList<>(5);
        }
        j.add(new w_2(name, index, g0_2.j(items)));
    }

    @Override
    public void e(String name) {
        if (g == null) {
            g = new ArrayList<>(5);
        }
        g.add(name);
    }

    @Override
    public void f(String name, String... items) {
        if (l == null) {
            l = new ArrayList<>(5);
        }
        l.add(new x_2(name, g0_2.j(items)));
    }

    @Override
    public void g(String name, int index, String str) {
        if (h == null) {
            h = new ArrayList<>(5);
        }
        h.add(new y_2(name, index, str));
    }

    @Override
    public void h(String name) {
        if (k == null) {
            k = new ArrayList<>(5);
        }
        k.add(name);
    }

    public void i(ClassSource cv) {
        // If the target registry comes back null, none of the recorded data is replayed.
        app.classfile.ReaderJsBridge cw = cv.o(c, d, e);
        if (cw == null)
            return;

        if (f != null)
            cw.c(f);

        if (g != null) {
            for (int i = 0, n = g.size(); i < n; ++i) {
                cw.e(g.get(i));
            }
        }

        if (h != null) {
            for (int i = 0, n = h.size(); i < n; ++i) {
                h.get(i).a(cw);
            }
        }

        // Written as this.i because the loop counter i hides the field inside the loop.
        if (this.i != null) {
            for (int i = 0, n = this.i.size(); i < n; ++i) {
                this.i.get(i).a(cw);
            }
        }
        if (j != null) {
            for (int i = 0, n = j.size(); i < n; ++i) {
                j.get(i).a(cw);
            }
        }

        if (k != null) {
            for (int i = 0, n = k.size(); i < n; ++i) {
                cw.h(k.get(i));
            }
        }

        if (l != null) {
            for (int i = 0, n = l.size(); i < n; ++i) {
                l.get(i).a(cw);
            }
        }
    }
}
