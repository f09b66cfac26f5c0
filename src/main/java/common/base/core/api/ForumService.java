/*
 * Retrofit declaration of the forum post detail request.
 */
package common.base.core.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.forum.PostData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ForumService {

    /**
     * The extra map's entries are added to the query next to the fixed parameters. tid and
     * reply_id are strings, so Retrofit leaves them out of the URL when null; the int parameters
     * are always sent.
     */
    @GET("forum/post-detail")
    Call<BaseEntity<PostData>> getPostDetail(@QueryMap Map<String, Object> extra, @Query("tid") String tid,
                                             @Query("page") int page, @Query("order") int order,
                                             @Query("only_author") int onlyAuthor, @Query("style") int style,
                                             @Query("image_mode") int imageMode, @Query("reply_id") String replyId,
                                             @Query("position") int position);
}
