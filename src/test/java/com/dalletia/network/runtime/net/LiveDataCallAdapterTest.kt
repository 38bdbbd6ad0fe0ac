/*
 * Runs the network layer's call adapters against a local HttpServer and a disk LruCacheManager.
 * Retrofit builds an Api whose LiveData and suspend methods go through LiveDataCallAdapterFactory
 * or IBaseResponseCallAdapterFactory, each with a CacheStrategy number. The server counts requests
 * in hits and puts the id and the request number in every answer, so a value shows whether it came
 * from the network or from the cache. collect observes a LiveData while pumping the main looper.
 * Each strategy test relies on the cache entry that an earlier request in the same test wrote.
 */
package com.dalletia.network.runtime.net

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalletia.network.mvvm.model.Resp
import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.runtime.cache.CacheBean
import com.dalletia.network.runtime.cache.CacheStrategy
import com.dalletia.network.runtime.cache.lru.LruCacheManager
import com.dalletia.network.runtime.net.coroutines.IBaseResponseCallAdapterFactory
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import robo.ReaderRunner

@RunWith(ReaderRunner::class)
class LiveDataCallAdapterTest {

    interface Api {
        @GET("book/{id}")
        fun book(@Path("id") id: String): LiveData<Resp<String>>

        @GET("book/{id}")
        suspend fun bookNow(@Path("id") id: String): Resp<String>

        @PUT("book/{id}")
        fun putBook(@Path("id") id: String): LiveData<Resp<String>>
    }

    private lateinit var server: HttpServer
    /**
     * Each test runs on a new instance, so the count starts at zero and the n in "id#n" numbers
     * the book requests of that test from 1.
     */
    private val hits = AtomicInteger()

    @Before
    fun setUp() {
        // Book "bad" fails with a server code; any other answers "<id>#<request number>".
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/book/") { exchange ->
            val n = hits.incrementAndGet()
            val id = exchange.requestURI.path.substringAfterLast('/')
            // For example, the third request for book a answers
            // {"code":0,"msg":"ok","data":"a#3"}; "bad" always answers code 7 with no data.
            val body = if (id == "bad") """{"code":7,"msg":"no such book"}""" else """{"code":0,"msg":"ok","data":"$id#$n"}"""
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Each setUp points the cache at a new temp directory, so entries written by one test are
        // not on disk for the next.
        val cache = LruCacheManager.init(Files.createTempDirectory("lru").toFile(), 1, isLazyInit = false)
        // the disk cache opens on a worker thread: wait until an entry reads back
        repeat(500) {
            // Writes a probe entry until it reads back, at most 500 tries 10 ms apart.
            cache.cacheResponseBody("probe", CacheBean("x", Long.MAX_VALUE))
            // repeat is inline, so this return leaves setUp as soon as the probe reads back.
            if (cache.getCachedResponseBody("probe") != null) return
            Thread.sleep(10)
        }
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    /**
     * The server was bound to port 0, so the base URL takes the port the system actually chose.
     */
    private fun api(factory: CallAdapter.Factory): Api = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:${server.address.port}/")
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(factory)
        .build().create(Api::class.java)

    /** The values a LiveData emits, as the view models read them, until the condition holds. */
    private fun collect(data: LiveData<*>, until: (List<IBaseResponse<*>>) -> Boolean): List<IBaseResponse<*>> {
        val values = mutableListOf<IBaseResponse<*>>()
        // Every emission is cast to IBaseResponse, so any other value fails the test with a
        // ClassCastException.
        val observer = Observer<Any?> { values += it as IBaseResponse<*> }
        data.observeForever(observer)
        val end = System.currentTimeMillis() + 10_000
        // Stops when the condition holds or after 10 s without failing, so a missing value shows
        // up in the caller's assertions instead.
        while (!until(values) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Removing the observer keeps later emissions out of the returned list.
        data.removeObserver(observer)
        return values
    }

    /**
     * Only LiveDataRec carries a status; any other value fails the cast.
     */
    private fun status(value: Any?) = (value as LiveDataRec<*>).status

    @Test
    fun cacheThenNetworkPostsTheCachedAnswerFirstAndThenTheFreshOne() {
        val api = api(LiveDataCallAdapterFactory(CacheStrategy(1)))
        // With an empty cache, strategy 1 goes to the network: status 0, data a#1, and that answer
        // is cached.
        val first = collect(api.book("a")) { it.isNotEmpty() }
        assertEquals(0, status(first[0]))
        assertEquals("a#1", first[0].data())

        // The second call emits the cached a#1 flagged isCache and then the fresh a#2 with status
        // 7, so the wait is for two values.
        val second = collect(api.book("a")) { it.size >= 2 }
        assertTrue((second[0] as LiveDataRec<*>).isCache)
        assertEquals("a#1", second[0].data())
        assertEquals(7, status(second[1]))
        assertEquals("a#2", second[1].data())
    }

    @Test
    fun networkFirstFallsBackToTheCacheOnlyWhenTheRequestFails() {
        // network-first falls back to the cache that its own last good answer wrote
        collect(api(LiveDataCallAdapterFactory(CacheStrategy(1))).book("b")) { it.isNotEmpty() }
        val api = api(LiveDataCallAdapterFactory(CacheStrategy(4)))
        // This call reaches the server as request 2, and its b#2 replaces the cached b#1, as the
        // fallback below shows.
        assertEquals("b#2", collect(api.book("b")) { it.isNotEmpty() }[0].data())
        // With the server stopped, every later request in this test fails.
        server.stop(0)

        val cached = collect(api.book("b")) { it.isNotEmpty() }[0] as LiveDataRec<*>
        // Status 5 marks the cache fallback, which carries the last good answer, b#2.
        assertEquals(5, cached.status)
        assertEquals("b#2", cached.data())
        // Nothing is cached for "other", so the failure itself arrives, with the FAILURE code and
        // isSuccess false.
        val failed = collect(api.book("other")) { it.isNotEmpty() }[0] as LiveDataRec<*>
        assertEquals(LiveDataRec.FAILURE, failed.code())
        assertEquals(false, failed.isSuccess())
    }

    @Test
    fun networkFirstReportsAFailedRequestThatHasNoCacheKey() {
        // only GET and POST requests have a cache key
        val api = api(LiveDataCallAdapterFactory(CacheStrategy(4)))
        server.stop(0)
        val failed = collect(api.putBook("e")) { it.isNotEmpty() }
        // Exactly one value arrives, because a PUT has no cache key and so no cached value is
        // emitted alongside the failure.
        assertEquals(1, failed.size)
        assertEquals(LiveDataRec.FAILURE, failed[0].code())
    }

    @Test
    fun suspendCallWithValidCacheSkipsTheNetwork() = runBlocking {
        val api = api(IBaseResponseCallAdapterFactory(CacheStrategy(3)))
        assertEquals("c#1", api.bookNow("c").data())
        assertEquals("c#1", api.bookNow("c").data())
        // Strategy 3 answered the second call from the still-valid entry, so the server saw only
        // one request.
        assertEquals(1, hits.get())
    }

    @Test
    fun boundResourceSavesTheNetworkAnswerAndFallsBackToLocalDataOnAServerError() {
        // the local store: each load is a fresh query of what was saved last
        var stored: String? = "stale"
        // The resource's call uses strategy 0.
        val api = api(LiveDataCallAdapterFactory(CacheStrategy(0)))
        fun resource(id: String) = object : NetworkBoundResource<String?, Resp<String>>() {
            // Saves the server's data into stored, which loadFromDb reads on its next call.
            override suspend fun saveCallResult(data: Resp<String>) { stored = data.data() }
            override fun loadFromDb(): LiveData<String?> = MutableLiveData(stored)
            override fun createCall(): LiveData<out Resp<String>> = api.book(id)
        }.asLiveData()

        // "bad" answers code 7, so the value with status 1 falls back to local data: "stale" with
        // the SUCCESS code.
        val failed = collect(resource("bad")) { v -> v.any { status(it) == 1 } }.last()
        assertEquals("stale", failed.data())
        assertEquals(LiveDataRec.SUCCESS, failed.code())

        val saved = collect(resource("d")) { v -> v.any { status(it) == 0 } }.last()
        // d is the second request in this test, after bad, so the network answer is d#2, and
        // saveCallResult has written it to stored.
        assertEquals("d#2", saved.data())
        assertEquals("d#2", stored)
    }
}
