package app.auth

import com.fenvefen.core_rest.R

/** Google auth client id string resource for each server. */
enum class AuthServer(val labelRes: Int) {
    /**
     * SocialSettingsStore stores constant names, so renaming one resets saved choices to
     * PROD_SERVER.
     */
    PROD_SERVER(R.string.google_auth_client_id),
    DEV_SERVER(R.string.google_auth_client_id_dev);
}
