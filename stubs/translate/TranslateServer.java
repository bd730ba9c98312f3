/*
 * Stand-in for the online translation API that TranslateActivity calls
 * (GET http://fanyi.youdao.com/openapi.do?...&doctype=json&version=1.1&q=<word>).
 * That server can't be reached here, so this one answers the same JSON shape from the word list
 * shipped beside it (stubs/translate/words.txt; its header comment describes the format).
 * Point the app's host name at it with -Djdk.net.hosts.file=stubs/translate/hosts.
 *
 * Answers: q longer than 200 characters -> errorCode 20; q missing or not in the list -> 30;
 * a known word -> errorCode 0 with translation, and basic / web only when the list has them.
 * The keyfrom, key, type, doctype and version parameters are ignored. Other paths -> 404.
 */
package translate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class TranslateServer {
    private static final int MAX_QUERY_LENGTH = 200;

    private final HttpServer server;
    /** Lower-cased word -> its tab-separated columns (word, translation, phonetic, uk, us, explains, web). */
    private final Map<String, String[]> words;

    private TranslateServer(HttpServer server, Map<String, String[]> words) {
        this.server = server;
        this.words = words;
    }

    /** Loads the word list and starts serving on 127.0.0.1:port (0 picks a free port). */
    public static TranslateServer start(int port, File wordList) throws IOException {
        Map<String, String[]> words = load(wordList);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        TranslateServer stub = new TranslateServer(http, words);
        http.createContext("/", stub::handle);
        http.start();
        return stub;
    }

    /** The port actually bound (useful when started with port 0). */
    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        File wordList = new File(args.length > 1 ? args[1] : "stubs/translate/words.txt");
        TranslateServer stub = start(port, wordList);
        System.out.println("TranslateServer listening on http://127.0.0.1:" + stub.port()
                + "/openapi.do with " + stub.words.size() + " words from " + wordList);
        // The HttpServer dispatcher thread is not a daemon, so the process serves until killed.
    }

    private static Map<String, String[]> load(File wordList) throws IOException {
        Map<String, String[]> words = new HashMap<>();
        for (String line : Files.readAllLines(wordList.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] columns = line.split("\t", -1);
            String word = columns[0].trim();
            if (!word.isEmpty()) {
                words.put(word.toLowerCase(Locale.ROOT), columns);
            }
        }
        return words;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"/openapi.do".equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found\n");
                return;
            }
            String q = queryParameter(exchange.getRequestURI().getRawQuery(), "q");
            send(exchange, 200, "application/json; charset=utf-8", answer(q));
        } finally {
            exchange.close();
        }
    }

    /** The URL-decoded (UTF-8), trimmed value of the first parameter named name, or null. */
    private static String queryParameter(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                // HttpServer already answers 400 for a malformed %-escape, so decoding can't fail here.
                return URLDecoder.decode(value, StandardCharsets.UTF_8).trim();
            }
        }
        return null;
    }

    /** The JSON answer for q (null when the request has no q parameter). */
    String answer(String q) {
        String query = q == null ? "" : q;
        String head = "\"query\":" + quote(query);
        if (query.codePointCount(0, query.length()) > MAX_QUERY_LENGTH) {
            return "{\"errorCode\":20," + head + "}";
        }
        String[] entry = words.get(query.toLowerCase(Locale.ROOT));
        if (entry == null) {
            return "{\"errorCode\":30," + head + "}";
        }
        StringBuilder json = new StringBuilder("{\"errorCode\":0,").append(head);
        json.append(",\"translation\":").append(array(column(entry, 1), ";"));
        StringBuilder basic = new StringBuilder();
        String[] basicNames = {"phonetic", "uk-phonetic", "us-phonetic"};
        for (int i = 0; i < basicNames.length; i++) {
            if (!column(entry, 2 + i).isEmpty()) {
                basic.append(',').append(quote(basicNames[i])).append(':').append(quote(column(entry, 2 + i)));
            }
        }
        if (!column(entry, 5).isEmpty()) {
            basic.append(",\"explains\":").append(array(column(entry, 5), ";"));
        }
        if (basic.length() > 0) {
            json.append(",\"basic\":{").append(basic.substring(1)).append('}');
        }
        StringBuilder web = new StringBuilder();
        for (String item : column(entry, 6).split("\\|")) {
            if (item.trim().isEmpty()) {
                continue;
            }
            int eq = item.indexOf('=');
            String key = (eq < 0 ? item : item.substring(0, eq)).trim();
            String values = eq < 0 ? "" : item.substring(eq + 1).trim();
            StringBuilder member = new StringBuilder();
            if (!key.isEmpty()) {
                member.append(",\"key\":").append(quote(key));
            }
            if (!values.isEmpty()) {
                member.append(",\"value\":").append(array(values, ","));
            }
            web.append(",{").append(member.length() > 0 ? member.substring(1) : "").append('}');
        }
        if (web.length() > 0) {
            json.append(",\"web\":[").append(web.substring(1)).append(']');
        }
        return json.append('}').toString();
    }

    /** Column i of a word-list line, trimmed; "" when the line has fewer columns. */
    private static String column(String[] entry, int i) {
        return i < entry.length ? entry[i].trim() : "";
    }

    /** A JSON array of the non-empty, trimmed parts of text split on separator. */
    private static String array(String text, String separator) {
        StringBuilder out = new StringBuilder("[");
        for (String part : text.split(Pattern.quote(separator))) {
            if (!part.trim().isEmpty()) {
                out.append(out.length() > 1 ? "," : "").append(quote(part.trim()));
            }
        }
        return out.append(']').toString();
    }

    /** A JSON string literal: quotes, backslashes and control characters escaped; the rest as is. */
    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < 0x20 || c == 0x7f || c == '\u2028' || c == '\u2029') {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
