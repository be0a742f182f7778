/*
 * Checks what loadSetting.loadsetting stores under m3u8_link for each server response. Each load
 * call serves one fixed status and body at RTXDashVideo.json, points rtx_api_config.mApi at that
 * server, clears prefs, runs the load and waits for the request to finish.
 */
package rtx.prefsmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.rtxSetup.rtx_api_config;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class loadSettingTest {
    private static final String FALLBACK = "https://media-host.example/stream/feed";

    private static String load(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, so repeated calls do not collide.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/RTXDashVideo.json", exchange -> {
            // The bodies used here are ASCII, so the character count equals the byte count.
            exchange.sendResponseHeaders(status, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit clears synchronously, so a value from an earlier call cannot satisfy a later
        // assertion.
        prefs.edit().clear().commit();
        Prefs.init(context);
        rtx_api_config.mApi = "http://localhost:" + server.getAddress().getPort() + "/";
        loadSetting.loadsetting(context);
        boolean[] done = {false};
        loadSetting.mQueue.addRequestFinishedListener(request -> done[0] = true);
        // Waits at most 500 × 10 ms, about 5 s, idling the main looper so callbacks posted to the
        // main thread run.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);
        // null means nothing was written.
        return prefs.getString("m3u8_link", null);
    }

    @Test
    public void storesTheLastVideoUrlOfRtxMode() throws Exception {
        String modes = "[{\"video_url\":\"first\"},{\"video_url\":\"last\"}]";
        assertEquals("last", load(200, "{\"RTX_MODE\":" + modes + "}"));
        // RTX_MODE can also be a JSON string holding the array; the last entry still wins.
        assertEquals("last", load(200, "{\"RTX_MODE\":" + JSONObject.quote(modes) + "}"));
    }

    @Test
    public void emptyModesWriteNothingAndFailuresWriteTheFallback() throws Exception {
        assertNull(load(200, "{\"RTX_MODE\":[]}"));
        // A missing RTX_MODE and an HTTP 500 both store the fallback.
        assertEquals(FALLBACK, load(200, "{}"));
        assertEquals(FALLBACK, load(500, "{}"));
    }
}
