/*
 * Refreshes stored data when its alarm broadcast arrives: onReceive keeps the context, requestData
 * posts to a web service with Volley, and a success reply names a file that DownloadTask fetches
 * over HTTP. The downloaded text is handed to MainActivity.parseAndStoreJson and also written to
 * data.json in the app's data directory. The context field must be set before requestData runs,
 * since both the queue and the file path depend on it.
 */
package com.quatalix.scalendar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONObject
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class ScheduledPostService : BroadcastReceiver() {
    private val tag = "ScheduledPostService"
    /**
     * A new queue is made for each request and is stopped once its single reply or error arrives.
     */
    lateinit var mVolleyQueue: RequestQueue
    var context: Context? = null
        private set

    fun requestData() {
        var stringRequest = StringRequest(
            Request.Method.POST,
            "http://api.example/mobile_api/nirnay/webservices/get_data.php",
            Response.Listener { response ->
                try {
                    var jsonObject = JSONObject(response)
                    var status = jsonObject.getInt("status")
                    var message = jsonObject.getString("message")
                    // Only a status of 1 with the message Success, in any letter case, leads to a
                    // download; other replies are dropped silently.
                    if (status == 1 && message.equals("Success", true)) {
                        var data = jsonObject.getString("data")
                        var dataObject = JSONObject(data)
                        var file = dataObject.getString("file")
                        var updated_datetime = dataObject.getString("updated_datetime")
                        // The receiver itself is passed along so the inner DownloadTask can use
                        // its context when writing the file.
                        Thread {
                            startDownload(this, file)
                        }.start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This stop runs after both a success and a parse failure, since the catch above
                // does not return.
                mVolleyQueue.stop()
            },
            Response.ErrorListener { error ->
                error.printStackTrace()
                mVolleyQueue.stop()
            })

        mVolleyQueue = Volley.newRequestQueue(context)
        mVolleyQueue.add(stringRequest)
    }

    override fun onReceive(context: Context, intent: Intent) {
        this.context = context
        try {
            requestData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private inner class DownloadTask : AsyncTask<String, String, String>() {
        override fun doInBackground(vararg urlstr: String): String? {
            var conn: HttpURLConnection? = null
            var br: BufferedReader? = null
            var jsonstr: String? = null
            try {
                val url = URL("http://" + urlstr[0])
                conn = url.openConnection() as HttpURLConnection
                conn.connect()
                br = BufferedReader(InputStreamReader(conn.inputStream))
                var line: String? = null
                val sb = StringBuilder()
                // Each line is rejoined with a newline, so the result ends with one even if the
                // body did not.
                while (br.readLine().also { line = it } != null) {
                    sb.append(line).append("\n")
                }
                jsonstr = sb.toString()
            } catch (ex: MalformedURLException) {
                ex.printStackTrace()
            } catch (ex: IOException) {
                ex.printStackTrace()
            } finally {
                conn?.disconnect()
                try {
                    br?.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
            // Stays null on any malformed URL or I/O failure.
            return jsonstr
        }

        override fun onPostExecute(jsonstr: String?) {
            super.onPostExecute(jsonstr)
            // A failed download gives null: the stored data stays as it is.
            if (jsonstr == null) return
            try {
                MainActivity.parseAndStoreJson(jsonstr, true)
                // The copy is written to data.json directly under /data/data/<package>,
                // overwriting any earlier copy.
                val jsonFile = File("/data/data/" + context!!.getPackageName() + "/" + "data.json")
                val fw = FileWriter(jsonFile)
                val bw = BufferedWriter(fw)
                bw.write(jsonstr)
                bw.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }
    }

    companion object {
        private var cachedResponse = ""

        /**
         * Creates a new DownloadTask for each call and runs it with the file value as its only
         * argument; failures to start are only printed.
         */
        private fun startDownload(receiver: ScheduledPostService, file: String) {
            try {
                receiver.DownloadTask().execute(file)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
