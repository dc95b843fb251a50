package app.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A factory class which provides static method to open an Archive file if it is
 * recognizable.
 */
public class ArchiveFactory {
    
    /**
     * Open an archive file which represented in the specified path. This method 
     * returns an archive object which is one of the supported archive formats. 
     * If the specific file is not recognized as a supported archive file, 
     * returns an null.
     */
    public static Archive open(String path) {
        String type = detectType(path);
        ZipArchive archFile = null;
        if (type == null) {
            return null;
        }
        if (type.equals("zip")) {
            archFile = null;
            try {
                archFile = new ZipArchive(path);
            } 
            
            catch(Exception e) {
                e.printStackTrace();
                archFile = null;
            }
            
            // Only a zip that was constructed and reports itself open is returned. A construction
            // error or a closed zip yields null.
            if (archFile != null && archFile.isOpen()) {
                archFile.setMode(Archive.MODE_READ);
                return archFile;
            } 
        } 
        // Any type other than zip, including rar, ends here with null.
        return null;
    }


    /**
     * Detect a file's format based on its signature.
     */
    public static final String detectType(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        String type = null;
        // Only the first 50 bytes are examined. In a shorter file the unread tail stays zero.
        byte[] header = new byte[50];
        
        try (InputStream is = new FileInputStream(file)) { 
            // An empty file reads -1, so type stays null.
            if (is.read(header) > 0) {
                type = matchSignature(header);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } 

        return type;
    }
    
    /**
     * Parse an array of bytes into a char sequence of hex values 
     * @return String value, or null for a null or empty array
     */
    public static final String toHex(byte[] h) {
        StringBuilder sb = new StringBuilder();
        if (h == null || h.length <= 0)
            return null;
        for (int i = 0; i < h.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff".
            String hex = Integer.toHexString((int) h[i] & 0xFF);
            // Pads single digits so every byte takes two chars, e.g. 0x0A gives "0a".
            if (hex.length() < 2)
                sb.append(0);
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Check a char sequence of hex values matching with any signature we know,
     * then determine it as that file type.
     */
    public static final String matchSignature(byte[] bytes) {
        // String.valueOf turns a null result into "null", which matches no signature instead of
        // throwing.
        String hex = String.valueOf(toHex(bytes));
        
        // signature database - MAGIC NUMBER
        HashMap<String, String> DB = new HashMap<String, String>();
        DB.put("zip", "504B0304");
        DB.put("rar", "52617221");
        
        // HashMap order is unspecified. This is harmless only while no signature is a prefix of
        // another.
        for (Map.Entry<String, String> e : DB.entrySet()) {
            String k = e.getKey();
            String v = e.getValue();
            // toHex emits lowercase, while the stored signatures are uppercase.
            if (hex.toUpperCase().startsWith(v))
                return k;
        }
        return null;
    }
}
