package http;

/**
 * A tracking URL answered with a status other than 2xx.
 */
public class ReportException extends Exception {
    public final int statusCode;

    public ReportException(int statusCode, String url) {
        super("HTTP " + statusCode + " from " + url);
        this.statusCode = statusCode;
    }
}
