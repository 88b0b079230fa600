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
        builder.a(new RequestInterceptor());

         OkHttpClient client = builder.build();

        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl("https://ac.exam-service.example/")
                .client(client)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.d())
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
