package xmlparser;

import java.util.Map;

/** One parsed XML element: its name and attributes. */
public final class XmlElement {
    private final String name;
    private final Map<String, String> attributes;

    XmlElement(String name, Map<String, String> attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    /** The attribute's value, or null when the element has none of that name. */
    public String getAttribute(String attributeName) {
        return attributes.get(attributeName);
    }

    public String getAttributeOrDefault(String attributeName, String defaultValue) {
        String value = attributes.get(attributeName);
        return value == null ? defaultValue : value;
    }
}
