package app.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static volatile ApiClient instance;
    public ApiService apiService;

    public ApiService getApiService() {
        return apiService;
    }

    public void init() {
        Gson gson = new GsonBuilder().setLenient().create();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new RequestInterceptor());
        // -Dccbd.server=http://127.0.0.1:PORT sends every request to the replacement server (stubs/server) instead of
        // the hosts named in the code; unset, those hosts stand. It is read at each request.
        builder.addInterceptor(chain -> {
            okhttp3.Request request = chain.request();
            okhttp3.HttpUrl server = okhttp3.HttpUrl.parse(System.getProperty("ccbd.server", ""));
            if (server == null) {
                return chain.proceed(request);
            }
            okhttp3.HttpUrl url = request.url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build();
            return chain.proceed(request.newBuilder().url(url).header("X-Forwarded-Host", request.url().host()).build());
        });

         OkHttpClient client = builder.build();

        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl("https://ac.exam-service.example/")
                .client(client)
                // Call callbacks on the main thread, as Retrofit does on Android (off Dalvik it would use OkHttp's threads)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
        apiService = retrofit.build().create(ApiService.class);

    }

    public static ApiClient getInstance() {
        if (null == instance) {
            synchronized (ApiClient.class) {
                if (null == instance) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }
}
