/*
 * Checks that ApiImpl, once logged in, survives an expired access token by refreshing it and
 * repeating the worker-info call. setUp starts BackendServer and builds the Retrofit service with
 * the app's Gson adapters. It also wires ApiImpl to a PreferenceUtils over the main_preferences
 * file. login runs ApiImpl.executeRequest with the login continuations and blocks until it
 * completes, so a token is stored before the test acts.
 */
package app.network.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.GsonBuilder
import company.trud.rabota.repository.models.NewCity
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.serializers.SerializersKt
import company.trud.rabota.repository.network.response.single.RpcResponse
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.PreferenceUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.BackendServer

/**
 * ApiImpl against the stand-in backend, over the app's hosts (old flow, /rpc).
 */
@RunWith(RobolectricTestRunner::class)
class ApiImplTest {
    private lateinit var server: BackendServer
    private lateinit var pref: PreferenceUtils
    private lateinit var api: ApiImpl

    @Before
    fun setUp() {
        server = BackendServer.start()
        server.setMinClient(197)
        // The service as app/di/NetworkModule builds it
        val gson = GsonBuilder()
            .registerTypeAdapter(RpcResponse.CityView::class.java, SerializersKt.getCityViewSerializer())
            .registerTypeAdapter(NewCity::class.java, SerializersKt.getNewCitySerializer())
            .setLenient().create()
        // Lenient Gson with both registered adapters lets CityView and NewCity answers parse as
        // they do in the app.
        val service = Retrofit.Builder().baseUrl("https://backend.example:5001").client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(gson)).build().create(ApiService::class.java)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // ApiImpl keeps its tokens in this PreferenceUtils, which is what lets the test read
        // access_token before and after.
        pref = PreferenceUtils(context.getSharedPreferences("main_preferences", Context.MODE_PRIVATE))
        api = ApiImpl(service, pref)
    }

    private fun login(phone: String, password: String) = runBlocking {
        api.executeRequest(LoginContinuation(api, phone, password, null), LoginWorkerInfoContinuation(api, null),
            LoginErrorContinuation(null), false).await()
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRepeated() {
        login("79990000001", "10011")
        val before = pref.getString("access_token")
        // After this, the test expects getWorkerInfoAsync still to succeed and access_token to
        // differ, which only a refresh followed by a retry would produce.
        server.expireAccessTokens()
        val result = runBlocking { api.getWorkerInfoAsync().await() }
        // The cast throws ClassCastException if the call gave anything but Result.Success, so an
        // error result fails the test here.
        assertEquals("Петров", (result as Result.Success).data.surname)
        assertNotEquals(before, pref.getString("access_token"))
    }
}
