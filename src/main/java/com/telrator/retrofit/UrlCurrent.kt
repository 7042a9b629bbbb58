package com.telrator.retrofit

/**
 * The server the old line talks to: its API (httpUrl), H5 pages (webUrl), share links (shareUrl)
 * and files (imgUrl). [Test] holds the test server's addresses.
 */
val url_current = Production()
