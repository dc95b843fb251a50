/*
 * Room DAO over the order table holding QuaviRexEntity rows: it looks rows up by order id, state
 * or purchase info, inserts and updates them, and changes state or deletes rows keyed by order id
 * or by purchase info with or without signature.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import quavirex.QuaviRexEntity;

import java.util.List;

@Dao
public interface OrderHuaweiDao {
    @Query("SELECT * FROM T_Order_Huawei")
    List<QuaviRexEntity> getAll();

    @Query("SELECT * FROM T_Order_Huawei where orderid=:orderId")
    List<QuaviRexEntity> findByOrderId(String orderId);

    @Query("SELECT * FROM T_Order_Huawei where state=:state")
    List<QuaviRexEntity> findByState(int state);

    @Insert
    void insertOrders(QuaviRexEntity... ordersList);

    /**
     * Returns the rowid Room reports for the inserted entity.
     */
    @Insert
    long insertOrder(QuaviRexEntity quaviRexEntity);

    /**
     * Matches the row by the entity's primary key and returns how many rows changed, 0 when no row
     * has that key.
     */
    @Update
    public int updateOrder(QuaviRexEntity orderInfo);

    @Query("update  T_Order_Huawei set state=:state where orderid=:orderId")
    public int updateStateByOrderId(int state, String orderId);

    /**
     * Both purchaseinfo and signature must equal the arguments; a null in either matches no row,
     * so 0 is returned.
     */
    @Query("update  T_Order_Huawei set state=:state where purchaseinfo=:purchaseinfo and signature=:signature")
    public int updateStateByPurchaseInfoAndSignature(int state, String purchaseinfo, String signature);

    @Query("update  T_Order_Huawei set state=:state where purchaseinfo=:originData")
    public int updateStateByPurchaseInfo(int state, String originData);

    @Query("delete from   T_Order_Huawei   where purchaseinfo=:purchaseInfo  and signature=:signature ")
    public int deleteByPurchaseInfoAndSignature(String purchaseInfo, String signature);

    @Query("delete from  T_Order_Huawei  where orderid=:orderId")
    public int deleteByOrderId(String orderId);

    @Query("delete from   T_Order_Huawei   where purchaseinfo=:purchaseinfo")
    public int deleteByPurchaseInfo(String purchaseinfo);


    @Query("select * from   T_Order_Huawei     where purchaseinfo=:originData")
    public List<QuaviRexEntity> findByPurchaseInfo(String originData);

    @Query("select * from   T_Order_Huawei     where purchaseinfo=:originData and signature=:signature")
    public List<QuaviRexEntity> findByPurchaseInfoAndSignature(String originData, String signature);
}
