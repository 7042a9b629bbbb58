/*
 * Exposes the evaluation endpoints of evaluateApi as flow providers and paging collectors, one
 * property per call. Most properties take a JSON string from the caller, append paging or type
 * fields with appendJsonString, send it through toRequestBody, and unwrap the response with
 * toResultOrThrow. The properties share no state beyond evaluateApi, so they can be used in any
 * order.
 */
package com.telrator.community.evaluate.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.evaluate.api.evaluateApi
import com.telrator.community.evaluate.entity.EvaluateEntity
import com.telrator.community.evaluate.entity.EvaluateStartEntity
import io.bridge.FlowProvider
import io.bridge.appendJsonString
import io.bridge.buildSharedFlowProvider
import io.bridge.paging.PagingFlowCollector

class EvaluateViewModel : BaseViewModel() {

    /**
     * The caller's JSON string is sent unchanged as the request body, with no fields appended.
     */
    val publishEvaluate: FlowProvider<String, String> = buildSharedFlowProvider<String, String> {
        evaluateApi.publishEvaluate(it.toRequestBody()).toResultOrThrow()
    }

    /**
     * The collector supplies the page number as current and the caller supplies the filter JSON.
     * The page size is fixed at 10 and sent as a string, while current stays numeric. The whole
     * unwrapped response goes back to the collector, unlike the simple variants, which return only
     * its records.
     */
    val getEvaluateListByConsumer: PagingFlowCollector<String, EvaluateEntity> =
        buildIntPagingCollector { current: Int, json: String ->
            evaluateApi.getEvaluateListByConsumer(
                json.appendJsonString(
                    "current" to current,
                    "pageSize" to "10"
                ).toRequestBody()
            ).toResultOrThrow()
        }

    /**
     * Builds the same request as the consumer list, but sends it to the provider endpoint.
     */
    val getEvaluateListByProvider: PagingFlowCollector<String, EvaluateEntity> =
        buildIntPagingCollector { current: Int, json: String ->
            evaluateApi.getEvaluateListByProvider(
                json.appendJsonString(
                    "current" to current,
                    "pageSize" to "10"
                ).toRequestBody()
            ).toResultOrThrow()
        }

    // Loads only the first page of provider evaluations
    val getSimpleEvaluateListByProvider: PagingFlowCollector<String, EvaluateEntity> =
        buildIntAllPagingCollector { json: String ->
            evaluateApi.getEvaluateListByProvider(
                json.appendJsonString(
                    "current" to 1,
                    "pageSize" to "10"
                ).toRequestBody()
            ).toResultOrThrow().records
        }

    /**
     * Adds a type field to the caller's JSON before asking for the counts. The provider and
     * merchant count properties below build their bodies the same way.
     */
    val getEvaluateCountByConsumer: FlowProvider<String, EvaluateStartEntity> =
        buildSharedFlowProvider<String, EvaluateStartEntity> {
            evaluateApi.getEvaluateCountByConsumer(
                it.appendJsonString(
                    "type" to ""
                ).toRequestBody()
            ).toResultOrThrow()
        }

    val getEvaluateCountByProvider: FlowProvider<String, EvaluateStartEntity> =
        buildSharedFlowProvider<String, EvaluateStartEntity> {
            evaluateApi.getEvaluateCountByProvider(
                it.appendJsonString(
                    "type" to ""
                ).toRequestBody()
            ).toResultOrThrow()
        }

    val doLike: FlowProvider<String, Unit> =
        buildSharedFlowProvider<String, Unit> {
            // The string is passed straight to doLike rather than as a JSON request body, so no
            // fields are added to it.
            evaluateApi.doLike(it).toResultOrThrow()
        }

    // Loads only the first page of merchant evaluations
    val getSimpleEvaluateListByMerchant: PagingFlowCollector<String, EvaluateEntity> =
        buildIntAllPagingCollector { json: String ->
            evaluateApi.getEvaluateListByMerchant(
                json.appendJsonString(
                    "current" to 1,
                    "pageSize" to "10"
                ).toRequestBody()
            ).toResultOrThrow().records
        }

    val getEvaluateCountByMerchant: FlowProvider<String, EvaluateStartEntity> =
        buildSharedFlowProvider<String, EvaluateStartEntity> {
            evaluateApi.getEvaluateCountByMerchant(
                it.appendJsonString(
                    "type" to ""
                ).toRequestBody()
            ).toResultOrThrow()
        }

    val evaluateDetail: FlowProvider<String, EvaluateEntity> =
        buildSharedFlowProvider<String, EvaluateEntity> {
            // Like doLike, the argument goes to getEvaluateDetail as it is, without a request
            // body.
            evaluateApi.getEvaluateDetail(it).toResultOrThrow()
        }
}
