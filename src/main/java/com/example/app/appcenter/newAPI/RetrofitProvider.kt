/*
 * Builds a Retrofit ApiInterface whose base URL and Authorization header value come from string
 * resources and are Base64-decoded. createApiService builds a new Retrofit and new OkHttp clients
 * on every call and caches nothing. The authorization interceptor copies each outgoing request and
 * adds the decoded header before the chain proceeds.
 */
package com.example.app.appcenter.newAPI

import android.content.Context
import android.util.Base64

import com.example.app.appcenter.StringRes

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import extensions.DrawableLoader

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {
    /**
     * The resource is read again on every request. headers.newBuilder().add appends, so an
     * Authorization header already on the request stays next to the new one.
     */
    private fun headerAuthorizationInterceptor(context: Context, chain: Interceptor.Chain): Response {
        val request = chain.request()
        val modifiedRequest = request.newBuilder()
            .headers(
                request.headers.newBuilder()
                    .add("Authorization", getAuthorizationUrl(context)).build()
            ).build()
        return chain.proceed(modifiedRequest)
    }

    private fun buildRetrofit(context: Context): Retrofit {
        return Retrofit.Builder()
            .baseUrl(getBaseUrl(context))
            .client(createClientWithInterceptor(createLoggingInterceptor()))
            .client(createHttpClient())
            .client(createClientWithInterceptor(createAuthorizationInterceptor(context)))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(   CoroutineCallAdapterFactory())
            .build()
    }

    /**
     * In this client, the one-second call timeout bounds the whole call, so it fires before the
     * five-second read and write timeouts can.
     */
    private fun createHttpClient(): OkHttpClient {

        return OkHttpClient.Builder()
            .callTimeout(1, TimeUnit.SECONDS)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Level.BODY logs headers and the full request and response bodies.
     */
    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return loggingInterceptor
    }

    /**
     * Each call builds a new OkHttpClient with default settings plus only the given interceptor.
     */
    private fun createClientWithInterceptor(interceptor: Interceptor): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(interceptor)
        return builder.build()
    }

    // The string resources hold Base64-encoded values
    fun getAuthorizationUrl(context: Context) = decodeBase64(DrawableLoader.getString(context, StringRes.mah_authorization_url))

    /**
     * With Base64.DEFAULT, "aGk=" yields "hi"; malformed input throws
     * IllegalArgumentException, which is not caught here.
     */
    fun decodeBase64(str: String): String {
        var toBytes = Base64.decode(str, Base64.DEFAULT)
        return try {
            String(toBytes, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Retrofit's baseUrl throws IllegalArgumentException if the decoded value can't be parsed as
     * an HTTP URL or its path doesn't end in a slash.
     */
    fun getBaseUrl(context: Context) = decodeBase64(DrawableLoader.getString(context,   StringRes.mah_base_url_apps))

    fun createApiService(context: Context): ApiInterface {
        return buildRetrofit(context).create(ApiInterface::class.java)
    }

    /**
     * The lambda captures context, so the interceptor holds that Context for as long as its client
     * lives.
     */
    private fun createAuthorizationInterceptor(context: Context): Interceptor {
        return Interceptor { chain -> headerAuthorizationInterceptor(context, chain) }
    }
}
