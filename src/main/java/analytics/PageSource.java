/*
 * Holds one app-wide mutable string through the SingletonHolder instance; value starts empty, and
 * setValue stores whatever it is given, null included.
 */
package analytics;

public class PageSource {
    public String value = "";

    public PageSource() {
    }

    public static PageSource getInstance() {
        return SingletonHolder.getInstance();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static class SingletonHolder{
        public static final PageSource INSTANCE = new PageSource();
        public static PageSource getInstance(){
            return INSTANCE;
        }
    }
}
