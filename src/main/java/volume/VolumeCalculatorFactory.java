package volume;

public class VolumeCalculatorFactory {
    public VolumeCalculatorFactory() {
    }

    /**
     * Builds a fresh calculator each call; the int constructor behaves like the default one.
     */
    public VolumeRatio createCalculator() {
        return new VolumeRatio(0);
    }

    // Same as the no-argument constructor; the argument is unused.
    public VolumeCalculatorFactory(int i) {
    }
}
