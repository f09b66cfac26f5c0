/*
 * Retrofit declaration of the request that lists offline H5 packages.
 */
package core.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.init.OfflineH5ListEntity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface OfflineApi {

    @GET("site/offline-list")
    Call<BaseEntity<OfflineH5ListEntity>> getOfflineList();
}
