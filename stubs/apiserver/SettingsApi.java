package apiserver;

/**
 * The requests of settings, my account and team.
 */
class SettingsApi {

    static void register(final ApiServer s) {
    }
}
