package com.tormelin.unrar;

/** One file listed in a RAR archive: its name and its packing ratio. */
public class RarEntry {
    public String name;
    public long ratio;

    public RarEntry(String name, long ratio) {
        this.name = name;
        this.ratio = ratio;
    }

    public String getName() {
        return name;
    }
}
