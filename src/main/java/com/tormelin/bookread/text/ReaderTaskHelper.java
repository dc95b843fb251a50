package com.tormelin.bookread.text;

import java.util.ArrayList;
import java.util.List;

/** Clean-up steps that parts of the reader hand in, run once when the reader releases them. */
public class ReaderTaskHelper {
    private final List<Runnable> steps = new ArrayList<>();

    public void add(Runnable step) {
        steps.add(step);
    }

    public void release() {
        List<Runnable> pending = new ArrayList<>(steps);
        steps.clear();
        for (Runnable step : pending) {
            step.run();
        }
    }
}
