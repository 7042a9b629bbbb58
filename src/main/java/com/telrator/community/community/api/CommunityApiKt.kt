/*
 * Builds the CommunityApi proxy from the shared retrofit instance on first access, then reuses it.
 */
package com.telrator.community.community.api

import com.telrator.community.base.http.retrofit

val communityApi: CommunityApi by lazy {
    retrofit.create(CommunityApi::class.java)
}
