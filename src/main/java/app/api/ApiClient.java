package app.api;

import app.util2.AppConfig;

import i.d0;
import i.z;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import m.b0;
import m.s;
import m.w;

// Singleton
public class ApiClient {
    /**
     * Built once. Every later call returns this same instance.
     */
    public static b0 retrofit;

    public static String baseUrl = "https://api.example/"; // The base URL of our API server

    // Returns the Retrofit instance
    public static b0 getRetrofit() {
        // Only matters before the first build. Once retrofit exists, a changed baseUrl is never
        // read again.
        if (AppConfig.isDebugMode()) {
            baseUrl = "http://192.168.1.13:8888/";
        }

        if (retrofit == null) {
            d0.a_2 httpClient = new d0.a_2();
            httpClient.h_4 = true;
            httpClient.i_3 = true;
            httpClient.f = true;

            // Socket timeout
            TimeUnit unit = TimeUnit.SECONDS;
            // All values are in seconds: 1200 is 20 minutes, and the next two at 900 are 15
            // minutes each.
            httpClient.u_2 = i.p0.c_2.b("timeout", 1200, unit);
            long timeout = 900;
            httpClient.v = i.p0.c_2.b("timeout", timeout, unit);
            httpClient.w = i.p0.c_2.b("timeout", timeout, unit);
            d0 client = new d0(httpClient);

            w platform = w.a;
            List converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            String url = baseUrl;
            Objects.requireNonNull(url, "baseUrl == null");
            z.a_2 urlBuilder = new z.a_2();
            urlBuilder.d(null, url);
            z httpUrl = urlBuilder.a();
            List<String> pathSegments = httpUrl.i_3;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
            }
            e.e.e.i_2 gson = new e.e.e.i_2();
            converterFactories.add(new m.g0.a.a_2(gson));
            Executor executor = platform.a();
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            m.i_2 defaultAdapterFactory = new m.i_2(executor);
            adapterFactories.addAll(platform.b
                    ? Arrays.asList(new m.e_2.a_2[]{m.g_2.a, defaultAdapterFactory})
                    : Collections.singletonList(defaultAdapterFactory));
            ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.b ? 1 : 0));
            allConverterFactories.add(new m.c_2());
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(platform.b ? Collections.singletonList(s.a) : Collections.emptyList());

            // Both factory lists are wrapped unmodifiable, so they cannot be changed after the
            // build.
            retrofit = new b0(client, httpUrl, Collections.unmodifiableList(allConverterFactories),
                    Collections.unmodifiableList(adapterFactories), executor, false);
        }
        return retrofit;
    }
}
