package database;

import androidx.room.Room;

import com.tormelin.ApplicationInit;
import com.tormelin.db.base.AppDataBase;

import app.bookshelf.db.GoogleOrderDao;

/**
 * The Google Play orders kept for a later fix (T_Order_Google), in the app's own database
 * {@link AppDataBase}, opened once on first use.
 */
public class GoogleOrderDatabase {

    private static GoogleOrderDatabase instance;

    private final AppDataBase database;

    private GoogleOrderDatabase(AppDataBase database) {
        this.database = database;
    }

    public static synchronized GoogleOrderDatabase getInstance() {
        if (instance == null) {
            instance = new GoogleOrderDatabase(Room.databaseBuilder(ApplicationInit.appContext, AppDataBase.class, AppDataBase.NAME)
                    .addMigrations(AppDataBase.MIGRATION_101_102)
                    .allowMainThreadQueries()
                    .build());
        }
        return instance;
    }

    public GoogleOrderDao orderDao() {
        return database.getQuaviRexDao();
    }
}
