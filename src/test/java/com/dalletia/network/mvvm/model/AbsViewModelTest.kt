package com.dalletia.network.mvvm.model

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import robo.ReaderRunner

@RunWith(ReaderRunner::class)
class AbsViewModelTest {

    @Test
    fun loadingEndsWhenTheCallFinishesBeforeTheMainThreadSeesItStart() {
        val model = AbsViewModel()
        // the call answers at once, so it ends before the main thread delivers the loading state
        val answer = runBlocking { model.launchAsync({ "book" }, { "failed" }, attachLoading = true) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("book", answer)
        assertEquals(false, model.loading.value)
    }
}
