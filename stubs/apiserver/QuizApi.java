package apiserver;

/**
 * The requests of the quiz editor and the promotion screen.
 */
class QuizApi {

    static void register(final ApiServer s) {
    }
}
