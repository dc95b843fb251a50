package image;

/** Largest side, in pixels, of a picture the app keeps in memory (book covers in notifications). */
public final class ImageLimits {
    public static int maxSize = 1024;

    private ImageLimits() {
    }
}
