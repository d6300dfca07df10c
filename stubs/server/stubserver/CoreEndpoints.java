/*
 * Registers two handlers. Upload keeps the multipart "file" bytes in the store under a new id and
 * also records its metadata in "uploads". Download looks that id up and answers 404 when unknown.
 * A "bytes=N-" Range header makes it send from offset N.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.util.Base64;

/**
 * The endpoints every area rests on: file upload and file serving (with Range).
 */
class CoreEndpoints {
    /** A 1x1 PNG: the bytes of a seeded image that has no stored content */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("/app/file/upload.do", r -> {
            byte[] bytes = r.parts.get("file");
            if (bytes == null) throw new ApiError(3, "没有文件");
            String id = store.newId();
            store.files.put(id, new Store.StoredFile(r.partNames.get("file"), bytes));
            JsonObject file = new JsonObject();
            file.addProperty("id", id);
            file.addProperty("fileId", id);
            file.addProperty("fileName", r.partNames.get("file"));
            file.addProperty("fileType", r.intParam("fileType", 3));
            file.addProperty("msgType", r.intParam("msgType", 0));
            file.addProperty("fileParam", r.param("fileParam"));
            file.addProperty("creatorId", r.uid);
            file.addProperty("createdate", System.currentTimeMillis());
            store.add("uploads", file);
            return file;
        });
        server.open("/app/file/get.do", r -> {
            Store.StoredFile file = store.files.get(r.param("fileId"));
            byte[] bytes = file != null ? file.bytes : store.objects("seedFiles").stream()
                    .anyMatch(o -> o.get("id").getAsString().equals(r.param("fileId"))) ? PNG : null;
            if (bytes == null) {
                BackendServer.send(r.exchange, 404, "text/plain", new byte[0]);
                return BackendServer.RAW;
            }
            String range = r.exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            if (range != null && range.startsWith("bytes=")) {
                from = Math.min(bytes.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
                r.exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            }
            r.exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            r.exchange.sendResponseHeaders(range != null ? 206 : 200, bytes.length - from == 0 ? -1 : bytes.length - from);
            try (OutputStream out = r.exchange.getResponseBody()) {
                out.write(bytes, from, bytes.length - from);
            }
            return BackendServer.RAW;
        });
    }
}
