package cn.priladex.commonlib.Http;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description: builds the Retrofit services on OkHttp, with the RxJava 2 adapter and the Gson
 * converter.
 * <BR/>
 */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();
    private static ProgressResponseBody progressResponseBody;
    private HttpLoggingInterceptor loggingInterceptor;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * The body of the latest response, or null before any response.
     */
    public static ProgressResponseBody getProgressResponseBody() {
        return progressResponseBody;
    }

    public void setLoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
        loggingInterceptor = new HttpLoggingInterceptor(logger);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * Retrofit needs a base URL that ends in "/", so one is added when missing.
     */
    public <T> T getRetrofitService(String baseUrl, Class<T> service) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    progressResponseBody = new ProgressResponseBody(response.body());
                    return response.newBuilder().body(progressResponseBody).build();
                });
        if (loggingInterceptor != null) {
            client.addInterceptor(loggingInterceptor);
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
