/*
 * Holds one release record from an update-check JSON reply, which Gson fills by matching each
 * SerializedName key to a nullable property, so the update code reads fields such as version and
 * download URL from it.
 */
package com.renvanor.mpos.appupdate

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also gives the class a no-argument constructor and
 * any key missing from the JSON leaves its property null. Callers must null-check each field
 * before use. Expose matters only if the Gson instance filters on it. The deviceFamily property is
 * typed Any, so it holds whatever shape Gson parses for that key. The fileExtension key is the
 * only one read in camelCase.
 */
data class AppCenterResponse (

	@SerializedName("app_name") @Expose var appName: String? = null,
	@SerializedName("app_display_name") @Expose var appDisplayName: String? = null,
	@SerializedName("app_os") @Expose var appOs: String? = null,
	@SerializedName("app_icon_url") @Expose var appIconUrl: String? = null,
	@SerializedName("is_external_build") @Expose var isExternalBuild: Boolean? = null,
	@SerializedName("origin") @Expose var origin: String? = null,
	@SerializedName("id") @Expose var id: Int? = null,
	@SerializedName("version") @Expose var version: String? = null,
	@SerializedName("short_version") @Expose var shortVersion: String? = null,
	@SerializedName("size") @Expose var size: Int? = null,
	@SerializedName("min_os") @Expose var minOs: String? = null,
	@SerializedName("android_min_api_level") @Expose var androidMinApiLevel: String? = null,
	@SerializedName("device_family") @Expose var deviceFamily: Any? = null,
	@SerializedName("bundle_identifier") @Expose var bundleIdentifier: String? = null,
	@SerializedName("fingerprint") @Expose var fingerprint: String? = null,
	@SerializedName("uploaded_at") @Expose var uploadedAt: String? = null,
	@SerializedName("download_url") @Expose var downloadUrl: String? = null,
	@SerializedName("install_url") @Expose var installUrl: String? = null,
	@SerializedName("enabled") @Expose var enabled: Boolean? = null,
	@SerializedName("fileExtension") @Expose var fileExtension: String? = null,
	@SerializedName("release_notes") @Expose var releaseNotes: String? = null,
	@SerializedName("package_hashes") @Expose var packageHashes: List<String>? = null
)
