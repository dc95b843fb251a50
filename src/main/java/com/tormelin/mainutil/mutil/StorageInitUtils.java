/*
 * Prepares the app's storage folder on startup. It moves an old root folder into place, creates or
 * prunes the standard subfolders, installs the default font file, and sets several preference
 * flags. It also removes the default setting-scheme folder. The other methods pick which storage
 * root to prepare, check whether the default books still need creating, and save string arrays as
 * one joined preference value. State is shared only through files on disk and named preference
 * stores.
 */
package com.tormelin.mainutil.mutil;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UrlConfig;

import app.bookdb.DatabaseHolder;
import app.config2.AppGlobals;
import app.data.AppUtils;
import app.data.CryptoProxy;
import app.file.FileUtils;
import prefs.PreferenceHelper;
import prefs.PreferencesStore;
import app.zip.ZipArchive;
import app.font.FontUtils;
import storage.PathUtils;

import java.io.File;

public class StorageInitUtils {

    /**
     * Always returns true. A blank rootPath does nothing, and any exception after the
     * SettingScheme check is swallowed, which ends the remaining steps.
     */
    public static boolean initDefaultFiles(String rootPath, boolean hasExternalStoragePermission) {
        if (!TextUtils.isEmpty(rootPath)) {
            File rssFile = new File(rootPath, "RSS");
            File downloadFile = new File(rootPath, "download");
            File tempFile = new File(rootPath, "temp");
            File coversFile = new File(rootPath, "covers");
            File imagesFile = new File(rootPath, "Images");
            File rssNewsFile = new File(rootPath, "RssNews");
            File settingSchemeFile = new File(rootPath, "SettingScheme");
            // A SettingScheme entry of two bytes or less is deleted.
            if (settingSchemeFile.exists() && settingSchemeFile.length() <= 2) {
                FileUtils.deleteFile(settingSchemeFile);
            }
            try {
                File txtFile = new File(rootPath, "TXT");
                // The TXT folder is removed when it is empty or cannot be listed (list returns
                // null).
                if (txtFile.exists() && (txtFile.list() == null || txtFile.list().length <= 0)) {
                    FileUtils.deleteFile(txtFile);
                }
                // When the old root from UrlConfig exists, it is renamed to rootPath and
                // history_update is set to true. Otherwise rootPath is only created if missing.
                File oldRootFile = new File(UrlConfig.rootPath);
                if (oldRootFile.exists()) {
                    oldRootFile.renameTo(new File(rootPath));
                    PreferencesStore preferencesStore = PreferenceHelper.getSettingStore();
                    if (!preferencesStore.getBoolean("history_update", false)) {
                        preferencesStore.putBoolean("history_update", true);
                    }
                } else {
                    if (!new File(rootPath).exists()) {
                        new File(rootPath).mkdirs();
                    }
                }
                File[] arrayOfFile = new File[]{rssFile, downloadFile, tempFile,
                        coversFile, imagesFile, rssNewsFile};
                // RSS and RssNews are removed when empty; the other folders are created
                for (int i = 0; i < arrayOfFile.length; i++) {
                    // Depends on the array order: the first and last entries are pruned and the
                    // rest are created, so reordering the array changes which folders are deleted.
                    if (i == 0 || i == arrayOfFile.length - 1) {
                        File targetFile = arrayOfFile[i];
                        if (targetFile != null && targetFile.exists()) {
                            File[] subFiles = targetFile.listFiles();
                            if (subFiles != null && subFiles.length == 0) {
                                FileUtils.deleteFile(targetFile);
                            }
                        }
                    } else {
                        if (!arrayOfFile[i].exists())
                            arrayOfFile[i].mkdirs();
                    }
                }
                // The font file name on disk is the encrypted form of the resource name. The later
                // asset extraction uses the plain name for the asset and this encrypted path as
                // the target.
                String defaultFontName = CryptoProxy.getInstance().encryptString(ApplicationInit.appContext.getString(R.string.default_font_full_name));
                String defaultFontPath = FontUtils.getFontDir().getPath() + File.separator + defaultFontName;
                File defaultFontFile = new File(defaultFontPath);
                if (!defaultFontFile.exists()) {
                    String fontDirPath = FontUtils.getFontDir().getPath();
                    File fontDirFile = new File(fontDirPath);
                    fontDirFile.mkdirs();
                    try {
                        File fontDirFile2 = new File(fontDirPath);
                        // If the font folder is still empty right after creation, the background
                        // picture settings are reset to "default.jpg" with index -1.
                        if (fontDirFile2.list() != null && fontDirFile2.list().length == 0) {
                            PreferenceHelper.getStore("font").putString("backgroundpic", "default.jpg");
                            PreferenceHelper.getStore("font").putInt("backgroundpic_index", -1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With a font archive available, temp/FZLTH.TTF is copied directly if it
                    // exists. Otherwise the zip is extracted from assets to temp when missing, its
                    // FZLTH entry is imported, and the TTF is then copied.
                    if (AppUtils.hasFontArchive()) {
                        String tempDefaultFontPath = PathUtils.getPath("/temp/FZLTH.TTF");
                        File tempFile2;
                        if (!TextUtils.isEmpty(tempDefaultFontPath) && (tempFile2 = new File(tempDefaultFontPath)).exists() && tempFile2.isFile()) {
                            FileUtils.copyFile(tempDefaultFontPath, defaultFontPath);
                        } else {
                            String tempDefaultFontPath2 = PathUtils.getPath("/temp/FZLTH.zip");
                            if (!TextUtils.isEmpty(tempDefaultFontPath2)) {
                                File tempFile3 = new File(tempDefaultFontPath2);
                                if (!(tempFile3.exists() && tempFile3.isFile())) {
                                    try {
                                        FileUtils.extractAsset(ApplicationInit.appContext, "font/FZLTH.ZIP", tempDefaultFontPath2);
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                                ZipArchive.importZipEntry(tempDefaultFontPath2, "temp/", "FZLTH", false);
                                FileUtils.copyFile(tempDefaultFontPath, defaultFontPath);
                            }
                        }
                    }
                }
                // When the caller passes true, the font asset is extracted to the default font
                // path. The default-books flag is then set and right-side read control is turned
                // off.
                if (hasExternalStoragePermission) {
                    String defaultFontName2 = ApplicationInit.appContext.getResources().getString(R.string.default_font_full_name);
                    String path = "font" + File.separator + defaultFontName2;
                    try {
                        FileUtils.extractAsset(ApplicationInit.appContext, path, defaultFontPath);
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                    PreferenceHelper.getStore("has_create_default_books").putBoolean("has_create_default_books", true);
                    PreferenceHelper.getStore("setting").putBoolean("isReadRightSideControl", false);
                } else {
                    try {
                        // Otherwise the runtime READ_EXTERNAL_STORAGE grant is checked. The merge
                        // step runs only while has_merge_books_status is still false.
                        Boolean isPermissionYes = ApplicationInit.appContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED;
                        if (isPermissionYes && !PreferenceHelper.getStore("new_online_book_statu").getBoolean("has_merge_books_status", false)) {
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppGlobals.getChannelId();
                            File downloadDirFile = new File(path);
                            // A bookshelf refresh is requested only when the channel folder on
                            // external storage can be listed.
                            if (downloadDirFile.list() != null) {
                                com.tormelin.bookshelf.BookShelfHelper.notifyRefresh();
                                String[] fileNames = downloadDirFile.list();
                                int count = fileNames.length;
                                for (int index = 0; index < count; ++index) {
                                    String bookFile = fileNames[index];
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String systemDefaultSkinName = ApplicationInit.appContext.getString(R.string.otherSetting_label_defaultScheme);
                File defaultSkinFile = new File(rootPath, "SettingScheme/" + systemDefaultSkinName);
                File defaultSkinFile2 = new File(rootPath, "SettingScheme/default");
                // The scheme folder named by the string resource is removed;
                // "SettingScheme/default" is removed only when that folder is absent.
                if (defaultSkinFile.exists()) {
                    FileUtils.deleteFileWithRecords(defaultSkinFile);
                } else {
                    if (defaultSkinFile2.exists()) {
                        FileUtils.deleteFileWithRecords(defaultSkinFile2);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }

        }
        return true;
    }

    /**
     * Always returns true. Any current root other than the primary one causes the secondary root
     * to be prepared, and an empty current root does nothing.
     */
    public static boolean initDefaultFilesForCurrentPath(boolean defaultFileCreateState) {
        String currentPath = PathUtils.getCurrentRoot();
        if (!TextUtils.isEmpty(currentPath)) {
            if (currentPath.equals(PathUtils.getPrimaryRoot())) {
                initDefaultFiles(PathUtils.getPrimaryRoot(), defaultFileCreateState);
            } else {
                initDefaultFiles(PathUtils.getSecondaryRoot(), defaultFileCreateState);
            }
        }
        return true;
    }

    public static String stripUnderscoreSuffix(String value) {
        if (!TextUtils.isEmpty(value)) {
            // The part from the first underscore on is cut: "abc_def_g" gives "abc". A leading
            // underscore is kept, since index 0 is not above 0, so "_abc" is unchanged.
            int underscoreIndex = value.indexOf("_");
            if (underscoreIndex > 0) {
                value = value.substring(0, underscoreIndex);
            }
        }

        return value;
    }

    public static boolean hasCreatedDefaultBooks() {
        PreferencesStore preferencesStore = PreferenceHelper.getStore("has_create_default_books");
        boolean hasCreatedDefaultBook = preferencesStore.getBoolean("has_create_default_books", false);
        if (hasCreatedDefaultBook) {
            // Once the default books are marked created, the covers folder is recreated when it
            // lies inside the package's own path.
            String covers = PathUtils.getPath("covers");
            if (covers.contains(ApplicationInit.appContext.getPackageName())) {
                File file = new File(covers);
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
            }
        }

        String direcPath = PathUtils.getDirPath("covers");
        // True unless default books were already created and the covers directory exists; an
        // empty covers path counts as true.
        return (TextUtils.isEmpty(direcPath) ? true : !new File(direcPath).exists()) || !hasCreatedDefaultBook;
    }

    public static void saveOnlineData(String key, String[] values) {
        if (values != null && values.length > 0) {
            // Each value is followed by "#", so {"a","b"} is stored as "a#b#". A null element
            // becomes "null", and a null or empty array stores nothing.
            String joined = "";
            int count = values.length;

            for(int index = 0; index < count; ++index) {
                String value = values[index];
                joined = joined + value;
                joined = joined + "#";
            }

            PreferenceHelper.getStore("onlineData").putString(key, joined);
        }
    }

}
