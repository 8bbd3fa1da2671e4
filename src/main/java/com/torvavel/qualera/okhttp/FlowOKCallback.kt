/*
 * Turns an OkHttp callback into two overridable hooks. A successful body is parsed with the shared
 * Gson into the subclass's type argument, and the result goes to onSuccess. Network failures,
 * unsuccessful status codes, parse exceptions and results that are not a FlowResponse all go to
 * onError.
 */
package com.torvavel.qualera.okhttp

import java.io.IOException
import java.lang.reflect.ParameterizedType

import json.adapter.GsonHolder

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

open class FlowOKCallback<T> : Callback {

    override fun onFailure(call: Call, e: IOException) {
        onError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val source = response.body?.string()
            if (source != null) {
                try {
                    // T is read from the type argument of the subclass
                    val superClass = javaClass.genericSuperclass as ParameterizedType
                    val parameterType = superClass.actualTypeArguments[0]
                    val result = GsonHolder.getGson().fromJson<T>(source, parameterType)
                    if (result is FlowResponse<*>) {
                        onSuccess(result)
                    } else {
                        onError(Exception("data error"))
                    }
                } catch (e: Exception) {
                    onError(e)
                }
            }
        } else {
            response.close()
            onError(Exception("request failed"))
        }
    }

    open fun onSuccess(data: T) {}

    open fun onError(e: Exception) {}

}
