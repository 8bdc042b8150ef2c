/*
 * Retrofit API for reading one release. With organization "org", app name mPOS, release "42" and
 * false, it sends GET org/mPOS/releases/42?is_install_page=false, with the token in X-API-Token.
 */
package com.renvanor.mpos.appupdate

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface TaskService {

    @GET("{organization}/{app_name}/releases/{release_id}")
    fun getApk(@Header("X-API-Token") authorization: String, @Path("organization") organization: String,
               @Path("app_name") appName: String,
               @Path("release_id") releaseId: String,
               @Query("is_install_page") isInstallPage: Boolean): Call<AppCenterResponse>
}
