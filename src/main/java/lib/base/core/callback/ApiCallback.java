package lib.base.core.callback;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A forum API callback: ret 0 goes to onSuc, another ret to onOtherRet, an HTTP or I/O failure to
 * onFail (errorType is the HTTP status, or ERROR_NETWORK); onAfter runs last every time.
 */
public abstract class ApiCallback<T extends BaseEntity<?>> implements Callback<T> {

    /**
     * Negative, so it never clashes with an HTTP status.
     */
    public static final int ERROR_NETWORK = -1;

    public abstract void onSuc(T response);

    public abstract void onFail(Call<T> call, Throwable throwable, int errorType);

    public abstract void onOtherRet(T response, int ret);

    public abstract void onAfter();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            T body = response.body();
            // A non-2xx status and an empty body both fail, with the HTTP status as errorType. For
            // example, 500, or 200 with no body.
            if (!response.isSuccessful() || body == null) {
                onFail(call, new HttpException(response), response.code());
            } else if (body.getRet() == 0) {
                onSuc(body);
            } else {
                onOtherRet(body, body.getRet());
            }
        } finally {
            // This is in finally, so onAfter runs even when a handler throws. The exception still
            // propagates afterwards.
            onAfter();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            onFail(call, t, ERROR_NETWORK);
        } finally {
            onAfter();
        }
    }
}
