// Stand-in for RxHttp's HttpStatusCodeException (not served by any registry) under its obfuscated
// name: the answer had a non-2xx HTTP status. getLocalizedMessage() is the status code as text
// ("400", "401", ...), b() the request URL, d() the response body text.
package q.j.e;

import java.io.IOException;

public class b extends IOException {

    private final int statusCode;
    private final String requestUrl;
    private final String result;

    public b(int statusCode, String requestUrl, String result) {
        super(String.valueOf(statusCode));
        this.statusCode = statusCode;
        this.requestUrl = requestUrl;
        this.result = result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** getRequestUrl() */
    public String b() {
        return requestUrl;
    }

    /** getResult(): the response body */
    public String d() {
        return result;
    }

    @Override
    public String getLocalizedMessage() {
        return String.valueOf(statusCode);
    }
}
