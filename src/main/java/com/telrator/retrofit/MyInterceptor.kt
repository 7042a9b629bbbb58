/*
 * Adds the login token and a request signature to outgoing calls. intercept sets the Authorization
 * header, passes the request through addKey and proceeds, then rebuilds the response with its body
 * read fully into memory. addKey signs only form bodies and GET queries: it joins their parameters
 * with the stored sign key and adds the upper-case MD5 of that text as "sign". Login info is read
 * on each call, so a new login applies to the next request.
 */
package com.telrator.retrofit

import com.telrator.manager.getLoginInfo
import com.telrator.utils.MD5Utils
import java.net.URLDecoder
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

class MyInterceptor : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {

        val builder = chain.request().newBuilder()
        // With no login info or no token, the header is still sent with an empty value.
        builder.header("Authorization", getLoginInfo()?.token?:"")
        val request = builder.build()

        val response = chain.proceed(addKey(request))

        try {
            // The body is read into a string and wrapped in a new body of the same media type, so
            // callers get a buffered copy; a body without a content type comes back as it was.
            val responseBody = response.newBuilder().build().body
            val mediaType = responseBody?.contentType()
            if (responseBody != null && mediaType != null) {
                val body = ResponseBody.create(mediaType, responseBody.string())
                return response.newBuilder().body(body).build()
            }
        } catch (e: Exception) {
            // If reading fails, the response from proceed is returned instead.
            e.printStackTrace()
        }

        return response
    }

    // Adds a "sign" parameter: upper-case MD5 of the parameters plus the user's sign key
    private fun addKey(request: Request): Request {
        val paraSb = StringBuffer()
        // Values are URL-decoded, re-added and joined as name=value& in form order. For example,
        // a=1 and b=x%20y give "a=1&b=x y&sign_key=K" before hashing.
        if (request.body is FormBody) {
            var body = request.body as FormBody
            val formBodyBuilder = FormBody.Builder()

            val hashMap = HashMap<String, String>()

            for (i in 0 until body.size) {
                val encodedName = body.encodedName(i)
                val encodedValue = body.encodedValue(i)
                val formatValue = URLDecoder.decode(encodedValue, "utf-8")
                formBodyBuilder.add(encodedName, formatValue)
                paraSb.append(encodedName).append("=").append(formatValue).append("&")
            }
            paraSb.append("sign_key=${getLoginInfo()?.appSignKey?:""}")
            val sign = MD5Utils.md5(paraSb.toString()).uppercase()
            formBodyBuilder.add("sign", sign)

            // The rebuilt form is sent as POST, with the sign field last.
            return request.newBuilder().post(formBodyBuilder.build()).build()
        } else if (request.method == "GET") {

            val hashMap = HashMap<String, String>()

            // Each query name is used once, with its first decoded value.
            for (parameterName in request.url.queryParameterNames) {
                val parameterValue = request.url.queryParameter(parameterName)
                paraSb.append(parameterName).append("=").append(parameterValue).append("&")
            }

            for (entry in hashMap.keys) {
                val mapKey = entry
                val mapValue = hashMap[entry].toString()
                paraSb.append(mapKey).append("=").append(mapValue).append("&")
            }

            paraSb.append("sign_key=${getLoginInfo()?.appSignKey?:""}")

            val builder = request.url.newBuilder()
            val sign = MD5Utils.md5(paraSb.toString()).uppercase()
            val url = builder
                .addEncodedQueryParameter("sign", sign)
                .build()

            return request.newBuilder().url(url).build()
        }

        // Other requests, such as POSTs with non-form bodies, pass through unsigned.
        return request
    }

}
