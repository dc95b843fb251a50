package app.zip;

import java.util.ArrayList;

/**
 * The main model base class for all archive file formats.
 */
public abstract class Archive {
    
    public final static int MODE_READ = 1;
    public final static int MODE_WRITE = 2;
    
    /**
     * New archives start in write mode until setMode changes it.
     */
    public int m_mode = MODE_WRITE;
    
    public String path;
    
    
    public Archive(String p) {
        this.path = p;
    }
    
    /**
     * Returns whichever of MODE_READ or MODE_WRITE was last set.
     */
    public int getMode() {
        return m_mode;
    }
    
    public void setMode(int mode) {
        this.m_mode = mode;
    }
    
    public abstract ArrayList<String> listFolders();
    
    public abstract ArrayList<String> listEntries();
    
    /**
     * Returns all entries of the archive; the base implementation returns null.
     */
    public ArrayList<String> getEntries() {
        // Subclasses that do not override this give callers null, so callers must check for it.
        return null;
    }
    
    /**
     * Reads the entry at the given path inside the archive.
     */
    public abstract String readEntry(String zipPath, boolean memory);
}
