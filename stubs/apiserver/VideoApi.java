package apiserver;

/**
 * The requests of videos and topic pages.
 */
class VideoApi {

    static void register(final ApiServer s) {
    }
}
