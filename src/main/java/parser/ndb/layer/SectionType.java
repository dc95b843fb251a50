/*
 * Describes a section by a type code, an offset and a position. The type codes 0 to 3 are indexes
 * into TYPE_NAMES.
 */
package parser.ndb.layer;

public class SectionType {
    /**
     * 没有
     */
    public static final short TYPE_NONE = 0;
    /**
     * 封面
     */
    public static final short TYPE_COVER_FRONT = 1;
    /**
     * 封底
     */
    public static final short TYPE_COVER_BACK = 2;
    /**
     * 目录
     */
    public static final short TYPE_CATALOG = 3;

    public static final String[] TYPE_NAMES = {"", "\u5c01\u9762", "\u5c01\u5e95", "\u76ee\u5f55"};

    public short type;
    public int offset;
    public int position = -1;

    /**
     * Out-of-range types, negative or 4 and above, return the first entry of TYPE_NAMES instead of
     * throwing.
     */
    public String getTypeName() {
        if (type < 0 || type >= TYPE_NAMES.length) {
            return TYPE_NAMES[0];
        } else {
            return TYPE_NAMES[type];
        }
    }

    public SectionType() {
    }

    public SectionType(int type) {
        this.type = (short) type;
    }
}
