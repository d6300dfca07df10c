package stubserver;

/**
 * Endpoints of push client binding and what push, file transfer and log jobs need (issue 20).
 */
class PushEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;
    }
}
