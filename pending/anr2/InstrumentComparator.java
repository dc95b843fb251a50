/*
 * Comparator that casts both arguments to InstrumentData and lets ANRHandler.a decide their order;
 * any other argument type throws ClassCastException.
 */
package anr2;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.anrreport.ANRHandler;

import java.util.Comparator;

/**
 * anr 排序
 * */
public final class InstrumentComparator implements Comparator {
    public InstrumentComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        return ANRHandler.a((InstrumentData) first, (InstrumentData) second);
    }

    public InstrumentComparator(int i) {
    }
}
