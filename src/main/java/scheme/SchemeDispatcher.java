/*
 * Lazily created singleton that forwards parse to the SchemeParser singleton.
 */
package scheme;

public class SchemeDispatcher {

    public static SchemeDispatcher instance;

    public SchemeDispatcher() {

    }

    public static SchemeDispatcher getInstance() {
        if (instance == null) {
            instance = new SchemeDispatcher(0);
        }
        return instance;
    }

    public Scheme parse(String url) {
        return SchemeParser.getInstance().parse(url);
    }

    /**
     * marker is unused; getInstance builds the instance through this form.
     */
    public SchemeDispatcher(int marker) {

    }
}
