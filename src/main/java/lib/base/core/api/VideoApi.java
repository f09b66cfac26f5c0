package lib.base.core.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.PraiseResult;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyCallBackEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Calls about one video. Ids in the form posts are Integer, and Retrofit leaves out a null field.
 */
public interface VideoApi {

    /** The first page (no cursor) has the video head, hot replies and share info; every page has comments. */
    @GET("video/detail")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getVideoDetail(@Query("video_id") String videoId, @Query("cursor") String cursor);

    /**
     * Only the ret of the answer matters, because its data is typed Void.
     */
    @FormUrlEncoded
    @POST("video/view")
    Call<BaseEntity<Void>> reportView(@Field("video_id") Integer videoId);

    /**
     * A null videoId is left out of the form, not sent as text.
     */
    @FormUrlEncoded
    @POST("video/praise")
    Call<BaseEntity<PraiseResult>> praise(@Field("type") int type, @Field("video_id") Integer videoId);

    /** A reply on side id (a video): to the video itself with reply id 0, else to that comment. */
    @FormUrlEncoded
    @POST("video/reply")
    Call<BaseEntity<PaiReplyCallBackEntity>> reply(@Field("type") int type, @Field("side_id") int sideId, @Field("reply_id") int replyId, @Field("content") String content);
}
