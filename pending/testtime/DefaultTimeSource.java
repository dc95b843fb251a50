/*
 * Final, stateless AbstractTimeSource subclass that passes zero to the superclass constructor.
 */
package testtime;

public final class DefaultTimeSource extends AbstractTimeSource {

    public DefaultTimeSource() {
        super(0);
    }
}
