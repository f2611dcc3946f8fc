package io.gitlab.elmerix.concertdiary.data.repository;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.gitlab.elmerix.concertdiary.core.executors.AppExecutors;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves festival images as files through LiveData, with one shared LiveData per festival name.
 */
public class FestivalImageRepository {

    private final ImageStorageRepository imageStorage;
    private final ImageDownloaderRepository imageDownloader;
    private final AppExecutors executors;
    /**
     * Only the first request for a name creates its LiveData, and only getFestivalImage starts the
     * disk lookup. Later calls reuse it.
     */
    private final Map<String, MutableLiveData<File>> liveDataCache = new HashMap<>();

    public FestivalImageRepository(Context context) {
        this.executors = AppExecutors.getInstance();
        this.imageDownloader = new ImageDownloaderRepository();
        this.imageStorage = new ImageStorageRepository(context);
    }

    public LiveData<File> getFestivalImage(String festivalName) {
        MutableLiveData<File> liveData = liveDataCache.get(festivalName);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            liveDataCache.put(festivalName, liveData);
            fetchFromDiskOrNetwork(festivalName, liveData);
        }

        return liveData;
    }

    public LiveData<File> setFestivalImageFromUrl(String festivalName, String url) {
        // Reusing the name's LiveData lets existing observers receive the downloaded file. A new
        // name gets one without the disk check, whose late answer could replace the download's.
        MutableLiveData<File> liveData = liveDataCache.computeIfAbsent(festivalName, name -> new MutableLiveData<>());

        executors.getNetworkExecutor().execute(() -> {
            Bitmap bitmap = imageDownloader.download(url);
            processBitmap(bitmap, imageStorage.getFestivalFile(festivalName), liveData);
        });

        return liveData;
    }

    private void fetchFromDiskOrNetwork(String festivalName, MutableLiveData<File> liveData) {
        File file = imageStorage.getFestivalFile(festivalName);

        executors.getDiskExecutor().execute(() -> {
            // A file already on disk is posted. Otherwise observers receive null.
            if (file.exists()) {
                liveData.postValue(file); // Image is available on disk
                return;
            }
            fetchFromNetwork(liveData); // Not on disk
        });
    }

    private void fetchFromNetwork(MutableLiveData<File> liveData) {
        executors.getNetworkExecutor().execute(() -> {
            liveData.postValue(null);
        });
    }

    private void processBitmap(Bitmap bitmap, File file, MutableLiveData<File> liveData) {
        // A failed download posts null and writes nothing to disk.
        if (bitmap == null) {
            liveData.postValue(null);
            return;
        }

        executors.getDiskExecutor().execute(() -> {
            File savedFile = imageStorage.save(bitmap, file);
            liveData.postValue(savedFile);
        });
    }
}
