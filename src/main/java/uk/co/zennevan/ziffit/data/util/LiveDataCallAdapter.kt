/*
 * Retrofit call adapter that turns a Call into LiveData holding an ApiResponse, sending the
 * request when the LiveData first gets an active observer.
 */
package uk.co.zennevan.ziffit.data.util

import androidx.lifecycle.LiveData
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

class LiveDataCallAdapter<R>(private val responseType: Type): CallAdapter<R, LiveData<ApiResponse<R>>> {

    override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
        return object : LiveData<ApiResponse<R>>() {

            /**
             * Guards the enqueue so the call is sent once, on the first activation; later
             * activations only redeliver the last posted value.
             */
            val started = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<R> {

                        override fun onResponse(call: Call<R>, response: Response<R>) {
                            // postValue can be called from any thread, and both outcomes are
                            // wrapped by ApiResponse.create.
                            postValue(ApiResponse.create(response))
                        }

                        override fun onFailure(call: Call<R>, throwable: Throwable) {
                            postValue(ApiResponse.create(throwable))
                        }

                    })
                }
            }

        }
    }

    override fun responseType(): Type {
        return responseType
    }
}
