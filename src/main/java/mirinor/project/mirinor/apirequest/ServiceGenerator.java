/*
 * Each call builds a new OkHttp client and Retrofit instance. The client's interceptor adds the
 * token to every request. Nothing is cached between calls.
 */
package mirinor.project.mirinor.apirequest;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.MiriNorApplication;

/**
 * Builds the Retrofit for the app's API: base URL from the api_base_url setting, the user's token
 * in the Authorization header, Gson replies and RxJava2 calls.
 */
public class ServiceGenerator {

    public static Retrofit createService(Class<?> serviceClass, String token) {
        // The connection timeout is 60 seconds, while reads and writes may each stall for up to 5
        // minutes.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(chain -> TextUtils.isEmpty(token) ? chain.proceed(chain.request())
                        : chain.proceed(chain.request().newBuilder().header(ApiClass.AUTHORIZATION, token).build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(MiriNorApplication.getContext().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
