/*
 * Room data access for the T_Order_Google table. An order is found, updated or deleted either by
 * its cd_orderid or by its purchaseinfo text, and an int state column drives the filtering reads.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import entity.GoogleOrder;

import java.util.List;

@Dao
public interface GoogleOrderDao {
    @Query("SELECT * FROM T_Order_Google")
    List<GoogleOrder> getAll();


    @Query("delete from   T_Order_Google   where purchaseinfo=:originData")
    int deleteByPurchaseInfo(String originData);

    @Insert
    void insertAll(GoogleOrder... orders);

    @Insert
    long insert(GoogleOrder order);

    /**
     * Matches the row by the entity's primary key and returns the rows changed, which is 0 when
     * none matched.
     */
    @Update
    int updateOrder(GoogleOrder order);


    @Query("update  T_Order_Google set state=:state where cd_orderid=:orderId")
    int updateStateByOrderId(int state, String orderId);

    @Query("delete from  T_Order_Google  where cd_orderid=:orderId")
    int deleteByOrderId(String orderId);

    @Query("SELECT * FROM T_Order_Google where cd_orderid=:orderId")
    List<GoogleOrder> findByOrderId(String orderId);

    @Query("select * from   T_Order_Google     where purchaseinfo=:originData")
    List<GoogleOrder> findByPurchaseInfo(String originData);


    @Query("update  T_Order_Google set state=:state where purchaseinfo=:originData")
    int updateStateByPurchaseInfo(int state, String originData);


    @Query("SELECT * FROM T_Order_Google where state=:state")
    List<GoogleOrder> findByState(int state);


    /**
     * Room expands the varargs into the IN list, and rows whose state is in none of the given
     * values come back.
     */
    @Query("SELECT * FROM T_Order_Google where state not in( :states)")
    List<GoogleOrder> findByStatesNotIn(int... states);

    @Query("SELECT * FROM T_Order_Google where state<>:state")
    List<GoogleOrder> findByStateNot(int state);

}
