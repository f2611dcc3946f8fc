package io.gitlab.elmerix.concertdiary.core.api;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeezerApi {

    private static final String BASE_URL = "https://api.deezer.com/";

    /**
     * Blocking network call, so it must run off the main thread. It returns the first search hit
     * and throws when "data" is missing or empty.
     */
    public static JSONObject getArtistInfoSync(String artistName) throws Exception {
        // Percent-encodes spaces and reserved characters so the name stays a single query value,
        // e.g. "Foo Fighters" becomes "Foo%20Fighters".
        String encodedName = Uri.encode(artistName);
        // Deezer uses "q" as query param for search
        // The "deezer.base.url" property, read on each call, can point it at the stand-in in stubs/.
        String urlStr = System.getProperty("deezer.base.url", BASE_URL) + "search/artist?q=" + encodedName;

        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");

        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String inputLine;
        // Lines are joined without their newlines, which does not affect JSON parsing.
        while ((inputLine = reader.readLine()) != null) {
            sb.append(inputLine);
        }
        reader.close();

        JSONObject json = new JSONObject(sb.toString());
        JSONArray artists = json.optJSONArray("data");

        if (artists != null && artists.length() > 0) {
            // return the first artist object found
            return artists.getJSONObject(0);
        }

        throw new Exception("No artist found");
    }
}
