package entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A Google Play order kept on the phone (table T_Order_Google) until the server has confirmed it:
 * the purchase payload and its signature as Play gave them, the shop item, the coupon, the order
 * id of the pay server, and its state.
 */
@Entity(tableName = "T_Order_Google")
public class GoogleOrder {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public int id;

    @ColumnInfo(name = "jump_url")
    public String jumpUrl;

    @ColumnInfo(name = "purchaseinfo")
    public String purchaseInfo;

    @ColumnInfo(name = "signature")
    public String signature;

    @ColumnInfo(name = "shoitemid")
    public String shopItemId;

    @ColumnInfo(name = "couponId")
    public String couponId;

    @ColumnInfo(name = "state")
    public int state;

    @ColumnInfo(name = "cd_orderid")
    public String orderId;

    public GoogleOrder(int id) {
        this.id = id;
    }
}
