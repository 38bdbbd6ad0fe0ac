package com.dalletia.network.runtime.net

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.runtime.NetworkContext
import com.dalletia.network.runtime.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract  class NetworkBoundResource <ResultType, ResponseType> {
    companion object{
        val TAG: String? = NetworkBoundResource::class.simpleName
    }

    private var threadManager: ThreadManager = ThreadManager.getInstance()

    /**
     * The final result LiveData
     */
    internal val result = MediatorLiveData<IBaseResponse<ResultType>>()

    /**
     * MediatorLiveData.addSource and setting its value must happen on the main thread, so init()
     * is posted there when the object is built on another thread.
     */
    init {
        // init() has to run on the main thread
        if (threadManager.isInMainThread()){
            init()
        }else{
            threadManager.runOnUIThread(Runnable { init() })
        }
    }

    private fun init() {
        val rec = LiveDataRec.Build<ResultType>(LiveDataRec.Status.LOADING).build()
        setValue(rec)
        // Load all local data, and then decide whether to request from the network according to conditions
        val dbSource = safeLoadFromDb()
        if (dbSource != null){
            result.addSource(dbSource){
                // MediatorLiveData.addSource throws if the same source is already added with a
                // different observer. It must be removed before it is re-added here or in
                // fetchFromNetwork.
                result.removeSource(dbSource)
                if (shouldFetch(it)) {
                    // needs to request the network again
                    fetchFromNetwork(dbSource)
                } else { // data source will carry out the assignment
                    // Re-adding the source delivers its current value again. The first emission
                    // only feeds shouldFetch, and this one is the value that gets published.
                    result.addSource(dbSource){
                        result.removeSource(dbSource)
                        val bean = LiveDataRec.Build<ResultType>(LiveDataRec.Status.DATABASE_SUCCESS).setCode(LiveDataRec.SUCCESS, true)
                            .setData(it).build()
                        processDatabaseResultAndSetValue(bean)
                    }
                }
            }
        }else{
            // No local data to request the network directly
            if(shouldFetch(null)){
                fetchFromNetwork(null)
            }else{
                // With no local source and shouldFetch(null) false, a code 10 failure is
                // published. The message falls back to a literal when no context is available.
                val build = LiveDataRec.Build<ResultType>(LiveDataRec.Status.ERROR).setCode(LiveDataRec.FAILURE, false)
                val rec = build.setMsg(NetworkContext.context()?.resources?.getString(R.string.api_request_no_data) ?: "无数据").build()
                setValue(rec)
            }
        }
    }

    @MainThread
    protected open fun setValue(newValue: IBaseResponse<ResultType>) {
        // An update equal to the current value is dropped, so observers are not notified twice
        // with the same response.
        if (result.value != null && result.value == newValue)
            return
        result.value = newValue
    }

    @MainThread
    protected open fun safeLoadFromDb(): LiveData<ResultType>? {
        var source: LiveData<ResultType>? 
        try { 
            // Any exception from loadFromDb is treated the same as having no local data.
            source = loadFromDb()
        }catch (e : Exception){ 
            e.printStackTrace() 
            source = null
        } 
        return source
    }
    
    
    
    /**
     * Called to create the API call.
     */
    @MainThread
    protected open fun safeLoadNetwork(): LiveData<out ResponseType> {
        return createCall()
    }
    
    
    
    /**
     * Called to save the result of the API response into the database.
     */
    @WorkerThread
    abstract suspend fun saveCallResult(data: ResponseType)

    /**
     * Called with the data in the database to decide whether it should be
     * fetched from the network.
     */
    @MainThread
    protected open fun shouldFetch(data: ResultType?): Boolean = true

    /**
     * Called to get the cached data from the database.
     */
    @MainThread
    abstract fun loadFromDb(): LiveData<ResultType>

    /**
     * Called to create the API call.
     */
    @MainThread
    abstract fun createCall(): LiveData<out ResponseType>

    /**
     * Network callback after data processing
     */
    @WorkerThread
    protected open suspend fun processResponse(data: ResponseType): ResponseType = data

    /**
     * Network callback to resolve the external data format
     */
    @WorkerThread
    protected open suspend fun transformResponseType(responseType: ResponseType): IBaseResponse<ResultType>? = null

    /**
     * Process the returned result of the local data source
     */
    @WorkerThread
    protected open suspend fun processResult(data: IBaseResponse<ResultType>) { }
    
    /**
     * Called when the fetch fails. The child class may want to reset components
     * like rate limiter.
     */
    @MainThread
    protected open fun onFetchFailed(bean: IBaseResponse<ResultType>) {}

    protected fun fetchFromNetwork(dbSource: LiveData<ResultType>?) {
        val apiResponse = safeLoadNetwork()

        // Ensure that the data in the local data source is suspended in the observation state during the process of having network requests
        dbSource?.let {
            // Until the network source emits, local data changes are republished with code 11.
            result.addSource(dbSource) { data ->
                setValue(LiveDataRec.Build<ResultType>(LiveDataRec.Status.LOADING).setData(data).build())
            }
        }

        // Request network
        apiResponse?.let {
            result.addSource(apiResponse) { response ->
                // Stop observing the local data source while the network result is handled
                dbSource?.let {
                    result.removeSource(dbSource)
                }
                // In cache mode 1 the network source stays observed, otherwise it is removed
                val cacheRec = response as? LiveDataRec<*>
                // Only a cached LiveDataRec in cache mode 1 keeps the network source attached, so
                // later emissions from it are handled again.
                val isKeep = cacheRec != null && cacheRec.isCache() && cacheRec.getCacheMode() == 1
                if (!isKeep) {
                    result.removeSource(apiResponse)
                }
                if (response != null){
                    if (response is IBaseResponse<*>) { // a failed response goes through the failure path
                        if (!response.isSuccess()) {
                            // A failed response returns early, so it is never transformed,
                            // processed or saved.
                            processFetchFailedAndSetValue(response as IBaseResponse<ResultType>, dbSource)
                            return@addSource
                        }
                    }
                    // The coroutine runs on Main so addSource and setValue after withContext stay
                    // on the main thread. Transform, processResult and save run on IO.
                    GlobalScope.launch(Dispatchers.Main){
                        val bean = withContext(Dispatchers.IO){
                            val resultType: IBaseResponse<ResultType>? = transformResponseType(response)
                            val bean = resultType ?: run {
                                // When transformResponseType returns null, the response must
                                // itself be an IBaseResponse. Otherwise this throws inside the IO
                                // block.
                                if (response is IBaseResponse<*>) response as IBaseResponse<ResultType>
                                else throw RuntimeException("please overwrite transformResponseType(requestType: ResponseType) method")
                            }
                            try{
                                // If processResult throws, saving is skipped, but bean is still
                                // returned and published.
                                processResult(bean)
                            }catch (e : Exception){
                                e.printStackTrace()
                                // An error in processResult skips saving, so external modules should catch errors inside processResult
                                return@withContext bean
                            }
                            try{
                                // A failure while saving is only printed. The flow continues and
                                // the database is reloaded anyway.
                                saveCallResult(processResponse(response))
                            }catch (e: Exception){
                                e.printStackTrace()
                            }
                            bean
                        }

                        // reload the local data source before sending it to the user
                        val loadedSource = safeLoadFromDb()
                        loadedSource?.let {
                            result.addSource(loadedSource){ newData ->
                                result.removeSource(loadedSource)
                                val rec = LiveDataRec.Build<ResultType>(LiveDataRec.Status.NETWORK_SUCCESS).setData(newData)
                                // Status fields are copied only when the response is an
                                // IBaseResponse. Otherwise the code 0 builder is published with
                                // just the data.
                                if (response is IBaseResponse<*>) { // pass the response's status fields on to the subscriber
                                    rec.setCode(response.code(), response.isSuccess())
                                        .setMsg(response.msg())
                                        .setTag(response.tag())
                                        .setThrowable(response.exception())
                                        .setTotal(response.total())
                                        .setHasMore(response.hasMore())

                                }
                                setValue(rec.build())
                            }
                        } ?: setValue(bean)
                    }
                } else {
                    // A null network emission goes down the failure path with an empty code 10
                    // result.
                    val errorResult = LiveDataRec.Build<ResultType>(LiveDataRec.Status.ERROR).build()
                    processFetchFailedAndSetValue(errorResult, dbSource)
                }
            }
        }
    }


    /**
     * 处理网络数据错误并将数据设置回LiveData
     */
    @MainThread
    protected open fun processFetchFailedAndSetValue(errorResult: IBaseResponse<ResultType>, dbSource : LiveData<ResultType>?) {
        onFetchFailed(errorResult)
        // 无论数据存在与否都需要提供一个数据源进去
        dbSource?.let {
            // When a local source exists, a network failure is published as SUCCESS with the local
            // data. Only without one is errorResult itself set.
            result.addSource(dbSource) {newData->
                result.removeSource(dbSource)
                val bean = LiveDataRec.Build<ResultType>(LiveDataRec.Status.NETWORK_ERROR_DATABASE_SUCCESS).setCode(LiveDataRec.SUCCESS, true)
                    .setData(newData).build()
                // Error cache consumes new data
                processDatabaseResultAndSetValue(bean)
            }
        } ?: setValue(errorResult)
    }

    @MainThread
    protected open fun processDatabaseResultAndSetValue(data: IBaseResponse<ResultType>) {
        GlobalScope.launch(Dispatchers.Main){
            try {
                // Handles local data source exceptions and errors
                withContext(Dispatchers.IO){
                    // Errors from processResult on local data are only printed. The value is still
                    // set afterwards.
                    processResult(data)
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
            setValue(data)
        }
    }

    fun asLiveData(): LiveData<IBaseResponse<ResultType>> = result
}
