/*
 * Holds a named sample of loss and delay values and prints them on one line.
 */
package com.tormelin.setting;

import java.util.Comparator;

public class PacketSample {
    public float delay;
    public float loss;
    public String name;

    /**
     * Nulls sort last; any two non-null samples compare as equal.
     */
    public static class SampleComparator implements Comparator<PacketSample> {
        /**
         * Under a stable sort such as Collections.sort, only nulls move; non-null samples keep
         * their input order.
         */
        public int compare(PacketSample o1, PacketSample o2) {
            if (o1 == null) {
                return o2 == null ? 0 : 1;
            }
            if (o2 == null) {
                return -1;
            }
            return 0;
        }
    }

    public PacketSample(String name, float loss, float delay) {
        this.name = name;
        this.loss = loss;
        this.delay = delay;
    }

    /**
     * For example, name "a", loss 0.5 and delay 12.0 give "a Loss:0.5 Delay:12.0".
     */
    public String toString() {
        return this.name + " Loss:" + this.loss + " Delay:" + this.delay;
    }
}
