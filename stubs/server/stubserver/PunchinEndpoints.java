package stubserver;

/**
 * Endpoints of punch-in tasks (issue 17).
 */
class PunchinEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;
    }
}
