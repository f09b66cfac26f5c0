package lib.base.core.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.gdt.RewardVideoEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.wangjing.dbhelper.model.MyAuthorEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Calls of the forum API. Each answer is a BaseEntity, which ApiCallback splits on its ret.
 */
public interface ApiService {

    /** The reward-ad config for a sign type: the ad to show and the nonce to report back. */
    @GET("ad/reward")
    Call<BaseEntity<RewardVideoEntity<ModuleItemEntity>>> getRewardVideoConfig(@Query("sign_type") int signType);

    /** One page of the base-function mode's module list. */
    @GET("base/page")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> page(@Query("page") int page);

    /**
     * Form-encoded, so the username and password travel in the request body, not in the URL.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<BaseEntity<UserLoginEntity>> login(@Field("username") String username, @Field("password") String password);

    /** Ends the signed-in user's session. */
    @POST("user/logout")
    Call<BaseEntity<Object>> logout();

    /** A user's public profile; is_followed tells whether the signed-in user follows them. */
    @GET("user/info")
    Call<BaseEntity<MyAuthorEntity>> getUserInfo(@Query("uid") String uid);
}
