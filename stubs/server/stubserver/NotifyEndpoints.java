package stubserver;

/**
 * Endpoints of notices, homework, scores (issue 16).
 */
class NotifyEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;
    }
}
