/*
 * Keeps the bookshelf's cover images: it decodes, fetches or scales a book's cover to the default
 * cover size and stores it as a raw pixel file, which readBitmapStream reads back. For folders,
 * composeFolderCover draws up to four sub-item thumbnails in a two-by-two grid on an ARGB_4444
 * bitmap. It saves that bitmap under a path built by buildCoverPath from the sub-items' state and
 * records the path through coverStore. Cached dimensions, the folder drawable, the cover file
 * listing and two reusable pixel buffers are shared state. writeBitmap and readBitmapStream lock
 * on the static instance, so getInstance must have run before either is used.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tormelin.AccountHelper;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import app.bookdb.BookShelfDao;
import app.bookdb.DatabaseHolder;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.file.FileUtils;
import app.util.ResourceExtractor;
import storage.PathUtils;
import app.text2.StringUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class BookCoverCache {
    /**
     * Upper bound on the pixel length that readBitmapStream accepts: 2 * 1024 * 1024 = 2,097,152
     * bytes; a larger length makes it return null.
     */
    public static final int MAX_PIXEL_BYTES = 2 * 1024 * 1024;

    public static BookCoverCache instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call; the
     * instance is also the lock object for the bitmap read and write methods.
     */
    public static final BookCoverCache getInstance() {
        if (instance == null) {
            instance = new BookCoverCache();
        }
        return instance;
    }

    /**
     * 文件夹封面
     */
    public Drawable folderCover = null;
    /**
     * Zero means the size has not been loaded yet; whichever getter runs first fills both width
     * and height from the shelf default cover bitmap.
     */
    public int defaultCoverWidth = 0;

    /**
     * Loads the default drawable only once, then serves the cached value; the drawable must be a
     * BitmapDrawable or the cast throws.
     */
    public int getDefaultCoverWidth() {
        if (defaultCoverWidth == 0) {
            BitmapDrawable cover = (BitmapDrawable) loadShelfDefaultCover();
            defaultCoverWidth = cover.getBitmap().getWidth();
            defaultCoverHeight = cover.getBitmap().getHeight();
        }
        return defaultCoverWidth;
    }

    public int defaultCoverHeight = 0;
    /**
     * Scratch buffers shared by writeBitmap and readBitmapStream; they are only ever grown, never
     * shrunk, and are used only inside the lock on instance.
     */
    public ByteBuffer pixelBuffer = null;
    public byte[] pixelBytes = null;
    /**
     * Cached listing of the covers folder; null means it must be listed again, which saveCover and
     * buildCoverPath force by resetting it.
     */
    public String[] coverFileNames = null;

    /**
     * Set in the constructor from DatabaseHolder.getDownloadDao(); composeFolderCover,
     * refreshCover and decodeAbsoluteCover record cover paths through it.
     */
    public BookShelfDao coverStore = null;

    public int getDefaultCoverHeight() {
        if (defaultCoverHeight == 0) {
            BitmapDrawable cover = (BitmapDrawable) loadShelfDefaultCover();
            defaultCoverWidth = cover.getBitmap().getWidth();
            defaultCoverHeight = cover.getBitmap().getHeight();
        }
        return defaultCoverHeight;
    }

    public boolean hasCoverFile(BookShelfItem item) {
        if (TextUtils.isEmpty(item.bookCover)) {
            return false;
        }

        // A cover exists only if item.bookCover is set and the file for the derived cover filename
        // exists.
        return new File(BookShelfDirs.getCoverFilename(item)).exists();
    }

    /**
     * The index does not change the result: every value falls into the default branch and returns
     * shelf_default_cover.
     */
    public Drawable loadDefaultCover(int index) {
        Resources res = ApplicationInit.appContext.getResources();
        Drawable drawable = null;

        switch (index) {
            default:
                drawable = res.getDrawable(R.drawable.shelf_default_cover);
        }
        ;

        return drawable;
    }

    public final boolean isValidPath(String path) {
        return BookShelfDirs.isValidPath(path);
    }

    /**
     * buildCoverPath uses this so that only items without coverType 2 that also have a cover file
     * are tagged "_O" in the folder key.
     */
    public boolean isNotCustomCover(BookShelfItem item) {
        return item == null || item.coverType != 2;
    }

    /**
     * 是否是客户端内置文字封面
     */

    public boolean isBuiltinCover(BookShelfItem item) {
        // coverIndex 6 is left out because composeFolderCover loads that case from customCover
        // instead of through loadDefaultCover.
        return item != null && item.coverType == 2 && item.coverIndex != 6;
    }

    /**
     * Lists the folder only while coverFileNames is null. It leaves the field null when the path
     * cannot be resolved, does not exist, or is a plain file.
     */
    public final void loadCoverFileList() {
        if (coverFileNames == null) {
            String coverFolder = PathUtils.resolvePath("/covers");
            if (coverFolder == null) {
                return;
            }
            File nd = new File(coverFolder);
            if (nd.isFile() || !nd.exists()) {
                return;
            }

            coverFileNames = nd.list();
        }
    }

    /**
     * Writes the bitmap in the raw format of writeBitmap to the derived cover filename. An
     * IOException ends the write without being reported to the caller.
     */
    public void saveCover(BookShelfItem item, Bitmap b_) {
        String fileName = BookShelfDirs.getCoverFilename(item);

        try (FileOutputStream os = new FileOutputStream(new File(fileName));
             DataOutputStream dos = new DataOutputStream(os);) {
            writeBitmap(b_, dos);
            coverFileNames = null; // reload file names
        } catch (IOException e) {
            e.getMessage();
        }
    }

    /**
     * File layout: three zero ints, config code, row bytes, height, width, pixel length, then the
     * pixels. For a 100x150 ARGB_8888 bitmap, row bytes are 400, so the length is 60,000 and the
     * file is 32 header bytes plus 60,000.
     */
    public final void writeBitmap(Bitmap bitmap, DataOutputStream dout) throws IOException {
        synchronized (instance) {
            // three header ints, always written as 0
            dout.writeInt(0);
            dout.writeInt(0);
            dout.writeInt(0);
            dout.writeInt(configToCode(bitmap.getConfig()));
            dout.writeInt(bitmap.getRowBytes());
            dout.writeInt(bitmap.getHeight());
            dout.writeInt(bitmap.getWidth());

            int nb_bytes = bitmap.getRowBytes() * bitmap.getHeight();
            // The shared buffer is replaced only when it is too small, so a smaller bitmap reuses
            // a larger earlier allocation.
            if (pixelBuffer == null || nb_bytes > pixelBuffer.capacity()) {
                pixelBuffer = ByteBuffer.allocate(nb_bytes);
            }
            // The length written is nb_bytes, the number of pixel bytes that follow.
            dout.writeInt(nb_bytes);
            // copyPixelsToBuffer writes from the buffer's current position, so a reused buffer
            // must be rewound first.
            pixelBuffer.position(0);
            bitmap.copyPixelsToBuffer(pixelBuffer);

            if (pixelBytes == null || nb_bytes > pixelBytes.length) {
                pixelBytes = new byte[nb_bytes];
            }

            // Rewinds again so that exactly the nb_bytes just copied are moved into pixelBytes and
            // written.
            pixelBuffer.position(0);
            pixelBuffer.get(pixelBytes, 0, nb_bytes);
            dout.write(pixelBytes, 0, nb_bytes);
            dout.flush();
        }
    }

    /**
     * Returns true only when writeBitmap finished without an IOException; an empty file name
     * returns false without opening anything.
     */
    public boolean saveBitmapToFile(String fileName, Bitmap b_) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        try (FileOutputStream os = new FileOutputStream(new File(fileName));
             DataOutputStream dos = new DataOutputStream(os);) {
            writeBitmap(b_, dos);
            return true;
        } catch (IOException e) {
            e.getMessage();
        }

        return false;
    }

    /**
     * 合成文件夹封面
     */
    public boolean composeFolderCover(BookShelfItem item) {
        // Only folder items (isClass) get a composite cover; every other item returns false.
        if (!item.isClass()) {
            return false;
        }

        Context context = ApplicationInit.appContext;

        // The path encodes the first four sub-items' state. If it equals the stored bookCover, the
        // saved composite is still current and nothing is redrawn.
        String path = buildCoverPath(item, BookShelfHelper.getSubItems(item), false);

        if (path.equals(item.bookCover))
            return false;

        int size = 0;

        ArrayList<BookShelfItem> subItems = BookShelfHelper.getSubItems(item);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // The canvas has the default cover size in ARGB_4444, so the saved file carries config
        // code 1.
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        Bitmap tempBitmap = Bitmap.createBitmap(getDefaultCoverWidth(),
                getDefaultCoverHeight(), options.inPreferredConfig);
        Canvas tempCanvas = new Canvas(tempBitmap);
        if (subItems != null)
            size = subItems.size();
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(AppUtils.dpToPx(6));
        int coverWidth = BookCoverCache.getInstance().getFolderCoverWidth();
        int coverHeight = BookCoverCache.getInstance().getFolderCoverHeight();
        int margin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,
                3);
        BitmapDrawable drawable;
        // Thumbnail backgrounds are stretched into this folder-cover-sized rect at the origin, and
        // the canvas translation moves them to their grid cell.
        Rect rect = new Rect(0, 0, coverWidth, coverHeight);
        // Slots 1 to 4 passed to computeItemX/Y give top-left, top-right, bottom-left and
        // bottom-right; sub-items after the fourth are not drawn.
        for (int i = 0; i < size && i < 4; i++) {
            BookShelfItem subItem = subItems.get(i);
            String name = BookShelfFolderController.getItemTitle(subItem);
            // The title rect is computed relative to a thumbnail and then shifted by the same cell
            // offsets as the image.
            Rect rectThumtitle = computeFolderItemRect(coverWidth, coverHeight);
            rectThumtitle.left += computeItemX(1 + i);
            rectThumtitle.right += computeItemX(1 + i);
            rectThumtitle.top += computeItemY(1 + i);
            rectThumtitle.bottom += computeItemY(1 + i);

            Bitmap itemBitmap = null;
            if (subItem.isClass()) {
                // 文件夹
                drawable = (BitmapDrawable) BookCoverCache.getInstance().getFolderCover();
                itemBitmap = drawable.getBitmap();
                // save/restore keeps this translation from affecting later draws that place
                // themselves with absolute offsets.
                tempCanvas.save();
                tempCanvas.translate(computeItemX(1 + i), computeItemY(1 + i));
                tempCanvas.drawBitmap(itemBitmap, null, rect, null);
                tempCanvas.restore();
                drawTitle(tempCanvas, name, rectThumtitle, paint);
            } else {
                // 文件
                drawable = (BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.cover_background_min);
                itemBitmap = drawable.getBitmap();
                tempCanvas.save();
                tempCanvas.translate(computeItemX(1 + i), computeItemY(1 + i));
                Bitmap temp = BitmapUtil.roundCornersWithRadius(itemBitmap, (int) ResourceExtractor
                        .getDimension2(R.dimen.book_cover_corner_small));
                tempCanvas.drawBitmap(temp, null, rect, null);
                // Only a newly created rounded copy is recycled; the original bitmap belongs to
                // the resource drawable.
                if (temp != itemBitmap) {
                    BitmapUtil.recycleBitmap(temp);
                }
                tempCanvas.restore();

                // The image is chosen in this order: customCover for coverType 2 with index 6,
                // then the bundled cover for other coverType 2 items, then bookCover, then imgUrl,
                // and last the shelf default. scaledDrawable marks the bundled or default images.
                BitmapDrawable d = null;
                boolean scaledDrawable = false;
                itemBitmap = null;
                if (subItem.coverType == 2) {
                    if (subItem.coverIndex == 6) {
                        itemBitmap = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(context,
                                subItem.customCover, coverWidth, coverHeight);
                    } else {
                        d = (BitmapDrawable) BookCoverCache.getInstance().loadDefaultCover(subItem.coverIndex);
                        itemBitmap = d == null ? null : d.getBitmap();
                        scaledDrawable = itemBitmap != null;
                    }
                }

                if (itemBitmap == null) {
                    itemBitmap = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(context,
                            subItem.bookCover, coverWidth, coverHeight);
                }

                if (itemBitmap == null) {
                    itemBitmap = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(context,
                            subItem.imgUrl, coverWidth, coverHeight);
                }

                if (itemBitmap == null) {
                    d = (BitmapDrawable) loadShelfDefaultCover();
                    itemBitmap = d.getBitmap();
                    scaledDrawable = true;
                }

                // An exception while drawing one sub-item is printed and skipped, so the remaining
                // items and the save still run.
                try {
                    Matrix matrix = new Matrix();
                    // Scales the cover to fit the cell minus a margin on each side, then moves it
                    // into the cell. With coverWidth 60 and margin 6, a 240-pixel-wide source
                    // scales by 48 / 240 = 0.2.
                    matrix.postScale((coverWidth - 2 * margin) / (float) itemBitmap.getWidth(), (coverHeight - 2 * margin)
                            / (float) itemBitmap.getHeight());
                    matrix.postTranslate(computeItemX(1 + i) + margin, computeItemY(1 + i) + margin);
                    temp = BitmapUtil.roundCornersWithRadius(
                            itemBitmap,
                            (int) ResourceExtractor.getScaledDimension(R.dimen.book_cover_corner_default));
                    tempCanvas.drawBitmap(temp, matrix, null);
                    if (temp != itemBitmap) {
                        BitmapUtil.recycleBitmap(temp);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Titles are drawn only over the bundled or default images; covers pulled from
                // customCover, bookCover or imgUrl get no text.
                if (scaledDrawable) {
                    drawTitle(tempCanvas, name, rectThumtitle, paint);
                }
            }

        }
        // On a successful save, the previous composite file is deleted and both the item and the
        // store point to the new path. The method returns true whether or not the save succeeded.
        try {
            boolean result = saveBitmapToFile(path, tempBitmap);
            BitmapUtil.recycleBitmap(tempBitmap);

            if (result) {
                if (!StringUtils.isEmpty(item.bookCover)) {
                    FileUtils.deletePath(item.bookCover);
                }
                item.bookCover = path;
                coverStore.updateItemPath(item.absolutePath, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 书籍封面更新
     */
    public boolean refreshCover(BookShelfItem item) {
        // Acts only on files whose bookId or imgUrl is empty and whose bookCover is empty or
        // missing on disk. It returns true only when a path was stored.
        if (!item.isFile()) {
            return false;
        }

        if (StringUtils.isEmpty(item.bookId) || StringUtils.isEmpty(item.imgUrl)) {
            if (StringUtils.isEmpty(item.bookCover) || !new File(item.bookCover).exists()) {
                if (!StringUtils.isEmpty(item.imgUrl)) {
                    if (loadOrFetchCover(item) && StringUtils.isEmpty(item.bookCover)) {
                        item.bookCover = BookShelfDirs.getCoverFilename(item);
                    }
                } else {
                    // Without an image URL, the cover path is derived from the book's own path; a
                    // null or empty result makes the check below return false.
                    item.bookCover = BookShelfDirs.getBookCoverPath(item.absolutePath);
                }

                if (StringUtils.isEmpty(item.bookCover)) {
                    return false;
                }

                coverStore.updateBookPath(item, item.bookCover);
                return true;
            }
        }

        return false;
    }

    public boolean loadOrFetchCover(BookShelfItem item) {
        // 本地书封面
        try {
            // A non-numeric id, or a null bookCover, throws here. The empty catch then continues
            // with the normal lookup, as it does for ids of zero or more.
            if (!TextUtils.isEmpty(item.bookId) && Long.parseLong(item.bookId) < 0) {
                return loadCoverFromPath(item, item.bookCover.replace("bpt", "jpg"));
            }
        } catch (Exception e) {
        }

        // After the existing-file check, the order is: decode the cover beside the book, else pull
        // imgUrl synchronously; any bitmap found is written through saveCover.
        if (hasCoverFile(item)) {
            return true;
        }
        Bitmap b_ = decodeAbsoluteCover(item);
        boolean pulled = false;
        if (b_ == null) {
            b_ = DrawablePulloverFactory.createDrawablePullover()
                    .pullDrawabeSync(ApplicationInit.appContext, item.imgUrl);
            pulled = true;
        }

        if (b_ != null) {
            saveCover(item, b_);
            // only the locally decoded bitmap is recycled here
            if (!pulled) {
                BitmapUtil.recycleBitmap(b_);
            }
            return true;
        }

        return false;
    }

    /**
     * Skips work when a cover file exists. Only a scaled copy is recycled, so the caller's own
     * bitmap stays usable.
     */
    public boolean saveScaledCover(BookShelfItem item, Bitmap bitmap) {
        if (hasCoverFile(item)) {
            return true;
        }

        Bitmap inputBitmap = bitmap;
        bitmap = scaleBitmap(item, bitmap);
        if (bitmap != null) {
            saveCover(item, bitmap);
            if (bitmap != inputBitmap) {
                BitmapUtil.recycleBitmap(bitmap);
            }
            return true;
        }

        return false;
    }

    /**
     * Decodes and scales the image at path, writes it as the item's cover file and recycles the
     * decoded bitmap; returns false if the file is missing or cannot be decoded.
     */
    public boolean loadCoverFromPath(BookShelfItem item, String path) {
        if (hasCoverFile(item)) {
            return true;
        }

        Bitmap b_ = decodeCoverFile(item, path);

        if (b_ != null) {
            saveCover(item, b_);
            BitmapUtil.recycleBitmap(b_);
            return true;
        }

        return false;
    }

    /**
     * When bookCover is empty, this records the derived cover filename in the store before the
     * decode runs, even if the decode then fails.
     */
    public Bitmap decodeAbsoluteCover(BookShelfItem item) {
        String coverPath = BookShelfDirs.getBookCoverPath(item.absolutePath);
        if (coverPath == null) {
            return null;
        }

        if (TextUtils.isEmpty(item.bookCover)) {
            coverStore.updateItemPath(item.absolutePath, BookShelfDirs.getCoverFilename(item));
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;

        Bitmap bitmap_ = BitmapFactory.decodeFile(coverPath, options);
        if (bitmap_ == null) {
            return null;
        }

        // A bitmap already at default size is returned as decoded; any other size is resized to
        // the default size.
        if (bitmap_.getWidth() == getDefaultCoverWidth() && bitmap_.getHeight() == getDefaultCoverHeight()) {
            return bitmap_;
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap_, getDefaultCoverWidth(),
                getDefaultCoverHeight(), true);

        BitmapUtil.copyInto(bitmap_, scaledBitmap);

        return scaledBitmap;
    }

    /**
     * Returns the same object when the size already matches, so callers compare references to
     * decide whether a new bitmap needs recycling; a null input gives null.
     */
    public Bitmap scaleBitmap(BookShelfItem item, Bitmap bitmap) {
        Bitmap scaledBitmap = null;
        if (bitmap == null)
            return null;
        if (bitmap.getWidth() == getDefaultCoverWidth() && bitmap.getHeight() == getDefaultCoverHeight()) {
            scaledBitmap = bitmap;
        } else {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, getDefaultCoverWidth(), getDefaultCoverHeight(), true);
        }

        return scaledBitmap;
    }

    /**
     * Same decode-and-resize steps as decodeAbsoluteCover, but for an explicit path and without
     * touching the store.
     */
    public Bitmap decodeCoverFile(BookShelfItem item, String coverPath) {

        if (!new File(coverPath).exists()) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        Bitmap bitmap_ = BitmapFactory.decodeFile(coverPath, options);
        if (bitmap_ == null) {
            return null;
        }

        Bitmap tempBitmap = null;

        if (bitmap_.getWidth() == getDefaultCoverWidth() && bitmap_.getHeight() == getDefaultCoverHeight()) {
            tempBitmap = bitmap_;
        } else {
            tempBitmap = Bitmap.createScaledBitmap(bitmap_, getDefaultCoverWidth(), getDefaultCoverHeight(),
                    true);

            BitmapUtil.copyInto(bitmap_, tempBitmap);
        }

        return tempBitmap;
    }

    /**
     * Draws at most two lines. Each line is the longest prefix measuring narrower than the rect.
     * If text remains past the second line, that line drops its last fitting character, gains
     * "..." and is left-aligned. With 20 characters and 8 fitting per line, line one is characters
     * 0 to 7, centred; line two is the next 7 plus "...".
     */
    public void drawTitle(Canvas canvas, String name, Rect rectThumtitle, Paint tempPaint) {
        int step = 0;
        String line = null;
        int offset = 0;
        int textSize = 0;
        for (int i = 0; i < 2; i++) {
            step = name.length();
            // Counts down from the full length. If no prefix fits, step ends at 0, and the loop
            // below stops drawing.
            for (step = step; step > 0; step--) {
                textSize = (int) tempPaint.measureText(name, 0, step);
                if (textSize < rectThumtitle.width()) {
                    break;
                }
            }
            // Baseline of the line: the top of the rect for line one, and one text size plus 1dp
            // lower for line two.
            int y = (int) ((tempPaint.getTextSize() + AppUtils.dpToPxInt(1.0F)) * i + rectThumtitle.top);

            offset = (rectThumtitle.width() - textSize) / 2;
            if (i == 1 && step < name.length() && step > 1) {
                line = name.substring(0, step - 1) + "...";
                offset = 0;
            } else if (step > 0) {
                line = name.substring(0, step);
            } else {
                break;
            }
            canvas.drawText(line, rectThumtitle.left + offset, y, tempPaint);
            // The characters drawn on this line are removed so the second pass starts where the
            // first one ended.
            name = name.substring(step);
        }
    }

    /**
     * Returns null for a null or missing file; any exception while reading is printed and also
     * yields null.
     */
    public Bitmap readBitmapFile(File file) {
        Bitmap result = null;
        if (file == null || !file.exists()) {
            return null;
        }

        try (FileInputStream fis = new FileInputStream(file);
             DataInputStream dis = new DataInputStream(fis);) {
            result = readBitmapStream(dis);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    public Bitmap readBitmap(String fileName) {
        Bitmap bitmap = null;

        File file = new File(fileName);
        if (!file.exists()) {
            return null;
        }
        if (file.exists()) {
            bitmap = readBitmapFile(file);
        }
        return bitmap;
    }

    /**
     * Codes 0 to 3 are stored in the file header. Unknown configs map to 0, and codeToConfig turns
     * unknown codes back into RGB_565, so only these four configs round-trip exactly.
     */
    public final int configToCode(Bitmap.Config conf) {
        if (conf == Bitmap.Config.RGB_565) {
            return 0;
        } else if (conf == Bitmap.Config.ARGB_4444) {
            return 1;
        } else if (conf == Bitmap.Config.ALPHA_8) {
            return 2;
        } else if (conf == Bitmap.Config.ARGB_8888) {
            return 3;
        } else {
            return 0;
        }
    }

    public final Bitmap.Config codeToConfig(int code) {
        Bitmap.Config conf = Bitmap.Config.RGB_565;
        switch (code) {
            case 0:
                conf = Bitmap.Config.RGB_565;
                break;
            case 1:
                conf = Bitmap.Config.ARGB_4444;
                break;
            case 2:
                conf = Bitmap.Config.ALPHA_8;
                break;
            case 3:
                conf = Bitmap.Config.ARGB_8888;
                break;
        }
        return conf;
    }

    /**
     * Reads the layout that writeBitmap produces. It returns null for a null stream, a length
     * above MAX_PIXEL_BYTES, a size larger than the screen, or a non-positive size.
     */
    public Bitmap readBitmapStream(DataInputStream dis) throws IOException, ClassNotFoundException {
        Bitmap bitmap = null;

        if (dis == null) {
            return bitmap;
        }

        Bitmap.Config config;

        synchronized (instance) {
            try {
                // three header ints, not used when reading
                dis.readInt();
                dis.readInt();
                dis.readInt();
                config = codeToConfig(dis.readInt());
                dis.readInt(); // row bytes
                int heigth = dis.readInt();
                int width = dis.readInt();

                int len = dis.readInt();
                if (len <= MAX_PIXEL_BYTES) {
                    int[] screenSize = AppUtils.getScreenSize();

                    // screenSize[0] is compared with the width and screenSize[1] with the height.
                    if (width > screenSize[0] || heigth > screenSize[1]) {
                        return null;
                    } else if (width > 0 && heigth > 0) {
                        if (pixelBytes == null || len > pixelBytes.length) {
                            pixelBytes = new byte[len];
                        }

                        // Only the number of bytes this single read returned is copied into the
                        // buffer that feeds the bitmap.
                        int readed = dis.read(pixelBytes);
                        if (readed > 0) {
                            if (pixelBuffer == null || len > pixelBuffer.capacity()) {
                                pixelBuffer = ByteBuffer.allocate(len);
                            }

                            pixelBuffer.position(0);
                            pixelBuffer.put(pixelBytes, 0, readed);
                            pixelBuffer.position(0);

                            // Width, height and config come from the header; the stored row-bytes
                            // value was skipped above.
                            bitmap = Bitmap.createBitmap(width, heigth, config);
                            bitmap.copyPixelsFromBuffer(pixelBuffer);
                            int scaleThreashold = (int) ResourceExtractor.getDimension2(R.dimen.book_shelf_cover_width);
                            int scaleThreadholdHeight = (int) ResourceExtractor.getScaledDimension(R.dimen.book_shelf_cover_width);

                            // Very large images are shrunk by a whole-number factor. With both
                            // thresholds at 100, a 450x300 image exceeds 300 in width, scale =
                            // max(4, 3) = 4, and the result is 112x75.
                            if (width > scaleThreashold * 3 || heigth > scaleThreadholdHeight * 3) {
                                int scale = Math.max(width / scaleThreashold, heigth / scaleThreadholdHeight);
                                if (scale > 1) {
                                    Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, width / scale,
                                            heigth / scale, true);

                                    if (tempBitmap != null) {
                                        BitmapUtil.recycleBitmap(bitmap);
                                        bitmap = tempBitmap;
                                    }
                                }
                            }

                        }
                    }
                }
            } catch (Throwable e) {
                // Any error, including running out of memory, is caught here, and whatever bitmap
                // was already assigned, or null, is returned.
                e.getMessage();
            }

            return bitmap;
        }
    }

    public int getCoverIndex(BookShelfItem item) {
        int coverIndex = -1;
        // Only coverType 2 items with an index from 0 to 6 report it; everything else gives -1,
        // and buildCoverPath writes that value into the folder key.
        if (null != item && item.coverType == 2) {
            if (item.coverIndex > -1 && item.coverIndex <= 6) {
                coverIndex = item.coverIndex;
            }
        }
        return coverIndex;
    }

    public final Drawable loadShelfDefaultCover() {
        // Creates a new drawable from resources on every call; the default-size getters call this
        // only until their cached value is set.
        return ApplicationInit.appContext.getResources().getDrawable(R.drawable.shelf_default_cover);
    }

    /**
     * With ignoreCache, it looks up an existing composite whose name contains the folder marker,
     * listing the folder again once if nothing is found. Otherwise it builds a fresh name from the
     * first four sub-items, so any change to their paths, cover state, image URL or cover path
     * gives a new path. An empty folder gives "".
     */
    public String buildCoverPath(BookShelfItem item, ArrayList<BookShelfItem> list, boolean ignoreCache) {
        if (null == list) {
            list = BookShelfHelper.getSubItems(item);
        }
        if (null == list || list.size() == 0) return "";

        // versionCode 470 or higher adds "v470" to the marker, so names differ from those built
        // with lower version codes.
        int androidVersion = AccountHelper.versionCode;
        String V = (androidVersion >= 470 ? "v470" : "");
        String pathMarker = "_" + item.bookClass.hashCode() + item.fileName + "_" + V + "_";

        if (ignoreCache) {
            loadCoverFileList();

            String coverName = BookShelfDirs.findCoverName(pathMarker, coverFileNames);
            if (TextUtils.isEmpty(coverName) || !new File(coverName).exists()) {
                coverFileNames = null;
                loadCoverFileList();
                coverName = BookShelfDirs.findCoverName(pathMarker, coverFileNames);
            }

            return coverName;
        }

        StringBuffer sbuf = new StringBuffer(2048);
        for (int i = 0; i < list.size() && i < 4; i++) {
            BookShelfItem sItem = list.get(i);

            sbuf.append(sItem.absolutePath);
            // Directories add "_D"; files add "_O" when they have their own cover file, else their
            // cover index, followed by imgUrl and bookCover.
            if (sItem.isDirectory()) {
                sbuf.append("_D");
            } else {
                if (isNotCustomCover(sItem) && hasCoverFile(sItem)) {
                    sbuf.append("_O");
                } else {
                    sbuf.append(getCoverIndex(sItem));
                }
                sbuf.append(sItem.imgUrl);
                sbuf.append(sItem.bookCover);
            }
        }

        // The encoded key is URL-encoded so the sub-item paths can form part of a file name ending
        // in ".bpt".
        String path = BookShelfDirs.getCoverDir().getAbsolutePath() + "/_" + pathMarker + AppUtils.encodeUrl(sbuf.toString()) + ".bpt";
        return path;
    }

    /**
     * 封面缩略图标题的位置
     */
    public final Rect computeFolderItemRect(int coverWidth, int coverHeight) {
        // Title area inside a thumbnail: 64% of the width, centred plus one pixel, with the top at
        // 29% of the height. For 50x70, width is 32, left 10, right 42, top 20, and bottom is
        // assigned the width value 32.
        Rect rect = new Rect(0, 0, 0, 0);
        int width = (int) (coverWidth * 0.64);
        rect.left = (coverWidth - width) / 2 + 1;
        rect.right = rect.left + width;
        rect.top = (int) (coverHeight * 0.29);
        rect.bottom = width;
        return rect;
    }

    /**
     * 文件夹坐标x
     */
    public final int computeItemX(int index) {
        // Splits the leftover width into three equal gaps. Odd slots go in the left column and
        // even slots in the right. With default width 200 and folder width 80, padding is 13 and x
        // is 13 or 106.
        int padding = (getDefaultCoverWidth() - BookCoverCache.getInstance().getFolderCoverWidth() * 2) / 3;
        int result = padding;
        if (index % 2 == 1) {
            result = padding;
        } else {
            result = padding * 2 + BookCoverCache.getInstance().getFolderCoverWidth();
        }

        return result;
    }

    /**
     * 文件夹坐标y
     */
    public final int computeItemY(int index) {
        // Slots 1 and 2 form the top row and slots 3 and up the bottom row, using the same
        // three-gap spacing as computeItemX.
        int padding = (getDefaultCoverHeight() - BookCoverCache.getInstance().getFolderCoverHeight() * 2) / 3;
        int result = padding;
        if (index <= 2) {
            result = padding;
        } else {
            result = padding * 2 + BookCoverCache.getInstance().getFolderCoverHeight();
        }

        return result;
    }

    /**
     * 获取文件大小
     */
    public String formatFileSize(String fileUrl) {
        // Returns "" when the path is missing or is a directory; otherwise the length in bytes is
        // formatted by AppUtils.formatFileSize.
        String fileSizeString = "";
        File file = new File(fileUrl);
        if (file.exists() && file.isFile()) {
            long read = file.length();
            fileSizeString = AppUtils.formatFileSize(read);
        }

        return fileSizeString;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) { // drawable 转换成 bitmap
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 so their transparency is kept; opaque ones use the
        // smaller RGB_565. Bitmap.createBitmap throws if either intrinsic size is not positive.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;         // 取 drawable 的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }

    /**
     * 文件夹封面
     */
    public Drawable getFolderCover() {
        // The folder drawable is loaded once and reused; both composeFolderCover and the
        // folder-size getters read this same instance.
        if (folderCover == null) {
            folderCover = ApplicationInit.appContext.getResources().getDrawable(R.drawable.cover_background_min_folder);
        }

        return folderCover;
    }

    /**
     * Cached like the default cover size: zero means not loaded, and either getter fills both
     * values.
     */
    public int folderCoverWidth;
    public int folderCoverHeight;

    public int getFolderCoverHeight() {
        if (folderCoverHeight == 0) {
            BitmapDrawable cover = (BitmapDrawable) getFolderCover();
            folderCoverWidth = cover.getBitmap().getWidth();
            folderCoverHeight = cover.getBitmap().getHeight();
        }
        return folderCoverHeight;
    }

    public int getFolderCoverWidth() {
        if (folderCoverWidth == 0) {
            BitmapDrawable cover = (BitmapDrawable) getFolderCover();
            folderCoverWidth = cover.getBitmap().getWidth();
            folderCoverHeight = cover.getBitmap().getHeight();
        }
        return folderCoverWidth;
    }

    /**
     * Decode options made in the constructor with inSampleSize 4, which asks BitmapFactory for a
     * quarter of each dimension.
     */
    public BitmapFactory.Options decodeOptions;

    /**
     * Fetches the store that later calls use to record cover paths, and prepares decodeOptions.
     */
    public BookCoverCache() {
        coverStore = DatabaseHolder.getDownloadDao();
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 4;
    }
}
