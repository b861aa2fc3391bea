package apiserver;

/**
 * The requests of the task center and VIP purchase.
 */
class TaskApi {

    static void register(final ApiServer s) {
    }
}
