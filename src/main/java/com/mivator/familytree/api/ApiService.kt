/*
 * Declares the Retrofit suspend endpoints for person-card generation, the notification feed, and
 * chronicle event listing, creation, update, deletion and generation. All calls but
 * generatePersonCard return a Retrofit Response, so callers can check the HTTP status before
 * reading the body. generatePersonCard returns its body directly, so a non-2xx status surfaces as
 * an exception instead.
 */
package com.mivator.familytree.api

import com.mivator.familytree.data.entity.ChronicleEvent
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @POST("generate-person-card")
    suspend fun generatePersonCard(@Body request: PersonCardRequest): PersonCardResponse

    @GET("notification")
    suspend fun getNotification(): Response<ApiResponse<NotificationResponse>>

    /**
     * Pages start at 1 with 20 items by default, matching Pagination's defaults.
     */
    @GET("api/chronicle/events")
    suspend fun getChronicleEvents(
        @Query("familyId") familyId: String,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 20
    ): Response<ChronicleResponse>

    @POST("api/chronicle/events")
    suspend fun addChronicleEvent(
        @Body request: AddChronicleRequest
    ): Response<ApiResponse<ChronicleEvent>>

    @PUT("api/chronicle/events/{id}")
    suspend fun updateChronicleEvent(
        @Path("id") id: Long,
        @Body request: UpdateChronicleRequest
    ): Response<ApiResponse<ChronicleEvent>>

    @DELETE("api/chronicle/events/{id}")
    suspend fun deleteChronicleEvent(
        @Path("id") id: Long
    ): Response<ApiResponse<Unit>>

    /**
     * Returns a raw ResponseBody, leaving parsing to the caller.
     */
    @POST("api/chronicle/generate")
    suspend fun generateChronicle(
        @Query("familyId") familyId: String
    ): Response<ResponseBody>
}
