package app.plugin;

/**
 * A place as a location plug-in reports it: the region when known, else the place's name and
 * address.
 */
public class LocationInfo {
    public String province;
    public String city;
    public String name;
    public String address;
}
