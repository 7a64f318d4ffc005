/*
 * Builds one lazily created Retrofit instance, shared by every caller of getClient, that parses
 * JSON with Gson and posts every callback to the main looper.
 */
package com.syridex.driver.Base;

import android.os.Handler;
import android.os.Looper;

import com.syridex.driver.Utilities.Constants;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // The base address is read only when the instance is built, so a later change to
        // Constants.BASE_URL takes effect only after clear drops the cached instance.
        if (retrofit == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            // Callbacks run on the main thread, where the callers update their views.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable runnable) {
                            handler.post(runnable);
                        }
                    })
                    .build();
        }
        return retrofit;
    }

    /**
     * The next getClient call builds a fresh instance from the current constants.
     */
    public static void clear() {
        retrofit = null;
    }
}
