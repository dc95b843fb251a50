package touch;

/** Told by a page turner that the reading view has to be drawn again (a scroll or turn step). */
public interface RedrawCallback {
    void onRedraw();
}
