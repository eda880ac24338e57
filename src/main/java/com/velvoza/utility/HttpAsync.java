package com.velvoza.utility;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpAsync {
    private static final String TAG = HttpAsync.class.getName();

    /**
     * The int sessionId is widened to long when handed to the callback.
     */
    public static void get(final int sessionId, final String ip, final String path,
            final HashMap<String, String> parameters, final HttpAsyncCallback callback) {
        Log.d(TAG, "get() start");

        // A new thread is started per call, so callbacks from several calls can arrive in any
        // order.
        new Thread(new Runnable() {
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);
                httpClient.getParams().setParameter(HTTP.CONTENT_ENCODING, HTTP.UTF_8);
                httpClient.getParams().setParameter(HTTP.CHARSET_PARAM, HTTP.UTF_8);
                httpClient.getParams().setParameter(HTTP.DEFAULT_PROTOCOL_CHARSET, HTTP.UTF_8);
                // Both the read wait and the connect wait are 30000 ms here, ten times the 3000 ms
                // used by post.
                httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
                httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
                String url = "http://" + ip + "/" + path;

                try {
                    String actualURL = url;
                    // With a null map the URL is sent exactly as built; otherwise the query is
                    // rebuilt from the old pairs plus the map entries.
                    if (parameters != null) {
                        // append user parameters
                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                        // Pairs already in the path's query come first, so path "api?x=1" with map
                        // {y=2} gives query "x=1&y=2"; the order of map entries follows HashMap
                        // iteration and is not fixed.
                        for (NameValuePair pair : URLEncodedUtils.parse(new URI(url), HTTP.UTF_8)) {
                            params.add(pair);
                        }
                        for (String key : parameters.keySet()) {
                            params.add(new BasicNameValuePair(key, parameters.get(key)));
                        }
                        // Rebuilding from scheme, host, port, path and fragment replaces the
                        // original query with the combined encoded one; getPort returns -1 when no
                        // port was given, and createURI then leaves the port out.
                        URI URIObject = new URI(url);
                        actualURL = URIUtils.createURI(URIObject.getScheme(), URIObject.getHost(), URIObject.getPort(),
                                URIObject.getPath(), URLEncodedUtils.format(params, HTTP.UTF_8), URIObject.getFragment())
                                .toString();
                    }

                    // The timing covers execute and reading the status line, but not reading the
                    // body, because endTime is taken before EntityUtils.toString.
                    long startTime = System.currentTimeMillis();
                    HttpGet httpGet = new HttpGet(actualURL);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    int statusCode = httpResponse.getStatusLine().getStatusCode();
                    long endTime = System.currentTimeMillis();
                    if (statusCode == HttpStatus.SC_OK) {
                        // The body is decoded with the charset the response's entity declares, or
                        // the library default when it declares none.
                        String data = EntityUtils.toString(httpResponse.getEntity());
                        if (callback != null) {
                            callback.onData(sessionId, data, ip, path, endTime - startTime);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(sessionId, statusCode, ip, path);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    if (callback != null) {
                        callback.onError(sessionId, -1, ip, path);
                    }
                } catch (ClientProtocolException e) {
                    if (callback != null) {
                        callback.onError(sessionId, -1, ip, path);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onError(sessionId, -1, ip, path);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(sessionId, -1, ip, path);
                    }
                } finally {
                    // Runs after the callback has returned, so the connections stay open until the
                    // callback's work finishes, and they are released on success and on failure
                    // alike.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }).start();

        Log.d(TAG, "get() end");
    }

    /**
     * Same flow as get, but with a long sessionId, 3000 ms timeouts, and the parameters sent in
     * the request body instead of the URL.
     */
    public static void post(final long sessionId, final String ip, final String path,
            final HashMap<String, String> parameters, final HttpAsyncCallback callback) {
        Log.d(TAG, "post() start");

        new Thread(new Runnable() {
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);
                httpClient.getParams().setParameter(HTTP.CONTENT_ENCODING, HTTP.UTF_8);
                httpClient.getParams().setParameter(HTTP.CHARSET_PARAM, HTTP.UTF_8);
                httpClient.getParams().setParameter(HTTP.DEFAULT_PROTOCOL_CHARSET, HTTP.UTF_8);
                httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 3000);
                httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
                String url = "http://" + ip + "/" + path;

                try {
                    // Unlike get, startTime is taken before the form body is built, so the
                    // encoding time counts in the reported time.
                    long startTime = System.currentTimeMillis();
                    HttpPost httpPost = new HttpPost(url);
                    // The map is sent as a UTF-8 form-encoded body; with a null map the POST has
                    // no body, and any query in path stays in the URL unchanged.
                    if (parameters != null) {
                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                        for (String key : parameters.keySet()) {
                            params.add(new BasicNameValuePair(key, parameters.get(key)));
                        }
                        httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    }
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    int statusCode = httpResponse.getStatusLine().getStatusCode();
                    long endTime = System.currentTimeMillis();
                    if (statusCode == HttpStatus.SC_OK) {
                        String data = EntityUtils.toString(httpResponse.getEntity());
                        if (callback != null) {
                            callback.onData(sessionId, data, ip, path, endTime - startTime);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(sessionId, statusCode, ip, path);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    if (callback != null) {
                        callback.onError(sessionId, -1, ip, path);
                    }
                } catch (ClientProtocolException e) {
                    if (callback != null) {
                        callback.onError(sessionId, -1, ip, path);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onError(sessionId, -1, ip, path);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(sessionId, -1, ip, path);
                    }
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }).start();

        Log.d(TAG, "post() end");
    }

    /**
     * sessionId, ip and path are echoed back so the caller can match a result to its request;
     * statusCode is the HTTP status or -1, and time is in milliseconds.
     */
    public interface HttpAsyncCallback {
        public void onError(long sessionId, int statusCode, String ip, String path);

        public void onData(long sessionId, String data, String ip, String path, long time);
    }
}
