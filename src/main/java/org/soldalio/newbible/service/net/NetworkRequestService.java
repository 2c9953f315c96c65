/*
 * Performs simple blocking HTTP calls over HttpURLConnection. A GET returns the response body as
 * one string, and a POST writes an already encoded body and discards the reply. Both methods
 * swallow every exception, so a caller can only see failure as an empty string from the GET.
 */
package org.soldalio.newbible.service.net;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("WeakerAccess")
public class NetworkRequestService {

    public static String requestGet(String url) {
        StringBuffer stringBuffer = new StringBuffer();
        String lineIn;
        String response = "";
        try {
            URL url1 = new URL(url);

            HttpURLConnection connection = (HttpURLConnection) url1.openConnection();

            connection.setDoInput(true);

            InputStream in = connection.getInputStream();

            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            // Each line is appended without its line terminator, so a multi-line body comes back
            // joined into a single line. If anything throws, response keeps its initial empty
            // string.
            lineIn = bufferedReader.readLine();

            while (lineIn != null) {
                stringBuffer.append(lineIn);
                lineIn = bufferedReader.readLine();
            }
            response = stringBuffer.toString();
        } catch (Exception ignore) {
        }

        return response;
    }

    public static void requestPost(String urlStr, String encodedData) {
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream());
            outputStreamWriter.write(encodedData);
            outputStreamWriter.flush();

            // Reading the response code makes the connection complete the exchange. The code
            // itself is not used.
            conn.getResponseCode();
        } catch (Exception ignore) {

        }
    }

}
