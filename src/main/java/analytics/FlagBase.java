/*
 * Base class carrying one integer flag, zero unless passed to the constructor.
 */
package analytics;

public class FlagBase {
    public int flag;

    public FlagBase() {
    }

    public FlagBase(int flag) {
        this.flag = flag;
    }
}
