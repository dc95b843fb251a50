/*
 * Room type converters that store corner-mark and bookshelf-extra objects as fastjson JSON
 * strings, and an ItemFlag as its enum ordinal. A null object or a serialization failure is
 * written as an empty string. An empty or unparseable string is read back as null, so the missing
 * case round-trips in both directions.
 */
package app.bookshelf.convert;

import android.text.TextUtils;

import androidx.room.ProvidedTypeConverter;
import androidx.room.TypeConverter;

import com.alibaba.fastjson.JSON;
import com.tormelin.bookshelf.BookShelfExtraData;
import com.tormelin.db.entity.ItemFlag;
import com.tormelin.netprotocol.ProtocolData;

@ProvidedTypeConverter
public class RoomTypeConverters {

    public RoomTypeConverters() {
    }

    // 提供给Room的TypeConverter
    @TypeConverter
    public static String cornerMarkToJson(ProtocolData.CornerMarkDto cornerMark) {
        if (cornerMark == null) {
            return "";
        }
        try {
            return JSON.toJSONString(cornerMark);
        } catch (Exception e) {
            return "";
        }
    }

    @TypeConverter
    public static String bookShelfExtraToJson(BookShelfExtraData bookShelfExtraData) {
        if (bookShelfExtraData == null) {
            return "";
        }
        try {
            return JSON.toJSONString(bookShelfExtraData);
        } catch (Exception e) {
            return "";
        }
    }

    @TypeConverter
    public static ProtocolData.CornerMarkDto cornerMarkFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, ProtocolData.CornerMarkDto.class);
        } catch (Throwable throwable) {
            return null;
        }
    }

    @TypeConverter
    public static BookShelfExtraData bookShelfExtraFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, BookShelfExtraData.class);
        } catch (Throwable throwable) {
            return null;
        }
    }

    @TypeConverter
    public ItemFlag itemFlagFromInt(int value) {
        return ItemFlag.toFlag(value);
    }

    @TypeConverter
    public int itemFlagToInt(ItemFlag itemFlag) {
        // Stores ordinal(), so reordering the ItemFlag constants changes what already-stored
        // numbers mean.
        return itemFlag.ordinal();
    }

    // 参数未使用
    public RoomTypeConverters(int i) {
    }
}
