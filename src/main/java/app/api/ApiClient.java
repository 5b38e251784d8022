/*
 * Builds one shared Retrofit instance on the first call and returns that same instance afterwards.
 * The base URL is settled before that first build: the debug address when AppConfig reports debug
 * mode, then any system property override. The result must end in a slash. Once the instance
 * exists, later changes to baseUrl have no effect.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import app.util2.AppConfig;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// Singleton
public class ApiClient {
    public static Retrofit retrofit;

    public static String baseUrl = "https://api.example/"; // The base URL of our API server

    // Returns the Retrofit instance
    public static Retrofit getRetrofit() {
        // This runs on every call, but the value is only read while retrofit is still null, so
        // switching debug mode after the first call changes nothing.
        if (AppConfig.isDebugMode()) {
            baseUrl = "http://192.168.1.13:8888/";
        }

        if (retrofit == null) {
            // The start command and the tests point this at the local stand-in server
            baseUrl = System.getProperty("fax.server.url", baseUrl);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.followRedirects(true);
            httpClient.followSslRedirects(true);
            httpClient.retryOnConnectionFailure(true);

            // Socket timeout
            TimeUnit unit = TimeUnit.SECONDS;
            // The connect timeout is 1200 seconds and the read and write timeouts are 900 seconds
            // each, so a stalled call can wait many minutes before it fails.
            httpClient.connectTimeout(1200, unit);
            long timeout = 900;
            httpClient.readTimeout(timeout, unit);
            httpClient.writeTimeout(timeout, unit);
            OkHttpClient client = httpClient.build();

            String url = baseUrl;
            Objects.requireNonNull(url, "baseUrl == null");
            HttpUrl httpUrl = HttpUrl.get(url);
            List<String> pathSegments = httpUrl.pathSegments();
            // A URL that ends in a slash has an empty last path segment: host/ gives [""] and
            // passes, while host/v1 gives [v1] and throws here.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
            }
            Gson gson = new Gson();
            // Callbacks run on the main thread, where Retrofit's Android platform runs them
            Executor mainThread = new Handler(Looper.getMainLooper())::post;
            retrofit = new Retrofit.Builder().baseUrl(httpUrl).client(client).callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create(gson)).build();
        }
        return retrofit;
    }
}
