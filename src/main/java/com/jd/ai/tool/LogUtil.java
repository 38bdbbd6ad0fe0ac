/*
 * Static, level-gated wrapper around android.util.Log. A single shared logLevel decides which
 * calls get through: each output method compares its own level constant with logLevel and returns
 * early when the constant is lower, otherwise it logs with "[JDAUTH_LOG] " put in front of the
 * tag. Messages come in three shapes: concatenated string pieces, the same with a Throwable, or a
 * String.format pattern with arguments. The static initializer sets OFF, so nothing is written
 * until a caller lowers the level.
 */
package com.jd.ai.tool;

import android.util.Log;

public class LogUtil {
    /**
     * These values equal the android.util.Log priorities VERBOSE through ERROR, and OFF sits one
     * above ERROR so every gate fails.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int OFF = 7;
    /**
     * Public and mutable, so code can also assign it directly, which skips the setters and their
     * log line.
     */
    public static int logLevel = OFF;
    private static final boolean DEBUG_MODE = false;

    private static final String PREFIX = "[JDAUTH_LOG] ";
    private static final String TAG = "LogUtil";

    static {
        // Runs when the class loads; the line announcing OFF is written with Log.i, which does not
        // consult logLevel.
        setLogLevel(OFF);
    }

    /**
     * Stores any int without a range check; a value below 2 lets every level through and a value
     * of 7 or more silences all output.
     */
    public static void setLogLevel(int logLevel) {
        LogUtil.logLevel = logLevel;
        Log.i(PREFIX+LogUtil.TAG, "Changing log level to " + logLevel);
    }

    /**
     * Only the exact upper-case names are accepted; any other string, including null, leaves the
     * level unchanged but still logs the attempt with the current number.
     */
    public static void setLogLevel(String logLevel) {
        if ("VERBOSE".equals(logLevel)) {
            LogUtil.logLevel = VERBOSE;
        } else if ("DEBUG".equals(logLevel)) {
            LogUtil.logLevel = DEBUG;
        } else if ("INFO".equals(logLevel)) {
            LogUtil.logLevel = INFO;
        } else if ("WARN".equals(logLevel)) {
            LogUtil.logLevel = WARN;
        } else if ("ERROR".equals(logLevel)) {
            LogUtil.logLevel = ERROR;
        } else if ("OFF".equals(logLevel)) {
            LogUtil.logLevel = OFF;
        }
        Log.i(LogUtil.TAG, "Changing log level to " + LogUtil.logLevel + "(" + logLevel + ")");
    }

    /**
     * True when level is at or above the threshold; with logLevel WARN (5), isLoggable(ERROR) is
     * true and isLoggable(DEBUG) is false.
     */
    public static boolean isLoggable(int level){
        return level >= logLevel;
    }

    /**
     * Uses the debug gate but logs under the bare TAG, without the prefix.
     */
    public static void Test(String text) {
        if (DEBUG < LogUtil.logLevel) {
            return;
        }
        Log.d(LogUtil.TAG, text);
    }

    /**
     * Example: with logLevel WARN (5), VERBOSE is 2 and 2 < 5, so this returns without logging;
     * w() passes because 5 < 5 is false.
     */
    public static void v(String tag, String... msgs) {
        if (VERBOSE < LogUtil.logLevel) {
            return;
        }
        Log.v(PREFIX+tag, argsToString(msgs));
    }

    /**
     * Joins the pieces with no separator; a null array gives null and a null element appends the
     * text "null".
     */
    private static String argsToString(String... args) {
        if (args == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (String arg : args) {
            sb.append(arg);
        }
        return sb.toString();
    }

    public static void d(String tag, String... msg) {
        if (DEBUG < LogUtil.logLevel) {
            return;
        }
        Log.d(PREFIX+tag, argsToString(msg));
    }

    public static void i(String tag, String... msg) {
        if (INFO < LogUtil.logLevel) {
            return;
        }
        Log.i(PREFIX+tag, argsToString(msg));
    }

    public static void w(String tag, String... msg) {
        if (WARN < LogUtil.logLevel) {
            return;
        }
        Log.w(PREFIX+tag, argsToString(msg));
    }

    public static void e(String tag, String... msg) {
        if (ERROR < LogUtil.logLevel) {
            return;
        }
        Log.e(PREFIX+tag, argsToString(msg));
    }

    /**
     * Same gate as the plain overloads; the Throwable is handed to Log, which prints its stack
     * trace after the message.
     */
    public static void v(String tag, Throwable tr, String... msg) {
        if (VERBOSE < LogUtil.logLevel) {
            return;
        }
        Log.v(PREFIX+tag, argsToString(msg), tr);
    }

    public static void d(String tag, Throwable tr, String... msg) {
        if (DEBUG < LogUtil.logLevel) {
            return;
        }
        Log.d(PREFIX+tag, argsToString(msg), tr);
    }

    public static void i(String tag, Throwable tr, String... msg) {
        if (INFO < LogUtil.logLevel) {
            return;
        }
        Log.i(PREFIX+tag, argsToString(msg), tr);
    }

    public static void w(String tag, Throwable tr, String... msg) {
        if (WARN < LogUtil.logLevel) {
            return;
        }
        Log.w(PREFIX+tag, argsToString(msg), tr);
    }

    public static void e(String tag, Throwable tr, String... msg) {
        if (ERROR < LogUtil.logLevel) {
            return;
        }
        Log.e(PREFIX+tag, argsToString(msg), tr);
    }

    /**
     * Format overload; String.format runs only after the gate passes and throws an
     * IllegalFormatException when the pattern and arguments disagree.
     */
    public static void v(String tag, String message, Object... args) {
        if (VERBOSE < LogUtil.logLevel) {
            return;
        }
        Log.v(PREFIX+tag, String.format(message, args));
    }

    public static void d(String tag, String message, Object... args) {
        if (DEBUG < LogUtil.logLevel) {
            return;
        }
        Log.d(PREFIX+tag, String.format(message, args));
    }

    public static void i(String tag, String message, Object... args) {
        if (INFO < LogUtil.logLevel) {
            return;
        }
        Log.i(PREFIX+tag, String.format(message, args));
    }

    public static void w(String tag, String message, Object... args) {
        if (WARN < LogUtil.logLevel) {
            return;
        }
        Log.w(PREFIX+tag, String.format(message, args));
    }

    public static void e(String tag, String message, Object... args) {
        if (ERROR < LogUtil.logLevel) {
            return;
        }
        Log.e(PREFIX+tag, String.format(message, args));
    }

    /**
     * Gated at error level; a null Throwable, or one whose stack trace is null, logs nothing.
     */
    public static void e(Throwable throwable) {
        if (ERROR < LogUtil.logLevel) {
            return;
        }
        printStrackTrace(throwable);
    }

    private static boolean isFilteredLog(int level, String message) {
        if (message.contains("")
                && level == DEBUG) {
            return true;
        }
        return false;
    }

    /**
     * Builds one error entry: a leading newline, the localized message, then each stack frame on
     * its own line, all under the prefixed LogUtil tag.
     */
    private static void printStrackTrace(Throwable throwable) {
        if (throwable != null && throwable.getStackTrace() != null) {
            StackTraceElement[] trace = throwable.getStackTrace();

            StringBuffer sb = new StringBuffer();
            sb.append("\n");
            sb.append(throwable.getLocalizedMessage());
            for (StackTraceElement e : trace) {
                sb.append("\n");
                sb.append(e.toString());
            }
            Log.e(PREFIX+LogUtil.TAG, sb.toString());
        }
    }
}
