package app.http.error;

/**
 * What a failed request tells the screen: a code and the message to show.
 */
public interface ErrorInfo {

    int getCode();

    String getMessage();

    String getErrorMsg();

    String getErrorMessage();
}
