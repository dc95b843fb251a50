/*
 * Stamps each UserSessionInfo with the current time, using HistoryDao's shared formatter, before
 * writing it through UserSessionDao.
 */
package app.bookshelf.db;

import java.util.Calendar;

import app.session.model.UserSessionInfo;

/**
 * Default bodies for {@link UserSessionDao#insert} and {@link UserSessionDao#save};
 * both stamp the login time before writing.
 */
public final class SessionHelper {

    public static long insertSession(UserSessionDao userSessionDao, UserSessionInfo info) {
        info.lastLoginTime = HistoryDao.dateFormat.format(Calendar.getInstance().getTime());
        long[] ids = userSessionDao.insertAndReturnIds(info);
        // An empty id array yields -1 and leaves the uid unset. Otherwise the first id is copied
        // back into the object.
        if (ids == null || ids.length == 0) return -1;
        long id = ids[0];
        info.setUid(id);
        return id;
    }


    public static int updateSessions(UserSessionDao sessionDao, UserSessionInfo... sessions) {
        for (UserSessionInfo h : sessions) {
            // Calls Calendar.getInstance afresh for each item, so stamps within one batch can
            // differ slightly.
            h.lastLoginTime = HistoryDao.dateFormat.format(Calendar.getInstance().getTime());
        }

        return sessionDao.update(sessions);
    }
}
