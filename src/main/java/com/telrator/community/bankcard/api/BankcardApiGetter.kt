/*
 * Returns the shared bankcardApi instance through a plain top-level function.
 */
package com.telrator.community.bankcard.api

fun getBankcardApi(): BankcardApi = bankcardApi
