package app.charge;

/**
 * What a chapter charge query asks for: whether the whole book is meant (enabled), the purchase
 * flags that the chapter loader reads, and the book's dstat passed on to the server.
 */
public class ChargeOptions {

    public boolean enabled;
    public int flags;
    public String dstat;

    public ChargeOptions() {
    }

    public ChargeOptions(int flags) {
        this.flags = flags;
    }
}
