package app.mibeza;

/**
 * Gives access to the MibeZaCallback that handles button and card links.
 */
public interface MibeZaProvider {
    MibeZaCallback getMibeZaProvider();
}
