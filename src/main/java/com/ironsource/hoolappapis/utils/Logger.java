/*
 * Wraps android.util.Log to write messages at DEBUG level under the tag "Hoolapp", each prefixed
 * with the calling class and method. A single static flag drives isLoggable, which callers such as
 * AesCrypto check before building a message. log and logCalled print whether or not the flag is
 * set.
 */
package com.ironsource.hoolappapis.utils;

import android.util.Log;

public class Logger {

    private static boolean enabled = false;

    public static final boolean isLoggable(int level) {
        // Masks level with the OR of the five level constants. When the flag is on, each of those
        // five constants shares a bit with the mask and passes.
        return enabled && ((level & (E | W | I | D | V)) != 0);
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static final void logCalled() {
        print(D, "called");
    }

    public static final void log(String msg) {
        print(D, msg);
    }

    private static final void print(int level, String msg) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        StackTraceElement target = null;
        if (stack == null || stack.length <= 4) { /* print as is */ }
        else {
            // Prefix the message with the calling class and method
            target = stack[4];
            String callerClazz = target.getClassName();
            String callerClazzNormalized = callerClazz.substring(callerClazz.lastIndexOf(".") + 1);
            msg = callerClazzNormalized + " , " + target.getMethodName() + "() | " + msg;
        }
        Log.println(level, "Hoolapp", msg);
    }

    public static final int V = Log.VERBOSE;
    public static final int D = Log.DEBUG;
    public static final int I = Log.INFO;
    public static final int W = Log.WARN;
    public static final int E = Log.ERROR;

}
