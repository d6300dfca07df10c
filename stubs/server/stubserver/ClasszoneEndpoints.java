package stubserver;

/**
 * Endpoints of class circle, class albums, my album, history class circles (issue 15).
 */
class ClasszoneEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;
    }
}
