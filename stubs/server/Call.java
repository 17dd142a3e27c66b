// One request to the server stand-in: its parameters from the query and from the body, which the
// app's EncoderInterceptor writes as JSON text (query parameters of a POST moved into it), encoded
// when the app's QuHttpProvider encodes it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Call {
    private final ServerStandIn server;
    private final HttpExchange exchange;
    private final JsonObject params;
    /** The body as sent: an object (its fields are the parameters), an array, or nothing. */
    private final JsonElement body;

    Call(ServerStandIn server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        body = body(exchange.getRequestBody());
        params = body.isJsonObject() ? body.getAsJsonObject().deepCopy() : new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.addProperty(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static JsonElement body(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        if (!text.isEmpty() && !text.startsWith("{") && !text.startsWith("[")) {
            // encoded by the app (CodecUtils): the Base64 of what the Inno SDK's encoding gives
            text = new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8).trim();
        }
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    /** The last segment of the path, the parameter of an endpoint registered as "a/b/". */
    public String pathParam() {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The JSON body, e.g. one bean sent with @Body. */
    public JsonObject body() throws ApiError {
        if (!body.isJsonObject()) {
            throw new ApiError(ApiError.BAD_REQUEST, "body is not an object");
        }
        return body.getAsJsonObject();
    }

    /** The JSON body when it is a list, e.g. a @Body List. */
    public JsonArray bodyArray() throws ApiError {
        if (!body.isJsonArray()) {
            throw new ApiError(ApiError.BAD_REQUEST, "body is not a list");
        }
        return body.getAsJsonArray();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A parameter as text, or null when absent. */
    public String param(String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public long longParam(String name, long otherwise) {
        String value = param(name);
        return value == null || value.isEmpty() ? otherwise : Long.parseLong(value);
    }

    public String required(String name) throws ApiError {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "missing " + name);
        }
        return value;
    }

    /** The caller, from the "token" header (the app's requests) or the "token" parameter (the IM client). */
    public Accounts.User user() throws ApiError {
        String token = header("token");
        String given = token != null ? token : param("token");
        Accounts.User user = server.accounts.byToken(given);
        if (user == null) {
            throw server.accounts.isReplaced(given) ? new ApiError(ApiError.TOKEN_REPLACED, "signed in elsewhere")
                    : new ApiError(ApiError.NOT_SIGNED_IN, "not signed in");
        }
        return user;
    }
}
