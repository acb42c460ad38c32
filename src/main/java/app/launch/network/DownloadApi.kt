package app.launch.network

import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Streams the body of a full URL (a post's video).
 */
interface DownloadApi {
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Observable<ResponseBody>
}
