/*
 * Room entity for one row of the order table. A row records a purchase's info, signature, order
 * id, item type, jump url and coupon id, together with a progress state. The state constants run
 * new, paid, done. Since state is a plain int, a new row starts at STATE_NEW (0) unless it is set.
 */
package quavirex;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "T_Order_Huawei")
public class QuaviRexEntity {
    /**
     * 刚创建好
     */
    public static final int STATE_NEW = 0;

    /**
     * 已从华为拉起充值
     */
    public static final int STATE_PAID = 1;

    /**
     * 已提交服务端兑换处理
     */
    public static final int STATE_DONE = 2;

    /**
     * Room assigns this id on insert when it is 0, so new rows do not need to set it.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public int rowId;

    @ColumnInfo(name = "purchaseinfo")
    public String purchaseInfo;

    @ColumnInfo(name = "signature")
    public String signature;

    @ColumnInfo(name = "orderid")
    public String orderId;

    @ColumnInfo(name = "itemtype")
    public int itemType;

    @ColumnInfo(name = "jumpurl")
    public String jumpUrl;

    @ColumnInfo(name = "couponId")
    public String couponId;

    /**
     * @see #STATE_NEW
     * @see #STATE_PAID
     * @see #STATE_DONE
     */
    @ColumnInfo(name = "state")
    public int state;

    public QuaviRexEntity() {
    }

    // Same as the no-argument constructor; the argument is unused.
    public QuaviRexEntity(int i) {
    }
}
