package stubserver;

/**
 * Endpoints of micro-courses, coupons, orders and payment (issue 18).
 */
class WekeEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;
    }
}
