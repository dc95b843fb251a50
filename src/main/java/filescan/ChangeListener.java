package filescan;

/** Told each time a watched value (a file scan's progress) changes. */
public interface ChangeListener {
    void onChanged();
}
