/*
 * Builds one Retrofit client for the Instagram web host, with Gson to parse replies and RxJava 3
 * so calls return Single, and creates both post services from that same client. The single shared
 * instance is created lazily on first access.
 */
package app.api

import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the Retrofit services that load posts: the main one and the backup one.
 */
class ApiProvider private constructor() {
    private val retrofit = Retrofit.Builder()
        .baseUrl("https://www.instagram.com/")
        .addConverterFactory(GsonConverterFactory(Gson()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()

    val instagramApi: InstagramApi = retrofit.create(InstagramApi::class.java)
    val backUpApi: InstagramApi = retrofit.create(InstagramApi::class.java)

    companion object {
        val instance: ApiProvider by lazy { ApiProvider() }
    }
}
