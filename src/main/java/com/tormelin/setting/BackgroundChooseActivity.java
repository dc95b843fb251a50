/*
 * Lets the user choose the reading background and text colour, shows each choice live on a
 * TextDemoPanel preview, and saves the result to the shared settings when the screen pauses.
 * onCreate runs in a fixed order: loadData reads the colour schemes from disk and leaves out the
 * active skin, buildItemLists turns them into grid items, initView builds the grid through
 * setMode, populateGrid and bindItemView, and applyScheme previews the starting scheme. Clicks and
 * picker results record choices in actionValues (keyed by ItemType codes) and colorValues (keyed
 * by bgColorKey and fontColorKey). onPause reads those two maps back into settingContent, unless a
 * picker activity is still open.
 */
package com.tormelin.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.util.FlingExitHelper;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import app.util.core.TextFormatter;
import com.tormelin.common.BitmapUtil;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.setting.color.ColorPickerActivity;
import prefs.PreferenceHelper;
import storage.StoragePaths;
import app.file.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A two-mode screen: the scheme mode shows background schemes and presets, and the other mode
 * shows text colour swatches. Picker buttons start child activities whose results come back
 * through onActivityResult.
 */
public class BackgroundChooseActivity extends BaseActivity implements FlingExitHelper.FlingExitCallback
{
    /**
     * Folder, under the storage root that StoragePaths resolves, where a picked picture is saved
     * again as a JPEG before the preview uses it.
     */
    public static final String CUSTOM_IMAGE_DIR = "/smiley_image/Custom/";
    
    /**
     * Page colour stored for the current scheme when the user picks a custom picture.
     */
    private static final int DEFAULT_PAGE_COLOR = 0xcc7a7a7a;
    
    /**
     * Grid width in cells; onCreate sets it to 5 when the short screen side is at least 720 and to
     * 4 otherwise, and both item lists are padded to a multiple of it.
     */
    private int columnCount = 5;
    
    private TextDemoPanel demoPanel;

    private List<Item> bgItems;

    private List<Item> fontItems;

    private TableLayout tableLayout;

    private RadioGroup modeGroup;

    private View pickPicButton;

    private View pickColorButton;

    /**
     * Scheme named by CommonUtil.getCurrentSchemeName; its name keys the page colour preference
     * and is written as the scheme name on pause.
     */
    private BackgroundStyle currentScheme;

    /**
     * Path of the picture in the preview, or null when the background is a plain colour; it is
     * passed to both pickers and checked against StoragePaths.ROOT_DIR on pause.
     */
    private String bitmapPath;
    
    public static final String ASSET_DIR = SchemeLoader.TEXT_BACK_IMAGE_PATH; 

    /**
     * Shorter and longer preview sides, taken from the launch intent or the saved state; they size
     * decoded and scaled bitmaps.
     */
    int shortSide;

    int longSide;

    final private int margin = 12;

    /**
     * Values for displayMode: modeScheme shows bgItems and the picture button, and modeNone shows
     * fontItems and hides that button.
     */
    private final int modeScheme = 1, modeNone = 0;
    
    private int displayMode = modeScheme;
    
    /**
     * Selected item positions are 1-based, because items get position size()+1 when added, so -1
     * (and the default 0 for the background) matches no cell.
     */
    int selectedBgIndex = 0, selectedFontIndex = -1, schemeIndex = 0;
    
    /**
     * Preference keys are a prefix joined to the nightMode boolean, for example "fitsttrue" or
     * "secondfalse", so day and night keep their own selections.
     */
    String bgIndexKeyPrefix = "fitst", fontIndexKeyPrefix = "second";

    private TableRow.LayoutParams itemLayoutParams;

    /**
     * Choices recorded for onPause, keyed by ItemType.ACTION; because BG and PICK_PIC both use
     * 0x08, a chosen colour and a chosen picture replace each other in one entry.
     */
    private HashMap<Integer, ActionValue> actionValues = null;

    /**
     * Background colour under bgColorKey (1) and text colour under fontColorKey (16); onPause
     * copies them into the secondary colours.
     */
    SparseIntArray colorValues = null;

    int bgColorKey = 1, fontColorKey = 16;

    // 被选中的单项
    View selectedBgView = null, selectedFontView = null, selectedSchemeView = null;

    /**
     * Every scheme read from disk, loaded once by loadData and then kept.
     */
    private BackgroundStyle[] schemes = null;
    
    /**
     * Overwritten in onCreate from settingContent; it picks which skin name loadData leaves out
     * and the default page colour in applyScheme.
     */
    private boolean nightMode = true;
    
    // 方案数量
    private int schemeCount = 0;

    /**
     * Scheme folders found by loadSchemes, in the same order as the schemes array.
     */
    private File[] schemeFiles = null;
    
    /**
     * allSchemes and schemePreviews hold every scheme and its preview by index; availableSchemes
     * and availablePreviews are the same pairs without the active skin, and SchemeItem values
     * index into them.
     */
    private BackgroundStyle[] allSchemes = null;
    
    private BackgroundStyle[] availableSchemes = null;
    
    private Drawable[] schemePreviews = null;
    
    private Drawable[] availablePreviews = null;
    
    /**
     * Scheme previewed by applyScheme, set in onCreate or by a SCHEME click.
     */
    private BackgroundStyle selectedScheme = null;
    
    /**
     * True while a picker activity is open, so onPause writes no settings; onResume and
     * onActivityResult clear it.
     */
    boolean pickerLaunched = false;

    /**
     * One grid cell; a null getType marks a padding cell that bindItemView hides and that gets no
     * click listener.
     */
    public interface Item {
        int getPosition();

        int getValue();

        String getText();

        int getTextColor();

        int getBackgroundColor();
        
        Drawable getDrawable2();

        Class<?> getAction();
        
        ItemType getType();

        View getView();
        
        void setView(View v);
    }

    /**
     * Common cell state. How value is read depends on the type: a colour for BG, FONT and BG_FONT,
     * or an index into availableSchemes for SCHEME. By default both colour getters return it.
     */
    public abstract class BaseItem implements Item {
        int value, position;

        ItemType type;

        View view;

        public BaseItem(int val, ItemType type, int pos) {
            this.value = val;
            this.type = type;
            this.position = pos;
        }

        @Override
        public int getPosition() {
            return position;
        }

        @Override
        public int getValue() {
            return value;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getTextColor() {
            return value;
        }

        @Override
        public int getBackgroundColor() {
            return value;
        }
        
        @Override
        public Drawable getDrawable2() {
            return null;
        }
        
        @Override
        public ItemType getType() {
            return this.type;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setView(View v) {
            this.view = v;
        }
    }
    
    /**
     * Cell with no action class, so itemClickListener handles it only by its type.
     */
    public abstract class SimpleItem extends BaseItem {
        public SimpleItem(int val, ItemType type, int pos) {
            super(val, type, pos);
        }
        
        @Override
        public Class<?> getAction() {
            return null;
        }
    }
    
    /**
     * Cell with a label and an optional action class; a non-null action makes an unmatched click
     * only set pickerLaunched.
     */
    public abstract class LabeledItem extends BaseItem 
    {
        String label;
        
        Class<?> actionClass;

        public LabeledItem(int val, String label, Class<?> actionClass, ItemType type, int pos) {
            super(val, type, pos);
            
            this.label = label;
            this.actionClass = actionClass;
        }
        
        @Override
        public String getText() {
            return label;
        }
        
        public Class<?> getAction() {
            return actionClass;
        }
    }
    
    public class SwatchItem extends SimpleItem
    {
        public SwatchItem(int val, ItemType type, int pos) {
            super(val, type, pos);
        }
    }
    
    /**
     * Added with a null type in buildItemLists to fill the last background row.
     */
    public class PlaceholderItem extends SimpleItem {
        public PlaceholderItem(int val, ItemType type, int pos) {
            super(val, type, pos);
        }
        
        @Override
        public int getBackgroundColor() {
            return value;
        }
    }
    
    /**
     * Preset cell whose value is the background colour and whose own textColor is the text colour,
     * so one click sets both.
     */
    public class TextItem extends SimpleItem {
        String text;

        int textColor;

        public TextItem(int val, String text, int textColor, ItemType type, int pos) {
            super(val, type, pos);
            
            this.text = text;
            this.textColor = textColor;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public int getTextColor() {
            return textColor;
        }

        @Override
        public int getBackgroundColor() {
            return value;
        }
    }
    
    /**
     * Cell whose value is a drawable resource id; getDrawable2 draws the label over that resource
     * with the given stroke.
     */
    public class BorderedItem extends LabeledItem
    {
        int strokeColor;

        int strokeWidth;

        public BorderedItem(int val, String label, int strokeColor, int strokeWidth, Class<?> action, ItemType type, int pos) {
            super(val, label, action, type, pos);
            
            this.strokeColor = strokeColor;
            this.strokeWidth = strokeWidth;
        }

        @Override
        public Drawable getDrawable2() {
            return BitmapUtil.createLabeledDrawable(label, strokeColor, strokeWidth, getResources().getDrawable(getValue()));
        }
    }
    
    // 方案
    public class SchemeItem extends LabeledItem {
        public SchemeItem(int val, String label, Class<?> actionClass, ItemType type, int pos) {
            super(val, label, actionClass, type, pos);
        }

        /**
         * Uses value as an index into availableSchemes; a scheme with background type 1 shows its
         * preview image from availablePreviews (which may be null), and any other scheme shows a
         * solid drawable in its background colour.
         */
        @Override
        public Drawable getDrawable2() {
            BackgroundStyle fontScheme = BackgroundChooseActivity.this.availableSchemes[value];
            if (fontScheme.getBackgroundType() == 1) {
                return availablePreviews[value];
            }
            
            return new ColorDrawable(fontScheme.getBackgroundColor());
        }
    }
    
    /**
     * Each ACTION code is used as an actionValues key, and the pickers' codes are also used as
     * request codes. BG and PICK_PIC share 0x08, PICK_COLOR is 0x18 (BG 0x08 with FONT 0x10), and
     * BG_FONT is 0x1f.
     */
    public static enum ItemType {
        BG(0x08), FONT(0x10), PICK_COLOR(0x18), PICK_PIC(0x08), SCHEME(0x01), BG_FONT(0x1f);
        int ACTION;
        
        ItemType(int code) {
            this.ACTION = code;
        }
    }
    
    /**
     * Holds either a colour or a picture Uri; when built from a Uri the colour stays at its
     * default 0xffffff, and when built from a colour the uri stays null.
     */
    public class ActionValue
    {
        int color = 0xffffff;
        
        Uri uri = null;
        
        ActionValue(Uri uri) {
            this.uri = uri;
        }
        
        ActionValue(int color) {
            this.color = color;
        }
    }
    
    /**
     * Rebuilds the whole table from items. It clears the saved selected views first because
     * bindItemView assigns them again for the new cells.
     */
    private void populateGrid(List<Item> items)
    {
        selectedFontView = selectedBgView = null;
        tableLayout.removeAllViews();
        
        // For example, 13 items in 5 columns give ceil(2.6) = 3 rows; every row asks for
        // columnCount cells, so a list that is not a multiple of columnCount would throw in
        // items.get.
        int rowCount = (int) Math.ceil(items.size() / (double) columnCount);

        for (int i = 0, index = 0; i < rowCount; i++)
        {
            try
            {
                TableRow row = new TableRow(this);
                row.setOrientation(TableRow.HORIZONTAL);
                
                for (int j = 0; j < columnCount; j++)
                {
                    View view = View.inflate(BackgroundChooseActivity.this, R.layout.layout_background_choose_item, null);
                    // index keeps counting across rows, so row i holds items i*columnCount up to
                    // (i+1)*columnCount-1.
                    bindItemView(view, items, index++);
                    
                    row.addView(view, itemLayoutParams);
                }
                
                tableLayout.addView(row);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                break;
            }
        }
    }
        
    /**
     * Builds both item lists. It needs availableSchemes from loadData, and each item's position is
     * the list size plus one at the moment it is added.
     */
    private void buildItemLists()
    {
        bgItems = new ArrayList<Item>();
        fontItems = new ArrayList<Item>();
        
        // 方案
        try
        {
            // If availableSchemes is null the exception is caught, no scheme items are added, and
            // the three presets below are still added.
            for (int i = 0; i < availableSchemes.length; i++)
            {
                bgItems.add(new SchemeItem(i, availableSchemes[i].getName(), null, ItemType.SCHEME, bgItems.size() + 1));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Three fixed presets, each with a background colour, a label from resources and a
        // matching text colour.
        bgItems.add(new TextItem(0xff7c7364, getString(R.string.an_ka_qi_se), 0xff26211a, ItemType.BG_FONT, 
                bgItems.size() + 1));

        bgItems.add(new TextItem(0xff3a3226, getString(R.string.bin_lang_zi_ran), 0xff8c7861, ItemType.BG_FONT,
                bgItems.size() + 1));

        bgItems.add(new TextItem(0xff6b7d65, getString(R.string.dou_sha_lv), 0xff151f12, ItemType.BG_FONT, 
                bgItems.size() + 1));

        // Pads with hidden placeholders to fill the last row; for example, 4 schemes plus 3
        // presets make 7 items, and with 5 columns three placeholders raise the count to 10.
        for (int i = 0; i < columnCount; i++)
        {
            if (bgItems.size() % columnCount == 0)
            {
                break;
            }

            bgItems.add(new PlaceholderItem(0, null, bgItems.size() + 1));
        }
        
        // Fifteen text colour swatches: six greys, three light tints and six dark tones.
        fontItems.add(new SwatchItem(0xFFFFFFFF, ItemType.FONT, fontItems.size() + 1));
        fontItems.add(new SwatchItem(0xFFC0C0C0, ItemType.FONT, fontItems.size() + 1));
        fontItems.add(new SwatchItem(0xFF8C8C8C, ItemType.FONT, fontItems.size() + 1));
        fontItems.add(new SwatchItem(0xFF666666, ItemType.FONT, fontItems.size() + 1));
        fontItems.add(new SwatchItem(0xFF333333, ItemType.FONT, fontItems.size() + 1));
        fontItems.add(new SwatchItem(0xFF000000, ItemType.FONT, fontItems.size() + 1));

        fontItems.add(new SwatchItem(0xffe2dbd2, ItemType.FONT, fontItems.size() + 1));
        fontItems.add(new SwatchItem(0xffd0dfd1, ItemType.FONT, fontItems.size() + 1));
        fontItems.add(new SwatchItem(0xffb8d2cf, ItemType.FONT, fontItems.size() + 1));

        fontItems.add(new SwatchItem(0xff212936, ItemType.FONT, fontItems.size() + 1));
        fontItems.add(new SwatchItem(0xff454039, ItemType.FONT, fontItems.size() + 1));
        fontItems.add(new SwatchItem(0xff3d4e4e, ItemType.FONT, fontItems.size() + 1));
        fontItems.add(new SwatchItem(0xff271010, ItemType.FONT, fontItems.size() + 1));
        fontItems.add(new SwatchItem(0xff44393a, ItemType.FONT, fontItems.size() + 1));
        fontItems.add(new SwatchItem(0xffb5ba9a, ItemType.FONT, fontItems.size() + 1));

        // 15 swatches fill three rows of 5 exactly; with 4 columns one hidden swatch brings the
        // count to 16.
        for (int i = 0; i < columnCount; i++)
        {
            if (fontItems.size() % columnCount == 0)
            {
                break;
            }

            fontItems.add(new SwatchItem(0, null, fontItems.size() + 1));
        }
    }

    /**
     * Draws one cell by item type, tags the view with its item for the click listener, and marks
     * it selected when its position matches the selection for the current mode.
     */
    private void bindItemView(View view, List<Item> items, int index)
    {
        Item item = items.get(index);
        
        // Padding cells take up space but stay invisible and cannot be clicked.
        if (item.getType() == null)
        {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        
        View colorView = view.findViewById(R.id.color);
        TextView textView = (TextView) view.findViewById(R.id.text);
        
        if (item.getType() == ItemType.BG) {
            colorView.setBackgroundColor(item.getValue());
        } else if (item.getType() == ItemType.SCHEME) {
            String schemeName = item.getText();
            
            // On builds where is_stories_product is true, the scheme name is passed through
            // TextFormatter.translateIfNeeded before it is shown.
            schemeName = ResourceUtil.getBoolean(R.bool.is_stories_product) ? 
                    TextFormatter.translateIfNeeded(schemeName) : schemeName;
            
            textView.setText(TextFormatter.format(schemeName));
            // The label uses the scheme's own text colour, so the cell looks like the scheme.
            textView.setTextColor(availableSchemes[item.getValue()].getTextColor());
            colorView.setBackgroundDrawable(item.getDrawable2());
        } else if (item.getType() == ItemType.BG_FONT) {
            textView.setText(item.getText());
            textView.setTextColor(item.getTextColor());
            
            colorView.setBackgroundColor(item.getBackgroundColor());
        } else if (item.getType() == ItemType.FONT) {
            colorView.setBackgroundColor(item.getTextColor());
        } else {
            colorView.setBackgroundDrawable(item.getDrawable2());
        }
        
        // The label is hidden on builds where is_ereader_spain_product is true, for every visible
        // type.
        textView.setVisibility(ResourceUtil.getBoolean(R.bool.is_ereader_spain_product) ? View.GONE : View.VISIBLE);
        
        view.setTag(item);
        view.setOnClickListener(itemClickListener);
        
        int position = item.getPosition();
        
        // In scheme mode only the background selection is marked, and in the other mode only the
        // font selection is marked.
        if (displayMode == modeScheme)
        {
            if (position == selectedBgIndex)
            {
                selectedBgView = view;
                view.setSelected(true);
            }
        }
        else if (position == selectedFontIndex)
        {
            selectedFontView = view;
            view.setSelected(true);
        }
    }
    
    /**
     * Fills the scheme arrays. schemes, the previews and allSchemes are built only on the first
     * call; availableSchemes and availablePreviews are rebuilt whenever the two skin names differ.
     */
    private void loadData()
    {
        if (schemes == null) {
            schemes = loadSchemes();
        }
        
        schemeCount = 0;
        
        int index = 0;
        
        if (schemes != null) {
            schemeCount += schemes.length;
        }
        
        // Once schemePreviews exists, later calls skip allocating and decoding previews.
        boolean reload = schemePreviews != null;
        
        if (!reload && schemeCount > 0) {
            schemePreviews = new Drawable[schemeCount];
            
            // One slot fewer than there are schemes, because one scheme is meant to be left out of
            // the available list.
            availablePreviews = new Drawable[schemeCount - 1];
            availablePreviews = new Drawable[schemeCount - 1];
        }
        
        if (schemes != null) {
            for (int i = 0; i < schemeCount; i++) {
                if (!reload) {
                    try {
                        // Only schemes with background type 1 get a decoded preview; the other
                        // slots stay null, and a failed load leaves its slot null too.
                        if (schemes[i + index].getBackgroundType() == 1) {
                            schemePreviews[i] = loadPreview(i + index);
                        } 
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        
        if (allSchemes == null) {
            allSchemes = new BackgroundStyle[schemeCount];
            for (int i = 0; schemes != null && i < schemeCount; i++) {
                allSchemes[i] = schemes[i + index];
            }
        }
        
        final String prevSkin = SettingManager.getInstance().getSkinName();
        
        final String availableSkin = SettingManager.getInstance().getAvailableSkinName();
        
        // When the two skin names differ, schemeCount is raised to at least 1, so the arrays of
        // length schemeCount - 1 cannot have a negative size.
        if (!prevSkin.equals(availableSkin)) {
            schemeCount = schemeCount < 1 ? 1 : schemeCount;
            if (nightMode) {
                availableSchemes = null;
                availablePreviews = null;
                
                availableSchemes = new BackgroundStyle[schemeCount - 1];
                availablePreviews = new Drawable[schemeCount - 1];
                
                // When the skin name passes CommonUtil.isExcludedName, the scheme at index 5 is
                // skipped instead of the one matched by name.
                boolean isIgnoreWord = CommonUtil.isExcludedName(SettingManager.getInstance().getAvailableSkinName());
                
                // j stops at schemeCount - 1. For example, with 6 schemes and a match at index 2,
                // indexes 0, 1 and 3 to 5 fill slots 0 to 4; if nothing matches, the loop ends
                // before index 5 and that last scheme is left out.
                for (int i = 0, j = 0; i < schemeCount && j < schemeCount - 1; i++) {
                    if (i < allSchemes.length) {
                        try {
                            
                            if ((isIgnoreWord ? false : allSchemes[i].getName().equals(SettingManager.getInstance().getAvailableSkinName())) || 
                                    (isIgnoreWord ? i == 5 : false)) {
                                continue;
                            }
                            
                            availableSchemes[j] = allSchemes[i];
                            availablePreviews[j] = schemePreviews[i];
                            
                            j++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                availableSchemes = null;
                availablePreviews = null;
                
                availableSchemes = new BackgroundStyle[schemeCount - 1];
                availablePreviews = new Drawable[schemeCount - 1];
                
                boolean isIgnoreWord = CommonUtil.isExcludedName(SettingManager.getInstance().getSkinName());
                
                for (int i = 0, j = 0; i < schemeCount && j < schemeCount - 1; i++) {
                    if (i < allSchemes.length) {
                        try {
                            if ((isIgnoreWord ? false : allSchemes[i].getName().equals(SettingManager.getInstance().getSkinName())) || 
                                    (isIgnoreWord ? i == 5 : false)) {
                                continue;
                            }
                            
                            availableSchemes[j] = allSchemes[i];
                            availablePreviews[j] = schemePreviews[i];
                            
                            j++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // When the names match, only a single scheme is copied in; otherwise availableSchemes
            // keeps its earlier value.
            if (schemeCount == 1) {
                availableSchemes = new BackgroundStyle[schemeCount];
                availableSchemes[0] = allSchemes[0];
                availablePreviews = new Drawable[schemeCount];
                availablePreviews[0] = schemePreviews[0];
            }
        }
    }
    
    /**
     * Builds the preview path from the full image path. replaceAll takes a regular expression, so
     * the dot in ".jpg" matches any character; "a/b.jpg" becomes "a/bs1.jpg".
     */
    private Drawable loadPreview(int index)
    {
        String uri = schemes[index].getBackgroundImagePath();
        if (!TextUtils.isEmpty(uri))
        {
            return BitmapUtil.loadDrawable(uri.replaceAll(".jpg", "") + "s1.jpg");
        }
        
        return null;
    }

    /**
     * Reads one scheme from each entry of the SettingScheme folder whose name passes the
     * CommonUtil.isExcludedName filter. If listFiles returns null the result is an empty array,
     * and it is null only when the folder path is null.
     */
    private BackgroundStyle[] loadSchemes() {
        String dir = StoragePaths.resolve("/SettingScheme/", 0L).getPath();
        if (dir == null) {
            return null;
        }
        
        schemeFiles = new File(dir).listFiles(new FilenameFilter() {
            
            @Override
            public boolean accept(File dir, String filename) {
                return !CommonUtil.isExcludedName(filename);
            }
        });
        
        int schemeCount = schemeFiles == null ? 0 : schemeFiles.length;
        
        BackgroundStyle[] schemes = new BackgroundStyle[schemeCount];
        
        for (int i = 0; i < schemeCount; i++) {
            schemes[i] = SchemeLoader.loadSchemeFromDir(schemeFiles[i]);
        }
        
        return schemes;
    }
    
    /**
     * 切换显示
     * @param mode 模式
     */
    private void setMode(int mode)
    {
        displayMode = mode;
        
        if (mode == modeScheme)
        {
            pickPicButton.setVisibility(View.VISIBLE);
        } else {
            pickPicButton.setVisibility(View.GONE);
        }

        // Always rebuilds the grid, even when the mode has not changed; switchMode is the guarded
        // form used by the radio buttons.
        List<Item> items = mode == modeScheme ? bgItems : fontItems;
        
        populateGrid(items);
    }
    
    /**
     * 切换显示
     * @param mode 模式
     */
    private void switchMode(int mode)
    {
        // Skips the rebuild when the mode is already shown, which keeps the current cells and
        // their selected state.
        if (displayMode != mode)
        {
            setMode(mode);
        }
    }

    /**
     * Shows a scheme in the preview and records its colours. Image schemes are decoded from a
     * file, unless the path contains ASSET_DIR, in which case they are opened from the app assets
     * and scaled to the preview size. The BG entry of actionValues then holds a Uri for an image
     * or a colour for a plain background.
     */
    private void applyScheme(BackgroundStyle scheme)
    {
        if (scheme == null) {
            return;
        }
        
        // 背景
        if (scheme.getBackgroundType() == 1)
        {
            bitmapPath = scheme.getBackgroundImagePath();
            // An image scheme with an empty path returns here, before any colour or text colour is
            // recorded.
            if (TextUtils.isEmpty(bitmapPath)) {
                return;
            }
            
            Bitmap background = null;
            
            if (bitmapPath != null && !bitmapPath.contains(ASSET_DIR)) {
                background = BitmapFactory.decodeFile(bitmapPath);
            } else {
                InputStream in = null;
                
                try {
                    in = getAssets().open(scheme.getBackgroundImagePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                
                background = BitmapUtil.scaleBitmap(BitmapFactory.decodeStream(in), shortSide, longSide, null, false);
            }
            
            demoPanel.setBitmap(background);
            
            // A Uri in the BG entry sends onPause to its picture branch, because PICK_PIC shares
            // this key.
            actionValues.put(ItemType.BG.ACTION, new ActionValue(Uri.parse(bitmapPath)));
        }
        else
        {
            demoPanel.releaseBitmap();
            demoPanel.setBackgroundColor(scheme.getBackgroundColor());
            
            actionValues.put(ItemType.BG.ACTION, new ActionValue(scheme.getBackgroundColor()));
            
            bitmapPath = null;
        }
        
        colorValues.put(fontColorKey, scheme.getTextColor());
        colorValues.put(bgColorKey, scheme.getBackgroundColor());
        
        // Reads the page colour saved for this scheme (default 0xa0fbfbe3 in night mode, else
        // 0xb5222222) and stores it under the current scheme's name; any exception is caught so
        // the text colour below is still applied.
        try {
            // 纸张颜色
            int pageColor = PreferenceHelper.get("back_page_color").getInt(
                    scheme.getName(), nightMode ? 0xa0fbfbe3 : 0xb5222222);
            
            PreferenceHelper.get("back_page_color").putInt(currentScheme.getName(), pageColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        actionValues.put(ItemType.FONT.ACTION, new ActionValue(scheme.getTextColor()));
        
        demoPanel.setColor(scheme.getTextColor());
        demoPanel.invalidate();
    }
    
    /**
     * Fills the demo text, connects the mode radio buttons and builds the grid. itemLayoutParams
     * must exist before setMode, because populateGrid adds every cell with it.
     */
    void initView()
    {
        demoPanel = (TextDemoPanel) findViewById(R.id.text_draw);
        demoPanel.init();
        demoPanel.setDrawMode(1);
        
        String text = getResources().getString(R.string.demo_paragraph_1_new);
        // Uses the newer demo paragraph with the app name inserted, and falls back to the older
        // paragraph when the newer string is empty.
        if (TextUtils.isEmpty(text)) {
            text = getResources().getString(R.string.demo_paragraph_1);
        } else {
            text = ResUtil.format(text, getString(R.string.my_app_name));
        }
        
        demoPanel.setParagraphData(text, getResources().getString(R.string.demo_paragraph_2));
        
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                case R.id.bg:
                    switchMode(modeScheme);
                    break;
                case R.id.font:
                    switchMode(modeNone);
                    break;
                default:
                    break;
                }
            }
        });
        
        // Width 0 with weight 1 makes the cells in a row share its width equally; the margins are
        // 24 at the sides and 12 at top and bottom.
        itemLayoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.weight = 1;
        
        itemLayoutParams.setMargins(2 * margin, margin, 2 * margin, margin);
        
        setMode(displayMode);
    }

    /**
     * Applies a clicked cell to the preview, moves the selected mark, and records the choice in
     * colorValues and actionValues; padding cells do nothing.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Item item = (Item) v.getTag();
            
            if (item.getType() == null) {
                return;
            }
            
            // A plain background colour replaces any picture, so bitmapPath is cleared.
            if (item.getType() == ItemType.BG) {
                demoPanel.releaseBitmap();
                demoPanel.setBackgroundColor(item.getValue());
                
                bitmapPath = null;
                
                if (selectedBgView != null)
                {
                    selectedBgView.setSelected(false);
                }
                
                selectedBgIndex = item.getPosition();
                
                selectedBgView = v;
                v.setSelected(true);
                
                colorValues.put(bgColorKey, item.getValue());
                actionValues.put(ItemType.BG.ACTION, new ActionValue(item.getValue()));
            } else if (item.getType() == ItemType.BG_FONT) {
                if (selectedBgView != null)
                {
                    selectedBgView.setSelected(false);
                }
                
                selectedBgIndex = item.getPosition();
                
                selectedBgView = v;
                v.setSelected(true);
                
                // 纯背景和字体
                bitmapPath = null;
                
                if (selectedFontView != null)
                {
                    selectedFontView.setSelected(false);
                }
                
                selectedFontIndex = -1;
                
                demoPanel.releaseBitmap();
                demoPanel.setBackgroundColor(item.getBackgroundColor());
                demoPanel.setColor(item.getTextColor());
                demoPanel.invalidate();
                
                colorValues.put(bgColorKey, item.getBackgroundColor());
                colorValues.put(fontColorKey, item.getTextColor());
                actionValues.put(ItemType.FONT.ACTION, new ActionValue(item.getTextColor()));
                actionValues.put(ItemType.BG.ACTION, new ActionValue(item.getBackgroundColor()));
            } else if (item.getType() == ItemType.FONT) {
                demoPanel.setColor(item.getValue());
                demoPanel.invalidate();
                
                if (selectedFontView != null)
                {
                    selectedFontView.setSelected(false);
                }
                
                selectedFontIndex = item.getPosition();
                
                selectedFontView = v;
                v.setSelected(true);
                
                colorValues.put(fontColorKey, item.getValue());
                actionValues.put(ItemType.FONT.ACTION, new ActionValue(item.getValue()));
            } else if (item.getType() == ItemType.SCHEME) {
                // 方案选择
                int index = item.getValue();
                
                selectedScheme = availableSchemes[index];
                selectedFontIndex = -1;
                
                if (selectedBgView != null)
                {
                    selectedBgView.setSelected(false);
                }
                
                selectedBgIndex = item.getPosition();
                selectedBgView = v;
                
                if (selectedBgView != null) {
                    selectedBgView.setSelected(true);
                }
                
                applyScheme(selectedScheme);
            } else if (item.getAction() != null) {
                pickerLaunched = true;
            }
        }
    };
    
    /**
     * Starts the picture or colour picker with the current mode, colours, picture path and preview
     * size, using the type's ACTION code as the request code; a click on the preview panel closes
     * the screen.
     */
    private View.OnClickListener pickerClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = null;
            
            switch (v.getId())
            {
                case R.id.picker_pic:
                    pickerLaunched = true;
                    intent = new Intent(BackgroundChooseActivity.this, ImagePickerActivity.class);
                    
                    intent.putExtra("mode_setting", displayMode);
                    intent.putExtra("font", demoPanel.getTextColor());
                    intent.putExtra("bg", demoPanel.getPanelBackgroundColor());
                    intent.putExtra("bitmap", bitmapPath);
                    
                    intent.putExtra("width", shortSide);
                    intent.putExtra("height", longSide);
                    
                    startActivityForResult(intent, ItemType.PICK_PIC.ACTION);
                    break;
                case R.id.picker_color:
                    pickerLaunched = true;
                    intent = new Intent(BackgroundChooseActivity.this, ColorPickerActivity.class);
                    
                    intent.putExtra("mode_setting", displayMode);
                    intent.putExtra("font", demoPanel.getTextColor());
                    intent.putExtra("bg", demoPanel.getPanelBackgroundColor());
                    intent.putExtra("bitmap", bitmapPath);
                    
                    intent.putExtra("width", shortSide);
                    intent.putExtra("height", longSide);
                    
                    startActivityForResult(intent, ItemType.PICK_COLOR.ACTION);
                    break;
                case R.id.text_draw:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Handles picker results. pickerLaunched is cleared first so the next pause saves again, and a
     * null data intent changes nothing else.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        pickerLaunched = false;
        
        if (data == null)
        {
            return;
        }
        
        // The colour picker result is used only when it reports "change"; resultCode 1 means a new
        // background colour and 0 means a new text colour.
        if (requestCode == ItemType.PICK_COLOR.ACTION && data.getBooleanExtra("change", false))
        {
            int font = data.getIntExtra("font", demoPanel.getTextColor());
            int background = data.getIntExtra("bg", demoPanel.getPanelBackgroundColor());

            if (resultCode == 1)
            {
                demoPanel.releaseBitmap();
                demoPanel.setBackgroundColor(background);
                
                bitmapPath = null;
                
                // 0x08 & 0x18 gives 0x08, so the colour is stored under the BG key.
                actionValues.put(ItemType.BG.ACTION & requestCode, new ActionValue(background));
                
                colorValues.put(bgColorKey, background);
                
                if (selectedBgView != null)
                {
                    selectedBgView.setSelected(false);
                }
                
                selectedBgIndex = -1;
            }
            else if (resultCode == 0)
            {
                demoPanel.setColor(font);
                colorValues.put(fontColorKey, font);
                
                // 0x10 & 0x18 gives 0x10, so the colour is stored under the FONT key.
                actionValues.put(ItemType.FONT.ACTION & requestCode, new ActionValue(font));
                
                demoPanel.invalidate();
                if (selectedFontView != null)
                {
                    selectedFontView.setSelected(false);
                }

                selectedFontIndex = -1;
            }
        } else if (requestCode == ItemType.PICK_PIC.ACTION) {
            String path = data.getStringExtra("path");
            if (path == null) {
                return;
            }
            
            if (selectedBgView != null) {
                selectedBgView.setSelected(false);
            }
            
            selectedBgIndex = -1;
            
            colorValues.put(bgColorKey, Color.WHITE);
            colorValues.put(fontColorKey, Color.BLACK);
            if (currentScheme != null) {
                PreferenceHelper.get("back_page_color").putInt(currentScheme.getName(), DEFAULT_PAGE_COLOR);
            }
            
            Bitmap bitmap = null;
            
            try {
                bitmap = BitmapUtil.decodeFile(path, longSide, shortSide);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // If decoding fails, the colour reset above stays, but the preview and bitmapPath keep
            // their old values.
            if (bitmap == null) {
                return;
            }
            
            File file = new File(path);
            
            // The copy's name is the source file's length, then ".jpg", then its modified time; a
            // 5000-byte file with modified time 42 becomes ".../Custom/5000.jpg42".
            bitmapPath = StoragePaths.getAbsolutePath(CUSTOM_IMAGE_DIR) + file.length() + ".jpg" + file.lastModified();
            BitmapUtil.saveJpeg(bitmap, 100, bitmapPath, true);
            
            demoPanel.setBitmap(bitmap);
            demoPanel.invalidate();
            
            // PICK_PIC.ACTION equals BG.ACTION (0x08), so the Uri replaces any background colour
            // recorded earlier.
            actionValues.put(ItemType.PICK_PIC.ACTION, new ActionValue(Uri.parse(bitmapPath)));
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.layout_background_choose);
        
        // Starting capacity equals the number of ItemType constants (6), with load factor 1.0.
        actionValues = new LinkedHashMap<Integer, ActionValue>(ItemType.values().length, 1.0F);
        colorValues = new SparseIntArray();
        
        demoPanel = (TextDemoPanel) findViewById(R.id.text_draw);
        tableLayout = (TableLayout) findViewById(R.id.tablelayout);
        modeGroup = (RadioGroup) findViewById(R.id.rg);
        
        pickPicButton = findViewById(R.id.picker_pic);
        pickColorButton = findViewById(R.id.picker_color);
        
        pickPicButton.setOnClickListener(pickerClickListener);
        pickColorButton.setOnClickListener(pickerClickListener);
        demoPanel.setOnClickListener(pickerClickListener);
        
        currentScheme = SchemeLoader.loadScheme(CommonUtil.getCurrentSchemeName());
        // nightMode must be read before the selection keys below are built, because they include
        // it.
        nightMode = settingContent.isNightMode();
        
        selectedBgIndex = PreferenceHelper.get("backgroundChoose").getInt(bgIndexKeyPrefix + nightMode, selectedBgIndex);
        selectedFontIndex = PreferenceHelper.get("backgroundChoose").getInt(fontIndexKeyPrefix + nightMode, selectedFontIndex);
        
        // A fresh start takes the size from the intent extras, with 0 when they are missing; a
        // restored start takes the mode and size from the bundle saved by onSaveInstanceState.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            int width = intent.getIntExtra("width", 0);
            int height = intent.getIntExtra("height", 0);
            
            longSide = Math.max(width, height);
            shortSide = Math.min(width, height);
        } else {
            displayMode = savedInstanceState.getInt("background_mode");
            longSide = savedInstanceState.getInt("background_height");
            shortSide = savedInstanceState.getInt("background_width");
        }
        
        int width = 720;
        // Screens whose short side is at least 720 get 5 columns; smaller ones get 4.
        columnCount = shortSide >= width ? 5 : 4;
        
        // loadData must run before buildItemLists, which reads availableSchemes, and both lists
        // must exist before initView builds the grid.
        loadData();
        
        buildItemLists();
        
        // Without a current scheme, the first available one is used; if there is none, the
        // exception is caught, selectedScheme stays null, and applyScheme returns at once.
        if (currentScheme != null)
        {
            selectedScheme = currentScheme;
        }
        else
        {
            schemeIndex = 0;
            
            try
            {
                selectedScheme = availableSchemes[0];
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        initView();
        
        applyScheme(selectedScheme);
    }
    
    /**
     * Writes the recorded choices to settingContent unless nothing was recorded or a picker is
     * open. The selection indexes are saved in either case, under the day or night key.
     */
    @Override
    protected void onPause()
    {
        if (actionValues.size() > 0 && !pickerLaunched) 
        {
            ActionValue bv = actionValues.get(ItemType.BG.ACTION);
            ActionValue fv = actionValues.get(ItemType.FONT.ACTION);
            ActionValue sv = actionValues.get(ItemType.PICK_PIC.ACTION);
            // bv and sv are the same entry because BG and PICK_PIC share 0x08, so a colour (null
            // uri) takes the first branch and a picture Uri takes the second.
            if (bv != null && (sv == null || sv.uri == null)) {
                settingContent.setBackgroundColor(bv.color);
                settingContent.setSecondaryBackgroundColor(colorValues.get(bgColorKey));
            } else if (sv != null && sv.uri != null) {
                settingContent.setBackgroundImagePath(bv != null && bv.uri != null ? bv.uri.getPath() : "");
                settingContent.setSecondaryBackgroundColor(colorValues.get(bgColorKey));
                settingContent.setSecondaryTextColor(colorValues.get(fontColorKey));
            }
            
            if (fv != null) {
                settingContent.setTextColor(fv.color, -1);
                settingContent.setSavedTextColor(fv.color);

                // A picture saved under the app storage root gets black as its secondary text
                // colour; otherwise the recorded text colour is used.
                if (bitmapPath != null && bitmapPath.contains(StoragePaths.ROOT_DIR))
                {
                    settingContent.setSecondaryTextColor(Color.BLACK);
                }
                else
                {
                    settingContent.setSecondaryTextColor(colorValues.get(fontColorKey));
                }
            }
            
            // 方案
            if (currentScheme != null) {
                String schemeName = currentScheme.getName();
                
                // Background mode 2 is stored for a plain colour and 1 for a picture.
                if (bv != null && bv.uri == null) {
                    settingContent.setBackgroundMode(2);
                } else if (sv != null && sv.uri != null) {
                    settingContent.setBackgroundMode(1);
                }
                
                settingContent.setSchemeName(schemeName);
                
                try {
                    FileUtils.createScheme(schemeName);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            
            // Runs after any recorded choice has been written, including when currentScheme is
            // null.
            settingContent.setSettingChanged(true);
            
            settingContent.setSettingMode(2);
        }
        
        super.onPause();
        
        PreferenceHelper.get("backgroundChoose").putInt(bgIndexKeyPrefix + nightMode,
                selectedBgIndex);
        PreferenceHelper.get("backgroundChoose").putInt(fontIndexKeyPrefix + nightMode,
                selectedFontIndex);
    }
    
    /**
     * Reads the same three values that onCreate already reads from this bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        
        displayMode = savedInstanceState.getInt("background_mode");
        longSide = savedInstanceState.getInt("background_height");
        shortSide = savedInstanceState.getInt("background_width");
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // Returning from a picker always clears the flag, even when onActivityResult did not run.
        pickerLaunched = false;
    }
    
    /**
     * The keys match those read in onCreate and onRestoreInstanceState; "background_height" holds
     * the long side and "background_width" the short side.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putInt("background_mode", displayMode);
        outState.putInt("background_height", longSide);
        outState.putInt("background_width", shortSide);
        
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public boolean isSettingPage()
    {
        return true;
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }
    
    /**
     * Drops the saved cell views but keeps selectedBgIndex and selectedFontIndex, so the next grid
     * build marks the same positions again.
     */
    public void clearSelection() {
        selectedFontView = selectedBgView = null;
    }
}
