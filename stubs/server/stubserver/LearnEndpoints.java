package stubserver;

/**
 * Endpoints of story house (issue 19).
 */
class LearnEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;
    }
}
