/*
 * Opens a URL and decodes its bytes into a Bitmap, returning null on any connection, read or
 * decode failure. The call blocks, so it must run off the main thread.
 */
package io.gitlab.elmerix.concertdiary.data.repository;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class ImageDownloaderRepository {

    public Bitmap download(String urlString) {
        try (InputStream input = new URL(urlString).openStream()) {
            return BitmapFactory.decodeStream(input);
        } catch (Exception ignored) {
            return null;
        }
    }
}
