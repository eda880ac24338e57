/*
 * Stand-in for Google Analytics v4's Logger: keeps the log level it is given.
 */
package com.google.android.gms.analytics;

/**
 * Only stored here; Google Analytics uses the level to filter its own logging.
 */
public class Logger {
    private int mLogLevel = 0;

    public void setLogLevel(int level) {
        mLogLevel = level;
    }
}
