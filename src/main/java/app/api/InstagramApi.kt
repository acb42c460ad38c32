package app.api

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import xyz.dravanix.regram.model.InstagramGraphQL

/**
 * Fetches a post's `?__a=1` JSON from its full URL; the backup call sends no cookie.
 */
interface InstagramApi {
    @GET
    fun getGraphQL(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String
    ): Single<InstagramGraphQL>

    @GET
    fun getGraphQL(@Url url: String, @Header("User-Agent") userAgent: String): Single<InstagramGraphQL>
}
