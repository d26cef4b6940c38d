package com.obvano.mememaker.app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvano.mememaker.app.models.PixabayResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit client of the Pixabay search. The base address is the system property
 * "pixabay.base.url" when set (runs and tests point it at the local replacement server), else
 * https://pixabay.com/. Answers are delivered on the main thread.
 */
public class PixabayClient {
    private static final String BASE_URL_PROPERTY = "pixabay.base.url";
    private static final String DEFAULT_BASE_URL = "https://pixabay.com/";

    public interface PixabayApi {
        @GET("api/")
        Call<PixabayResponse> searchImages(@Query("key") String key, @Query("q") String query,
                                           @Query("image_type") String imageType, @Query("page") String page);
    }

    private final PixabayApi api;

    public PixabayClient(Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        api = retrofit.create(PixabayApi.class);
    }

    public PixabayApi getApi() {
        return api;
    }
}
