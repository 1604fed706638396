package org.zenrelor.sellam.tv.iptv.util;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {

    /**
     * Runtime exceptions from connect and getResponseCode become IOException with the original
     * toString as message, so callers handle a single type.
     */
    public static int fetchResponseCode(final HttpURLConnection urlConnection) throws IOException {
        /* Attempt to connect */
        try {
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
        int headerField;
        try {
            // -1 when the response is not valid HTTP.
            headerField = urlConnection.getResponseCode();
        } catch (NullPointerException npe) {
            throw new IOException(npe.toString());
        } catch (IllegalArgumentException e) {
            throw new IOException(e.toString());
        }
        return headerField;
    }

    /**
     * Only the first length bytes of source are used, starting at offset 0. s.reset() runs whether or
     * not encoding succeeds.
     */
    public static String encodeBytes(byte[] source, int length) {

        final UniversalDetector s = new UniversalDetector(null);
        try {
            s.handleData(source, 0, length);
            s.dataEnd();
            String result = s.getDetectedCharset();
            return result;
        } finally {
            s.reset();
        }
    }

    public static HttpURLConnection openHttpConnection(final URL url) throws IOException {
        /* Try to get the connection */
        URLConnection conn = null;
        try {
            conn = url.openConnection();
        } catch (NullPointerException e) {
            throw new IOException(e.toString());
        }

        /* Check if HTTP connection */
        if (!(conn instanceof HttpURLConnection)) {
            throw new IOException();
        }

        return (HttpURLConnection) conn;
    }

}
