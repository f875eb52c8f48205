// Stand-in for the web sites the app reads (can't be had here): every http/https URL in this JVM is
// served from files, <web.root>/<host>/<path>[?<query>] (web.root default stubs/web, read at each request;
// a path that is empty or ends in "/" gets index.html). A missing file answers 404.
package stubs.web;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WebStandIn {
    private static final String INSTALLED = "web.standin.installed";

    /** Sets the JVM-wide URL handler factory once (a property, not a static: Robolectric reloads classes per sandbox). */
    public static void install() {
        synchronized (URL.class) {
            if (System.getProperty(INSTALLED) != null) return;
            System.setProperty(INSTALLED, "true");
            try {
                // The JDK accepts a handler factory only once per JVM and throws an Error on a
                // second call; returning null for other protocols leaves them to the JDK's own
                // handlers.
                URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) || "https".equals(protocol)
                        ? new URLStreamHandler() {
                            @Override
                            protected URLConnection openConnection(URL u) {
                                return new FileConnection(u);
                            }
                        } : null);
            } catch (Error e) {
                System.err.println("WebStandIn: a URL handler factory is already set: " + e);
            }
        }
    }

    /**
     * getOutputStream is not overridden, so writing a request body throws the
     * UnknownServiceException that URLConnection raises by default.
     */
    static final class FileConnection extends HttpURLConnection {
        private final Map<String, List<String>> headers = new LinkedHashMap<>();
        private File file;
        private InputStream in;

        FileConnection(URL url) {
            super(url);
        }

        @Override
        public void connect() {
            if (connected) return;
            connected = true;
            String path = url.getPath(), query = url.getQuery();
            try { // file names hold the decoded path and query
                URI uri = url.toURI();
                path = uri.getPath();
                query = uri.getQuery();
            } catch (URISyntaxException ignored) {
            }
            if (path == null || path.isEmpty() || path.endsWith("/")) path += "index.html";
            // Unlike a real server, the request method, request headers and body play no part: for
            // host h, /news/ reads <web.root>/h/news/index.html and /list?page=2 reads the file
            // named list?page=2 in <web.root>/h.
            file = new File(new File(System.getProperty("web.root", "stubs/web"), url.getHost()),
                    query == null ? path : path + "?" + query);
            boolean found = file.isFile();
            responseCode = found ? HTTP_OK : HTTP_NOT_FOUND;
            responseMessage = found ? "OK" : "Not Found";
            header(null, "HTTP/1.1 " + responseCode + " " + responseMessage);
            header("Content-Type", !found ? "text/html; charset=UTF-8" : path.endsWith(".png") ? "image/png"
                    : path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".json") ? "application/json;charset=UTF-8"
                    : "text/html; charset=UTF-8");
            header("Content-Length", String.valueOf(found ? file.length() : errorBody().length));
        }

        private void header(String key, String value) {
            headers.put(key, Collections.singletonList(value));
        }

        private byte[] errorBody() {
            return ("<html><body>404 Not Found: " + url + "</body></html>").getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public int getResponseCode() {
            connect();
            return responseCode;
        }

        @Override
        public String getResponseMessage() {
            connect();
            return responseMessage;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            if (responseCode != HTTP_OK) throw new FileNotFoundException(url.toString());
            if (in == null) in = new FileInputStream(file);
            return in;
        }

        @Override
        public InputStream getErrorStream() {
            return connected && responseCode != HTTP_OK ? new ByteArrayInputStream(errorBody()) : null;
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            connect();
            return Collections.unmodifiableMap(headers);
        }

        @Override
        public String getHeaderField(String name) {
            connect();
            for (Map.Entry<String, List<String>> h : headers.entrySet()) {
                if (name == null ? h.getKey() == null : name.equalsIgnoreCase(h.getKey())) return h.getValue().get(0);
            }
            return null;
        }

        @Override
        public String getHeaderFieldKey(int n) {
            connect();
            return n >= 0 && n < headers.size() ? (String) headers.keySet().toArray()[n] : null;
        }

        @Override
        public String getHeaderField(int n) {
            connect();
            return n >= 0 && n < headers.size() ? getHeaderField(getHeaderFieldKey(n)) : null;
        }

        @Override
        public void disconnect() {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
