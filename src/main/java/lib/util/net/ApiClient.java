package lib.util.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.evnonex.forum.base.retrofit.HostManager;
import com.wangjing.dbhelper.model.UserLoginEntity;

import common.platform.data.user.UserManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * Makes the forum API services: Retrofit over OkHttp at HostManager.HOST, bodies read by fastjson,
 * callbacks on the main thread, the signed-in user's token sent with each request.
 */
public class ApiClient {

    /**
     * Created eagerly when the class loads; every caller shares this one client and its connection
     * pool.
     */
    private static final ApiClient instance = new ApiClient();

    /**
     * The token is read on every request rather than when the client is built, so signing in or
     * out takes effect without a new client. With no user or no token, the request goes out
     * unchanged.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        UserLoginEntity user = UserManager.getInstance().getLoginEntity();
        if (user != null && user.getToken() != null) {
            // header() replaces any Authorization header the request already carried.
            request = request.newBuilder().header("Authorization", "Bearer " + user.getToken()).build();
        }
        return chain.proceed(request);
    }).build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Retrofit retrofit;
    private String host;

    public static ApiClient getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * synchronized so two threads cannot both rebuild; retrofit and host are only read or written
     * under this lock.
     */
    public synchronized <T> T create(Class<T> service) {
        // Rebuilt when the host setting changed since the last call.
        if (retrofit == null || !HostManager.HOST.equals(host)) {
            host = HostManager.HOST;
            // Retrofit rejects a base URL whose path does not end in '/', so HostManager.HOST has
            // to keep that form.
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .build();
        }
        // Services created before a host change keep calling the old host.
        return retrofit.create(service);
    }
}
