package app.plugin;

/**
 * Told by a location plug-in (see ActivityPlugin#bind) where the phone is.
 */
public interface LocationListener {

    void onLocationChanged(LocationInfo locationInfo);
}
