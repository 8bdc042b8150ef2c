/*
 * Keys and fixed values for the update flow: the skip flag, the organization and install-page flag
 * for the release request, and the update-type codes.
 */
package com.renvanor.mpos.appupdate

object UpdateConstants {
    const val UPDATE_TYPE = "update_type"
    const val FORCE_UPDATE = "F"
    const val OPTIONAL_UPDATE = "O"
    const val IS_UPDATE_SKIP = "IS_UPDATE_SKIP"
    const val ORGANIZATION = "Telvovex-Ticketing-Belgium"
    const val INSTALL_PAGE = false
    const val RELEASE_ID = "release_id"
    const val WSDL_VERSIONS = "wsdl_versions"
    const val VERSION_CODE = "version_code"
    const val VERSION_NAME = "version_name"

}
