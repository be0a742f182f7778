/*
 * Fetches a JSON document from the configured API base and stores a video stream link under the
 * "m3u8_link" preference. loadsetting builds the URL and passes it to loadwallpaper, which queues
 * an asynchronous Volley GET on a shared static queue.
 */
package rtx.prefsmod;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.rtxSetup.rtx_api_config;

import org.json.JSONArray;
import org.json.JSONObject;

public class loadSetting {
    /**
     * Created lazily from the first Context passed in.
     */
    public static RequestQueue mQueue;


    public static void loadsetting(Context context) {

        loadwallpaper(rtx_api_config.mApi + "RTXDashVideo.json", context);

    }

    public static void loadwallpaper(String url, Context context) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // "RTX_MODE" is read as text and reparsed as an array, so a missing
                            // key or non-array value throws into the catch block.
                            JSONArray jsonArray = new JSONArray(response.getString("RTX_MODE"));

                            // Every element overwrites the same key, so the last video_url wins;
                            // an empty array writes nothing and keeps the old value.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                Log.d("famkaya**", "dekha" + jsonobject);
                                Prefs.putString("m3u8_link",jsonobject.getString("video_url"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("famkaya**", "dekha");
                            // Fall back to the default stream when the response can't be parsed
                            Prefs.putString("m3u8_link","https://media-host.example/stream/feed");

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("loader**", "onResponse: " + error);
                // Network or HTTP failures store the same fallback link as a parse failure.
                Prefs.putString("m3u8_link","https://media-host.example/stream/feed");
            }
        });
        // The first call builds mQueue; later ones reuse it.
        if (mQueue == null) mQueue = Volley.newRequestQueue(context);
        // The callbacks run later, so the pref isn't updated when this returns.
        mQueue.add(request);
    }

}
