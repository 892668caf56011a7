// Stand-in back end (see BackendServer): picture upload. one.imageUpload takes the picture that the
// app sends as a multipart "file" part (BackendServer keeps it) and answers where it can be read
// back: filePath "/img/ID" under imageDomain, the address the app reached this server at.
package stubs.backend;

import com.google.gson.JsonObject;

final class HandlersUpload {

    private HandlersUpload() {
    }

    static void register(BackendServer server) {
        server.register("one.imageUpload", request -> {
            String id = request.params.get("file");
            JsonObject data = new JsonObject();
            data.addProperty("success", id != null && server.uploads.containsKey(id));
            if (id != null) {
                data.addProperty("filePath", "/img/" + id);
                data.addProperty("imageDomain", "http://" + request.host);
            }
            return Handlers.ok(data);
        });
        // the business licence: kept the same way; no text is read from the picture here
        server.register("one.aiRecQualification", server.handler("one.imageUpload"));
    }
}
