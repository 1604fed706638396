/*
 * Static HTTP helpers: openHttpConnection creates a connection for a URL and rejects non-HTTP
 * ones, fetchResponseCode connects it and reads the status, and detectCharset guesses the encoding
 * of fetched bytes. Unchecked failures from the connection calls are rewrapped as IOException, so
 * callers handle a single exception type.
 */
package org.zenrelor.sellam.tv.iptv.util;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {

    public static int fetchResponseCode(final HttpURLConnection urlConnection) throws IOException {
        /* Attempt to connect */
        try {
            // Each unchecked exception caught below becomes an IOException whose message is the
            // original's toString, without the original as cause.
            urlConnection.connect();
        } catch (NullPointerException npe) {
            throw new IOException(npe.toString());
        } catch (IllegalArgumentException e) {
            throw new IOException(e.toString());
        } catch (SecurityException e) {
            throw new IOException(e.toString());
        } catch (IndexOutOfBoundsException e) {
            throw new IOException(e.toString());
        }

        /* Fetch the HTTP Response code */
        int responseCode;
        try {
            // getResponseCode returns -1 when the response is not valid HTTP.
            responseCode = urlConnection.getResponseCode();
        } catch (NullPointerException npe) {
            throw new IOException(npe.toString());
        } catch (IllegalArgumentException e) {
            throw new IOException(e.toString());
        }
        return responseCode;
    }

    /**
     * Only the first length bytes of source are used, starting at offset 0. detector.reset() runs
     * whether or not detection succeeds.
     */
    public static String detectCharset(byte[] source, int length) {

        final UniversalDetector detector = new UniversalDetector(null);
        try {
            detector.handleData(source, 0, length);
            detector.dataEnd();
            // getDetectedCharset returns null when no encoding was recognised.
            return detector.getDetectedCharset();
        } finally {
            detector.reset();
        }
    }

    public static HttpURLConnection openHttpConnection(final URL url) throws IOException {
        /* Try to get the connection */
        URLConnection conn = null;
        try {
            // openConnection only creates the connection object; no network traffic happens until
            // connect.
            conn = url.openConnection();
        } catch (NullPointerException e) {
            throw new IOException(e.toString());
        }

        /* Check if HTTP connection */
        if (!(conn instanceof HttpURLConnection)) {
            // A URL whose scheme yields a non-HTTP connection, such as file:, ends here with an
            // IOException that has no message.
            throw new IOException();
        }

        return (HttpURLConnection) conn;
    }

}
