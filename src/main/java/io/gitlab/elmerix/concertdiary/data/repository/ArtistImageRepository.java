/*
 * Serves each artist's image as a LiveData of a local file, keeping one LiveData per name in an
 * in-memory map so repeated requests share it. The first request checks for a saved file on the
 * disk executor. If there is none and automatic download is enabled, the network executor looks up
 * an image URL and downloads the bitmap, and the disk executor saves it before the file is posted.
 * A missing URL, a failed download or disabled downloading posts null. setArtistImageFromUrl sends
 * an explicitly chosen URL through the same download-and-save path into the same LiveData.
 */
package io.gitlab.elmerix.concertdiary.data.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.gitlab.elmerix.concertdiary.core.api.DeezerApi;
import io.gitlab.elmerix.concertdiary.core.executors.AppExecutors;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ArtistImageRepository {

    private static final String TAG = "ArtistImageRepository";
    /**
     * Entries are never removed, so a name keeps its LiveData, and its last posted file or null,
     * for the life of this repository.
     */
    private final Map<String, MutableLiveData<File>> liveDataCache = new HashMap<>();

    private final AppExecutors executors;
    private final ImageDownloaderRepository imageDownloader;
    private final ImageStorageRepository imageStorage;
    private final SettingsRepository settingsManager;

    public ArtistImageRepository(Context context) {
        this.executors = AppExecutors.getInstance();
        this.imageDownloader = new ImageDownloaderRepository();
        this.imageStorage = new ImageStorageRepository(context);
        this.settingsManager = SettingsRepository.getInstance(context);
    }

    public LiveData<File> getArtistImage(String artistName) {
        MutableLiveData<File> liveData = liveDataCache.get(artistName);
        // Only the first request for a name starts a load; later calls return the cached LiveData,
        // and observers get its latest value without a new lookup.
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            liveDataCache.put(artistName, liveData);

            fetchFromDiskOrApi(artistName, liveData);
        }
        return liveData;
    }

    public void setArtistImageFromUrl(String artistName, String imageUrl) {
        // Reuses the name's LiveData, so its observers receive the downloaded file. A new name
        // gets one without the automatic disk/API load, which could otherwise finish last and
        // overwrite the chosen image.
        MutableLiveData<File> liveData = liveDataCache.computeIfAbsent(artistName, name -> new MutableLiveData<>());

        executors.getNetworkExecutor().execute(() -> {
            Bitmap bitmap = imageDownloader.download(imageUrl);
            File targetFile = imageStorage.getArtistFile(artistName);
            // A failed download posts null here, so observers that had a file for this name now
            // receive null.
            processBitmap(bitmap, targetFile, liveData);
        });
    }

    private void fetchFromDiskOrApi(String artistName, MutableLiveData<File> liveData) {
        // The path is resolved on the calling thread, but the existence check runs on the disk
        // executor.
        File file = imageStorage.getArtistFile(artistName);

        executors.getDiskExecutor().execute(() -> {
            if (file.exists()) {
                liveData.postValue(file);
            } else if (settingsManager.isAutomaticImageDownloadEnabled()) {
                // fetchFromApi moves the work onto the network executor because
                // fetchArtistImageUrl blocks.
                fetchFromApi(artistName, file, liveData);
            } else {
                liveData.postValue(null);
            }
        });
    }

    private void fetchFromApi(String artistName, File targetFile, MutableLiveData<File> liveData) {
        executors.getNetworkExecutor().execute(() -> {
            String imageUrl = fetchArtistImageUrl(artistName);

            // Null means the lookup threw; empty means the response had no picture_medium value.
            if (imageUrl == null || imageUrl.isEmpty()) {
                liveData.postValue(null);
                return;
            }

            Bitmap bitmap = imageDownloader.download(imageUrl);

            processBitmap(bitmap, targetFile, liveData);
        });
    }

    private void processBitmap(Bitmap bitmap, File targetFile, MutableLiveData<File> liveData) {
        if (bitmap == null) {
            liveData.postValue(null);
            return;
        }

        // Writing the file happens on the disk executor, and whatever save returns is posted, even
        // if that is null.
        executors.getDiskExecutor().execute(() -> {
            File savedFile = imageStorage.save(bitmap, targetFile);
            liveData.postValue(savedFile);
        });
    }

    //blocks thread -> run only from network executor threads
    private String fetchArtistImageUrl(String artistName) {
        try {
            JSONObject artistInfo = DeezerApi.getArtistInfoSync(artistName);

            // optString returns an empty string when the key is absent, which fetchFromApi treats
            // like a failure.
            return artistInfo.optString("picture_medium");

        } catch (Exception e) {
            // The catch also covers a null artistInfo, because optString on it throws a
            // NullPointerException.
            Log.e(TAG, "API error while fetching artist image", e);
            return null;
        }
    }
}
