/*
 * Builds one Retrofit client on first use, with Gson turning replies such as MainArrayModel into
 * objects.
 */
package utils

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object APIClient {
    private const val BASE_URL = "http://api.example/mobile_api/nirnay/webservices/"

    val client: Retrofit? by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
