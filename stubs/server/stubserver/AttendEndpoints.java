package stubserver;

/**
 * Endpoints of attendance, leave, attendance card, basic photo, child info, open connector (issue 14).
 */
class AttendEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;
    }
}
