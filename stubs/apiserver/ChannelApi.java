package apiserver;

/**
 * The requests of channels and topic pickers.
 */
class ChannelApi {

    static void register(final ApiServer s) {
    }
}
