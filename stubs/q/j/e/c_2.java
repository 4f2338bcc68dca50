// Stand-in for RxHttp's ParseException (not served by any registry) under its obfuscated name: the
// answer could not be turned into the wanted type (e.g. an empty body). getLocalizedMessage() is
// the error code as decimal text (the HTTP status), getMessage() the reason.
package q.j.e;

import java.io.IOException;

public class c_2 extends IOException {

    private final String errorCode;
    private final String requestUrl;

    public c_2(String errorCode, String message, String requestUrl) {
        super(message);
        this.errorCode = errorCode;
        this.requestUrl = requestUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    @Override
    public String getLocalizedMessage() {
        return errorCode;
    }
}
