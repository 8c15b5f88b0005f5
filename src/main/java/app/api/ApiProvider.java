/*
 * Builds the one ApiService kept in a static field and picks its base URL from the login
 * preferences. createApiService sets up an OkHttp client with 300-second timeouts, body logging
 * only in debug builds and a network interceptor that adds the JSON content type. It then attaches
 * a Gson converter with a fixed date format. LoginPrefs.myPref must be set before the call. The
 * URL is read only here, so a changed nursery selection takes effect only after calling this
 * again.
 */
package app.api;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welrelix.BuildConfig;
import com.welrelix.api.ApiService;

import app.ui.common.LoginPrefs;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiProvider {
    public static ApiService apiService;

    // Adds a JSON content type header to every request
    public static final class JsonHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder result = chain.request().newBuilder();
            result.addHeader("Content-Type", "application/json");
            return chain.proceed(result.build());
        }
    }

    public static final void createApiService() {
        String baseUrl;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(300, TimeUnit.SECONDS);
        builder.readTimeout(300, TimeUnit.SECONDS);
        builder.writeTimeout(300, TimeUnit.SECONDS);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);
        builder.addNetworkInterceptor(new JsonHeaderInterceptor());
        OkHttpClient client = builder.build();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

        SharedPreferences myPref = LoginPrefs.myPref;
        // A missing key defaults to 1, which picks the first URL; any other stored value picks the
        // second.
        int value = myPref.getInt("selectedNursery", 1);

        if (value == 1)
            baseUrl = "http://school-b.example/app/api/";
        else
            baseUrl = "http://school-a.example/app/api/";

        apiService = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(gson)).client(client).build().create(ApiService.class);
    }
}
