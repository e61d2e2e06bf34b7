/*
 * Writes an exception, with its stack trace, to the error log under a fixed tag.
 */
package br.com.ixlebex.taxi.drivermachine.util;

import android.util.Log;

public class CrashUtil {

    public static void logException(Exception e) {
        Log.e("CrashUtil", String.valueOf(e.getMessage()), e);
    }
}
