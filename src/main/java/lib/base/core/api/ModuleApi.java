/*
 * Declares two Retrofit GET calls that each return one page of module data wrapped in BaseEntity.
 * The first is keyed by sid and tid, the second by tab_id, tid, type, select_name and value, and
 * both take a page number and a cursor.
 */
package lib.base.core.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ModuleApi {

    @GET("module/topic")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getTopicModuleData(@Query("sid") int sid, @Query("tid") int tid,
                                                                   @Query("page") int page, @Query("cursor") String cursor);

    /**
     * Each argument becomes the query parameter named in its annotation, and Retrofit leaves out a
     * query parameter whose value is null.
     */
    @GET("module/channel")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getChannelModuleData(@Query("tab_id") int tabId, @Query("tid") int tid,
                                                                     @Query("type") int type, @Query("page") int page,
                                                                     @Query("cursor") String cursor,
                                                                     @Query("select_name") String selectName,
                                                                     @Query("value") String value);
}
