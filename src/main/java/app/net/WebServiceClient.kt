/*
 * Performs a blocking HTTP GET and returns the whole response body as one string. fetch opens the
 * connection, passes its buffered stream to readStream, and disconnects in the finally block even
 * if reading throws. Any exception is logged and yields an empty result instead of propagating.
 */
package app.net

import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object WebServiceClient {

    private val TAG: String = WebServiceClient::class.java.simpleName

    fun fetch(url: URL): String {
        var result = ""
        try {
            Log.e("my webservice", "" + url)
            val urlConnection = url.openConnection() as HttpURLConnection

            urlConnection.apply {
                doOutput = false
                requestMethod = "GET"
            }
            try {
                val inputStream = BufferedInputStream(urlConnection.inputStream)
                result = readStream(inputStream)
            } finally {
                urlConnection.disconnect()
                Log.e("disconnect","disconnect")
            }
        } catch (e: Exception) {
            Log.d("InputStream", e.localizedMessage ?: "")
        }

        return result
    }

    private fun readStream(inputStream: InputStream): String {
        var response = ""
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        while (bufferedReader.readLine()?.also { response += it } != null);
        inputStream.close()
        return response
    }

}
