package utils

import model.MainArrayModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiInterface {
    /** The calendar days, with their events, from one yyyy-MM-dd date to another. */
    @GET("get_calendar.php")
    fun getData(@Query("from") from: String, @Query("to") to: String): Call<MainArrayModel>?
}
