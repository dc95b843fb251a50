/*
 * Receives mode changes among three mode constants and item selections.
 */
package app.launch;

public interface PageListener {
    int MODE_NORMAL = 1;
    int MODE_SELECT = 2;
    int MODE_EDIT = 3;

    void onModeChanged(int mode);

    void onItemSelected(String data, int id);
}
