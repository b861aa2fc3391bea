package apiserver;

/**
 * The requests of the video quiz, goods, likes and the friends' feed.
 */
class FeedApi {

    static void register(final ApiServer s) {
    }
}
