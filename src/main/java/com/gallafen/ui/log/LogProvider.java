/*
 * Holds one process-wide Logger, an AndroidLogger by default, that setLogger replaces for every
 * later getLogger call.
 */
package com.gallafen.ui.log;

public final class LogProvider {
    private static Logger logger = new AndroidLogger();
    public static void setLogger(Logger l) {
        logger = l;
    }

    public static Logger getLogger() {
        return logger;
    }
}
