package apiserver;

/**
 * The requests of the home page's web bridge: balances and pay keys, follows, the address book and invitation progress.
 */
class HomeApi {

    static void register(final ApiServer s) {
    }
}
