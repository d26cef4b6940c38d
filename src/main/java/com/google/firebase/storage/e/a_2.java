package com.google.firebase.storage.e;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

public class a_2
{
    /**
     * Normalizes a path by dropping empty segments, e.g. "/a//b/" becomes "a/b". Null or empty
     * input gives "". A path with no leading, trailing or doubled slash is returned as is.
     */
    public static String a(String path) {
        if (TextUtils.isEmpty((CharSequence)path)) {
            return "";
        }
        if (path.startsWith("/") || path.endsWith("/") || path.contains("//")) {
            // Drop leading, trailing and repeated slashes
            final StringBuilder sb = new StringBuilder();
            for (final String s : path.split("/", -1)) {
                if (TextUtils.isEmpty((CharSequence)s)) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append("/");
                }
                sb.append(s);
            }
            return sb.toString();
        }
        return path;
    }
    
    public static String b(final String s) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return "";
        }
        // Uri.encode also escapes "/", so c restores it to keep segment separators, e.g. "a b/c"
        // becomes "a%20b/c".
        return c(Uri.encode(s));
    }
    
    public static String c(final String s) {
        // A null argument throws here.
        Preconditions.checkNotNull(s);
        return s.replace("%2F", "/");
    }
}
