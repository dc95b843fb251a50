/*
 * Maps integer view types to holder classes, so that a book-store item can be built from its type
 * number alone. A static initializer fills two parallel arrays, VIEW_TYPE_IDS and
 * VIEW_HOLDER_CLASSES, slot by slot, while REGISTERED_COUNT counts the used slots.
 * createViewHolder scans those slots and instantiates the matching class through its Context
 * constructor. Two flags read from the package name at class load decide which holder serves
 * VIEW_TYPE_T. Three static helpers inspect a BookListViewDto's header and its style string.
 */
package app.reader.widget;

import android.content.Context;

import com.tormelin.ApplicationInit;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.bookstore.AuthorPageHeadViewHolder;
import com.tormelin.zone.bookstore.BookStoreA10ViewHolder;
import com.tormelin.zone.bookstore.BookStoreA12ViewHolder;
import com.tormelin.zone.bookstore.BookStoreA15ViewHolder;
import com.tormelin.zone.bookstore.BookStoreA16ViewHolder;
import com.tormelin.zone.bookstore.BookStoreA1ItemViewHolder;
import com.tormelin.zone.bookstore.BookStoreA3ItemViewHolder;
import com.tormelin.zone.bookstore.BookStoreA4ItemViewHolder;
import com.tormelin.zone.bookstore.BookStoreA5ItemViewHolder;
import com.tormelin.zone.bookstore.BookStoreA6ViewHolder;
import com.tormelin.zone.bookstore.BookStoreA7ViewHolder;
import com.tormelin.zone.bookstore.BookStoreA9ViewHolder;
import com.tormelin.zone.bookstore.BookStoreDividerViewHolder;
import com.tormelin.zone.bookstore.BookStoreMiriLiaHeadViewHolder;
import com.tormelin.zone.bookstore.BookStoreFootViewHolder;
import com.tormelin.zone.bookstore.BookStoreH1ViewHolder;
import com.tormelin.zone.bookstore.BookStoreH2ViewHolder;
import com.tormelin.zone.bookstore.BookStoreH3ViewHolder;
import com.tormelin.zone.bookstore.BookStoreH4ViewHolder;
import com.tormelin.zone.bookstore.BookStoreH5ViewHolder;
import com.tormelin.zone.bookstore.BookStoreH6ViewHolder;
import com.tormelin.zone.bookstore.BookStoreH7ViewHolder;
import com.tormelin.zone.bookstore.BookStoreHeadViewHolder;
import com.tormelin.zone.bookstore.BookStoreS12ItemViewHolder;
import com.tormelin.zone.bookstore.BookStoreS14ViewHolder;
import com.tormelin.zone.bookstore.BookStoreS15ViewHolder;
import com.tormelin.zone.bookstore.BookStoreS16ViewHolder;
import com.tormelin.zone.bookstore.BookStoreS17ViewHolder;
import com.tormelin.zone.bookstore.BookStoreS1ViewHolder;
import com.tormelin.zone.bookstore.BookStoreS2ViewHolder;
import com.tormelin.zone.bookstore.BookStoreS51ViewHolder;
import com.tormelin.zone.bookstore.BookStoreS52ViewHolder;
import com.tormelin.zone.bookstore.BookStoreS5ViewHolder;
import com.tormelin.zone.bookstore.BookStoreS6ViewHolder;
import com.tormelin.zone.bookstore.BookStoreVipViewHolder;

import analytics.CrashReporter;
import app.util.core.ErrorLogger;

/**
 * 书城各 viewType 与 ViewHolder 的对应表。
 */
public class BookStoreViewRegistry {
    /**
     * VIEW_TYPE_A0 (271) and, from the next group, VIEW_TYPE_B0 (272) are the only constants here
     * registered by name.
     */
    public final static int VIEW_TYPE_A0 = 271;
    /**
     * Values overlap across groups: VIEW_TYPE_B equals VIEW_TYPE_Q (1), and VIEW_TYPE_C through
     * VIEW_TYPE_H equal the literal ids 2 to 7 registered at the end of the static block.
     */
    public static final int VIEW_TYPE_A = 210, VIEW_TYPE_B0 = 272, VIEW_TYPE_B = 1,
            VIEW_TYPE_C = 2, VIEW_TYPE_D = 3, VIEW_TYPE_E = 4,
            VIEW_TYPE_F = 5, VIEW_TYPE_G = 6, VIEW_TYPE_H = 7,
            VIEW_TYPE_I = 8, VIEW_TYPE_J = 9, VIEW_TYPE_K = 10,
            VIEW_TYPE_L = 11, VIEW_TYPE_M = 12, VIEW_TYPE_N = 13,
    VIEW_TYPE_O = 15, VIEW_TYPE_P = 16;
    public static final String VIEW_TYPE_HISTORY_KEY = "view_type_history";

    /**
     * VIEW_TYPE_R through VIEW_TYPE_Z are all registered below; VIEW_TYPE_Q is not.
     */
    public final static int VIEW_TYPE_S = 358, VIEW_TYPE_Q = 1, VIEW_TYPE_R = 357, VIEW_TYPE_T = 361, VIEW_TYPE_U = 362, VIEW_TYPE_V = 368, VIEW_TYPE_W = 370,
            VIEW_TYPE_X = 371, VIEW_TYPE_Y = 372, VIEW_TYPE_Z = 373;

    /**
     * Of this group, only J0, L0, N0, P0, R0, S0 to Z0 and A0 to H0 are registered by name. LC_B
     * and LC_E share the value 4, and LC_C through LC_H (2 to 7) match the literal ids registered
     * at the end.
     */
    public final static int VIEW_TYPE_LC_A = 8, VIEW_TYPE_LC_B = 4, VIEW_TYPE_LC_C = 2, VIEW_TYPE_LC_D = 3, VIEW_TYPE_LC_E = 4, VIEW_TYPE_LC_F = 5,
            VIEW_TYPE_LC_G = 6, VIEW_TYPE_LC_H = 7, VIEW_TYPE_LC_I = 10000, VIEW_TYPE_LC_K = 101, VIEW_TYPE_LC_L = 102,
            VIEW_TYPE_LC_M = 105, VIEW_TYPE_LC_N = 106, VIEW_TYPE_LC_O = 112, VIEW_TYPE_LC_P = 114, VIEW_TYPE_LC_Q = 115, VIEW_TYPE_LC_R = 116,
            VIEW_TYPE_LC_S = 117, VIEW_TYPE_LC_T = 201, VIEW_TYPE_LC_U = 202, VIEW_TYPE_LC_V = 203, VIEW_TYPE_LC_W = 204, VIEW_TYPE_LC_X = 205,
            VIEW_TYPE_LC_Y = 206, VIEW_TYPE_LC_Z = 207, VIEW_TYPE_LC_A0 = 457, VIEW_TYPE_LC_B0 = 458, VIEW_TYPE_LC_C0 = 459,
            VIEW_TYPE_LC_D0 = 460, VIEW_TYPE_LC_E0 = 461, VIEW_TYPE_LC_F0 = 462, VIEW_TYPE_LC_G0 = 463, VIEW_TYPE_LC_H0 = 466,
            VIEW_TYPE_LC_I0 = 257, VIEW_TYPE_LC_J0 = 8224, VIEW_TYPE_LC_K0 = 258, VIEW_TYPE_LC_L0 = 8256, VIEW_TYPE_LC_M0 = 259,
            VIEW_TYPE_LC_N0 = 8288, VIEW_TYPE_LC_O0 = 260, VIEW_TYPE_LC_P0 = 8320, VIEW_TYPE_LC_Q0 = 261, VIEW_TYPE_LC_R0 = 8352,
            VIEW_TYPE_LC_S0 = 262, VIEW_TYPE_LC_T0 = 263, VIEW_TYPE_LC_U0=264, VIEW_TYPE_LC_V0 = 265, VIEW_TYPE_LC_W0=266,
            VIEW_TYPE_LC_X0=267, VIEW_TYPE_LC_Y0 = 268, VIEW_TYPE_LC_Z0=269;

    /**
     * Parallel arrays, where slot i pairs VIEW_TYPE_IDS[i] with VIEW_HOLDER_CLASSES[i]. The fixed
     * capacity of 100 holds the 38 entries registered below; writing past it would throw during
     * class initialization.
     */
    public static int[] VIEW_TYPE_IDS = new int[100];
    public static Class[] VIEW_HOLDER_CLASSES = new Class[VIEW_TYPE_IDS.length];
    /**
     * Both flags are evaluated once, when the class loads, from ApplicationInit.packageName, so
     * that value must already be set; both are false for any other package.
     */
    public static boolean IS_EREADER_APP = ApplicationInit.packageName.equals("com.tormelin.ereader");
    public static boolean IS_SPAIN_APP = ApplicationInit.packageName.equals("com.tormelin.spainreader");
    /**
     * Counts the filled slots and doubles as the write index during registration, so each block
     * writes its slot and then increments.
     */
    public static int REGISTERED_COUNT = 0;
    static {
        // Each block registers one id, and several ids can share a class: LC_J0 and LC_L0 both map
        // to BookStoreA1ItemViewHolder.
        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_J0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA1ItemViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_L0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA1ItemViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_N0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA3ItemViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_P0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA4ItemViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_R0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA5ItemViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_S0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA6ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_T0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA7ViewHolder.class;
        REGISTERED_COUNT += 1;

        // LC_U0 reuses BookStoreA6ViewHolder, the same class as LC_S0.
        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_U0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA6ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_V0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA9ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_W0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA10ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_X0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA10ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_Y0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA12ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_Z0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA12ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_A0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA15ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_B0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA16ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_R;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreS1ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_S;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreS2ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_T;
        // The holder for VIEW_TYPE_T (361) is fixed at class load: the ereader package gets
        // BookStoreS5ViewHolder, spainreader gets BookStoreS51ViewHolder, and every other package
        // gets BookStoreS52ViewHolder.
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = IS_EREADER_APP ? BookStoreS5ViewHolder.class : IS_SPAIN_APP ? BookStoreS51ViewHolder.class : BookStoreS52ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_U;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreS6ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_V;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreS12ItemViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_W;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreS14ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_X;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreS15ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_Y;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreS16ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_Z;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreS17ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_A0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreH1ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_B0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreH2ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_C0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreH3ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_D0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreH4ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_E0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreH5ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_F0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreH6ViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_G0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreH7ViewHolder.class;
        REGISTERED_COUNT += 1;

        // LC_H0 (466) is a third id served by BookStoreA12ViewHolder, alongside LC_Y0 and LC_Z0.
        VIEW_TYPE_IDS[REGISTERED_COUNT] = VIEW_TYPE_LC_H0;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreA12ViewHolder.class;
        REGISTERED_COUNT += 1;

        // From here the ids are literals 2 to 7. None of them equals any id registered above, so
        // the order of entries does not affect lookup.
        VIEW_TYPE_IDS[REGISTERED_COUNT] = 2;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreHeadViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = 3;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreFootViewHolder.class;
        REGISTERED_COUNT += 1;


        VIEW_TYPE_IDS[REGISTERED_COUNT] = 4;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreDividerViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = 5;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreMiriLiaHeadViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = 7;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = AuthorPageHeadViewHolder.class;
        REGISTERED_COUNT += 1;

        VIEW_TYPE_IDS[REGISTERED_COUNT] = 6;
        VIEW_HOLDER_CLASSES[REGISTERED_COUNT] = BookStoreVipViewHolder.class;

        // After this increment, REGISTERED_COUNT is 38.
        REGISTERED_COUNT += 1;
    }

    /**
     * Scans only the first REGISTERED_COUNT slots, and the first match wins. The class needs a
     * public constructor taking just a Context, since getConstructor finds only public ones.
     * Example: 361 matches slot 17 and builds the package's S5-family holder.
     */
    public static Object createViewHolder(Context context, int viewType) {
        try {
            for (int i = 0; i < REGISTERED_COUNT; i++) {
                if (VIEW_TYPE_IDS[i] == viewType) {
                    return VIEW_HOLDER_CLASSES[i].getConstructor(Context.class).newInstance(context);
                }
            }
        } catch (Throwable e) {
            // Any failure, such as a missing constructor or one that throws, is logged and
            // reported rather than propagated; the method then returns null, as it does for an
            // unknown view type.
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
        return null;
    }


    public static boolean isA5Style(ProtocolData.BookListViewDto vo) {
        if (vo == null) {
            return false;
        }
        if (vo.header == null) {
            return false;
        }
        // header.style must be non-null here; equals is case-sensitive, so "a5" gives false.
        return vo.header.style.equals("A5");
    }

    /**
     * Unlike isA5Style and hasHeader, this has no null checks. The caller must pass a non-null vo with a non-null
     * header and style. On the spainreader package it always returns false.
     */
    public static boolean isS5StyleOutsideSpain(ProtocolData.BookListViewDto vo) {
        return vo.header.style.equals("S5") && !IS_SPAIN_APP;
    }

    /**
     * 是否带有头部信息
     */
    public static boolean hasHeader(ProtocolData.BookListViewDto vo) {
        if (vo == null) {
            return false;
        }
        if (vo.header == null) {
            return false;
        }
        // Only the presence of header is checked; style may still be null, so a true result alone
        // does not meet isS5StyleOutsideSpain's precondition.
        return true;
    }
}
