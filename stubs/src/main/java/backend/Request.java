package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request as the app sends it: query and form fields, a JSON body (ByteArrayEntity with
 * application/json), or multipart parts (file uploads), plus the logged-in user its token names.
 */
final class Request {

    /** A multipart file part. */
    static final class Part {
        String mName;
        String mFilename;
        byte[] mData;
    }

    private static final Pattern DISPOSITION = Pattern.compile("(?i)\\b(name|filename)=\"([^\"]*)\"");

    /** What follows a "/"-ended route path, e.g. the id in ".../userInfo/1001". */
    final String mTail;
    /** The token sent as "Authentication: Bearer ...", and the user it belongs to (or null). */
    String mToken;
    JsonObject mUser;

    private final Map<String, String> mParams = new HashMap<>();
    private final List<Part> mParts = new ArrayList<>();
    private JsonObject mBody;

    Request(HttpExchange exchange, String tail) throws IOException {
        mTail = tail;
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            mBody = json.isJsonObject() ? json.getAsJsonObject() : null;
        } else if (type.contains("multipart/form-data")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A field of the JSON body, else a query, form or multipart text field; null if absent. */
    String str(String name) {
        if (mBody != null && mBody.has(name) && !mBody.get(name).isJsonNull()) {
            return mBody.get(name).getAsString();
        }
        return mParams.get(name);
    }

    /** A field of the JSON body as sent (arrays and objects too); null if absent. */
    JsonElement json(String name) {
        return mBody == null ? null : mBody.get(name);
    }

    /** Like str, but a missing or empty field fails with ARGUMENT_ERROR. */
    String need(String name) {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Backend.Fail(Backend.ARGUMENT_ERROR, "缺少参数 " + name);
        }
        return value.trim();
    }

    /** The first file part sent under the field name; none fails with ARGUMENT_ERROR. */
    Part file(String name) {
        List<Part> files = files(name);
        if (files.isEmpty()) {
            throw new Backend.Fail(Backend.ARGUMENT_ERROR, "缺少文件 " + name);
        }
        return files.get(0);
    }

    /** The file parts sent under the field name. */
    List<Part> files(String name) {
        List<Part> files = new ArrayList<>();
        for (Part part : mParts) {
            if (part.mName.equals(name)) {
                files.add(part);
            }
        }
        return files;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            mParams.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(all, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= all.length && all[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int next = indexOf(all, delimiter, start);
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            Part part = new Part();
            Matcher m = DISPOSITION.matcher(new String(all, start, headEnd - start, StandardCharsets.UTF_8));
            while (m.find()) {
                if (m.group(1).equalsIgnoreCase("name")) {
                    part.mName = m.group(2);
                } else {
                    part.mFilename = m.group(2);
                }
            }
            part.mData = Arrays.copyOfRange(all, headEnd + 4, next);
            if (part.mFilename == null) {
                mParams.put(part.mName, new String(part.mData, StandardCharsets.UTF_8));
            } else {
                mParts.add(part);
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
