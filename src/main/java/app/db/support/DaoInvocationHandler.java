package app.db.support;

import analytics.CrashReporter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Behind each DAO proxy of DaoProviderImpl: counts every call into the shared counter and forwards
 * it to the real DAO, rethrowing what the DAO throws.
 */
public class DaoInvocationHandler implements InvocationHandler {

    public final AtomicLong accessCounter;

    public final Object dao;

    public DaoInvocationHandler(AtomicLong accessCounter, Object dao) {
        this.accessCounter = accessCounter;
        this.dao = dao;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        accessCounter.incrementAndGet();
        try {
            return method.invoke(dao, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Reports a database failure that the caller swallows. */
    public static void logException(Throwable e) {
        CrashReporter.report(e);
    }
}
