/*
 * Retrofit declarations for the score list and detail endpoints. Both use POST, but every
 * parameter travels in the URL query string through @Query.
 */
package cn.telbevo.ps.ui.score.http.interfaces;

import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.score.bean.Score;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IScoreApi {

    /**
     * The leading slash makes this path resolve from the host root of the base URL.
     */
    @POST("/app/scm/schlist.do")
    Observable<Data<List<Score>>> scoreList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("/app/scm/schdetail.do")
    Observable<Data<Score>> scoreDetail(@Query("templateId") String templateId, @Query("stuId") String stuId);

}
