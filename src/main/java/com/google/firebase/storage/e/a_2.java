/*
 * Prepares storage path strings: a strips leading, trailing and repeated slashes, and b
 * percent-encodes a path with Uri.encode, then hands it to c, which turns each encoded %2F back
 * into '/' so the segment separators survive encoding.
 */
package com.google.firebase.storage.e;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

public class a_2
{
    public static String a(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("/") || path.endsWith("/") || path.contains("//")) {
            // Drop leading, trailing and repeated slashes
            final StringBuilder sb = new StringBuilder();
            // Empty segments come from the slashes being removed, so skipping them rebuilds the
            // path; for example '/x//y/' gives 'x/y'.
            for (final String segment : path.split("/", -1)) {
                if (TextUtils.isEmpty(segment)) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append("/");
                }
                sb.append(segment);
            }
            return sb.toString();
        }
        return path;
    }
    
    public static String b(final String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Example: 'a b/c' encodes to 'a%20b%2Fc', and c returns 'a%20b/c'.
        return c(Uri.encode(path));
    }
    
    public static String c(final String encodedPath) {
        Preconditions.checkNotNull(encodedPath);
        return encodedPath.replace("%2F", "/");
    }
}
