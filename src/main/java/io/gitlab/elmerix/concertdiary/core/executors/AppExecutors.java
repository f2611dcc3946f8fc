/*
 * Holds three thread pools for database, network and disk work, all created together on the first
 * getInstance call and then shared by every caller. Callers submit tasks to the pool returned by
 * the matching getter.
 */
package io.gitlab.elmerix.concertdiary.core.executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {

    private static final int DATABASE_THREAD_COUNT = 4;
    private static final int NETWORK_THREAD_COUNT = 2;

    private final ExecutorService databaseExecutor;
    private final ExecutorService networkExecutor;
    private final ExecutorService diskExecutor;

    private AppExecutors() {
        databaseExecutor = Executors.newFixedThreadPool(DATABASE_THREAD_COUNT);
        networkExecutor = Executors.newFixedThreadPool(NETWORK_THREAD_COUNT);
        // One thread runs disk tasks one at a time, in the order they were submitted.
        diskExecutor = Executors.newSingleThreadExecutor();
    }

    /** Thread-safe lazy singleton holder. */
    private static final class InstanceHolder {
        /**
         * The JVM initializes this holder class once, on first use, so concurrent first calls
         * still get the same instance.
         */
        private static final AppExecutors instance = new AppExecutors();
    }

    /** Returns the single instance of this class. */
    public static AppExecutors getInstance() {
        return InstanceHolder.instance;
    }

    /** Executor for database operations. */
    public ExecutorService getDbExecutor() {
        return databaseExecutor;
    }

    /** Executor for network operations. */
    public ExecutorService getNetworkExecutor() {
        return networkExecutor;
    }

    /** Executor for background disk I/O. */
    public ExecutorService getDiskExecutor() {
        return diskExecutor;
    }
}
