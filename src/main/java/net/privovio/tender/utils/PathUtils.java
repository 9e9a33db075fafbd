/*
 * Turns a picked Uri into a file path that plain file APIs can open, copying the content into the
 * app's cache when needed.
 */
package net.privovio.tender.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PathUtils {

    /**
     * The file path of a picked Uri. A content Uri is copied into the cache first, under its last
     * path segment; "" when it can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // '/' becomes '_' so the name can't point into a subfolder; a cached file of the same name
        // is overwritten.
        File file = new File(context.getCacheDir(), uri.getLastPathSegment().replace('/', '_'));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end, which stops the copy; both streams close when the block
            // ends.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
