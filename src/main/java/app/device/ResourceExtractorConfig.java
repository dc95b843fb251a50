package app.device;

public class ResourceExtractorConfig {

    /**
     * TAG for Log
     */
    public static final String tag = "ResourceExtractor";


    /**
     * empty string array
     */
    public static final String[] emptyStringArray = new String[0];
}
