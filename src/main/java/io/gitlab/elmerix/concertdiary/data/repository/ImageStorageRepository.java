package io.gitlab.elmerix.concertdiary.data.repository;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Artist and festival images as files in the app's private storage, one file per name.
 */
public class ImageStorageRepository {

    private final Context context;

    public ImageStorageRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public File getArtistFile(String name) {
        return file("artist_images", name);
    }

    public File getFestivalFile(String name) {
        return file("festival_images", name);
    }

    // Returns the written file, or null when writing fails.
    public File save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    // getDir creates the folder if needed; '/' is replaced so "AC/DC" stays one file name.
    private File file(String dir, String name) {
        return new File(context.getDir(dir, Context.MODE_PRIVATE), name.replace('/', '_') + ".jpg");
    }
}
