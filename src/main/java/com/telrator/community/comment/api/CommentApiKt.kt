/*
 * Creates the CommentApi Retrofit service lazily, on first access.
 */
package com.telrator.community.comment.api

import com.telrator.community.base.http.retrofit

val commentApi: CommentApi by lazy {
    retrofit.create(CommentApi::class.java)
}
