/*
 * Holds Base64 helpers that return the decoded bytes as UTF-8 text. doyourJob splits one input
 * string into three parts and decodes them into one of two groups of static fields on
 * MainActivity.
 */
package com.apps.paktv;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class MyUtil {
    static String istr = "strfg";

    public static String doyourJob2(String x, int i) {
        String s = "";
        try {
            // Returns an empty string only if UTF-8 is unsupported. Malformed Base64 makes
            // Base64.decode throw IllegalArgumentException, which is not caught here.
            s = new String(Base64.decode(x, i), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String doyourJob3(String x, int i) {
        String s = "";
        try {
            // The last three characters are dropped before decoding, so x needs at least three
            // characters. The flag argument i is ignored here, and Base64.DEFAULT is used.
            String s2 = x.substring(0, x.length() - 3);
            s = new String(Base64.decode(s2, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static void doyourJob(String x, int i, int j) {
        // i picks the target group: 1 fills the typeI fields, 2 fills the typeII fields, and any
        // other value does nothing. j is passed as the Base64 flags. The split must give at least
        // three parts or indexing throws, and extra parts are ignored.
        if (i == 1) {
            String[] arr = getArray(x);
            try {
                MainActivity.typeIURL = new String(Base64.decode(arr[0], j),
                        "UTF-8");
                MainActivity.typeIU = new String(Base64.decode(arr[1], j),
                        "UTF-8");
                MainActivity.typeIPW = new String(Base64.decode(arr[2], j),
                        "UTF-8");
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
        } else if (i == 2) {
            String[] arr = getArray(x);
            try {
                MainActivity.typeIIURL = new String(Base64.decode(arr[0], j),
                        "UTF-8");

                MainActivity.typeIIU = new String(Base64.decode(arr[1], j)
                        , "UTF-8");
                MainActivity.typeIIPW = new String(Base64.decode(arr[2], j)
                        , "UTF-8");
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }

        }

    }

    public static String[] getArray(String x) {
        // The separator is istr with temp removed: with temp still "str", "strfg" gives "fg".
        // String.split treats it as a regular expression and drops trailing empty parts.
        String[] a = x.split(istr.replace(MainActivity.temp, ""));
        return a;
    }

}
