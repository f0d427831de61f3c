package app.listeners;

import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.excel.spreadsheet.activities.ActivityQuickTable;

/* Left out: library code, see README (imports of library internals)
import app.measurement.HostState;
import app.measurement.LogHelper;
import app.measurement.PropertyFilter;
import app.measurement.PropertyHost;
import app.measurement.PropertyService;
import app.measurement.Scheduler;
import app.measurement.UploadHost;
import app.measurement.UploadListener;
import app.measurement.UploadResult;
*/

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runnable shared by several tasks; {@link #type} selects which one runs:
 * 0 shows an image cell, 1 adds a blank table row, 2 uploads data over HTTP,
 * 3 loads conditional properties into an {@link AtomicReference}.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * type picks the branch in run(); each constructor stores its arguments in different fields,
     * so the casts in run() must match the constructor that set that type.
     */
    public final int type;
    public final Object target;
    public final Object label;
    public final Object payload;
    public final Object subject;
    public final Object detail;
    public final Object extra;

    public MultiTaskRunnable(ActivityQuickTable table, TextView textView, View row, TextView hintView,
            LinearLayout layout, View footer) {
        type = 1;
        target = table;
        label = textView;
        payload = row;
        subject = hintView;
        detail = layout;
        extra = footer;
    }

    public MultiTaskRunnable(ActivityQuickTable table, byte[] imageBytes, ImageView imageView, TextView textView,
            Spinner spinner, CheckBox checkBox) {
        type = 0;
        target = table;
        payload = imageBytes;
        subject = imageView;
        label = textView;
        detail = spinner;
        extra = checkBox;
    }

    /**
     * Upload task fields: subject is the URL, payload the request body, label the listener, detail
     * the app id and extra the request headers.
     */
    /* Left out: library code, see README (Firebase measurement upload task constructor)
    public MultiTaskRunnable(UploadHost host, String appId, URL url, byte[] data, Map requestHeaders,
            UploadListener listener) {
        type = 2;
        target = host;
        com.google.android.gms.common.internal.I_2.e(appId);
        com.google.android.gms.common.internal.I_2.i(url);
        subject = url;
        payload = data;
        label = listener;
        detail = appId;
        extra = requestHeaders;
    }
    */

    /**
     * subject is always null here, so run() always takes the filtered getConditionalProperties
     * branch for this task.
     */
    /* Left out: library code, see README (Firebase measurement conditional-properties constructor)
    public MultiTaskRunnable(PropertyHost host, AtomicReference reference, String origin, String name,
            PropertyFilter filter) {
        type = 3;
        payload = reference;
        subject = null;
        label = origin;
        detail = name;
        extra = filter;
        target = host;
    }
    */

    /**
     * Must run on the scheduler's thread. Exactly one UploadResult is posted back on every path:
     * on success, on IOException, and on any other Throwable.
     */
    /* Left out: library code, see README (Firebase measurement upload)
    private void upload() {
        String appId = (String) detail;
        UploadHost host = (UploadHost) target;
        Scheduler scheduler = ((HostState) host.state).scheduler;
        HostState.checkInitialized(scheduler);
        scheduler.checkOnThread();
        OutputStream stream = null;
        HttpURLConnection connection = null;
        Map<String, List<String>> headers = null;
        int responseCode = 0;
        byte[] response;
        try {
            URL url = (URL) subject;
            synchronized (com.google.android.gms.internal.measurement.W_2.class) {}
            URLConnection urlConnection = url.openConnection();
            if (!(urlConnection instanceof HttpURLConnection)) {
                throw new IOException("Failed to obtain HTTP connection");
            }
            HttpURLConnection httpConnection = (HttpURLConnection) urlConnection;
            httpConnection.setDefaultUseCaches(false);
            // Connect timeout is 60 s and read timeout 61 s, so a stalled request fails after
            // about two minutes at most.
            httpConnection.setConnectTimeout(60000);
            httpConnection.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx response code goes to the listener unchanged.
            httpConnection.setInstanceFollowRedirects(false);
            httpConnection.setDoInput(true);
            connection = httpConnection;
            Map requestHeaders = (Map) extra;
            if (requestHeaders != null) {
                for (Map.Entry entry : (Set<Map.Entry>) requestHeaders.entrySet()) {
                    connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
            }
            byte[] data = (byte[]) payload;
            // With a null body, doOutput stays false and the request goes out as a plain GET. Only
            // the response is read.
            if (data != null) {
                // The body is gzip-compressed. The fixed streaming length must be the compressed
                // size, not the raw size, or the write fails.
                byte[] compressed = host.utils().gzip(data);
                host.log().verbose.log(compressed.length, "Uploading data. size");
                connection.setDoOutput(true);
                connection.addRequestProperty("Content-Encoding", "gzip");
                connection.setFixedLengthStreamingMode(compressed.length);
                connection.connect();
                stream = connection.getOutputStream();
                stream.write(compressed);
                stream.close();
                // Clearing the reference after a successful close keeps the catch blocks from
                // closing the stream a second time.
                stream = null;
            }
            // If the request fails before this point, responseCode stays 0 and headers stay null
            // in the posted result.
            responseCode = connection.getResponseCode();
            headers = connection.getHeaderFields();
            response = UploadHost.readResponse(connection);
        } catch (IOException e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    host.log().error.log(LogHelper.tagAppId(appId),
                            "Error closing HTTP compressed POST connection output stream. appId", closeError);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // An IOException is reported to the listener with no response body, and the method
            // returns normally.
            host.scheduler().post(new UploadResult((String) detail, (UploadListener) label, responseCode, e, null, headers));
            return;
        } catch (Throwable e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    host.log().error.log(LogHelper.tagAppId(appId),
                            "Error closing HTTP compressed POST connection output stream. appId", closeError);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // Any other failure is posted with no exception and no body, then rethrown to the
            // caller.
            host.scheduler().post(new UploadResult((String) detail, (UploadListener) label, responseCode, null, null, headers));
            throw e;
        }
        connection.disconnect();
        host.scheduler().post(new UploadResult((String) detail, (UploadListener) label, responseCode, null, response, headers));
    }
    */

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    ImageView imageView = (ImageView) subject;
                    byte[] imageBytes = (byte[]) payload;
                    // Null bytes clear the image instead of decoding.
                    if (imageBytes != null) {
                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                    } else {
                        imageView.setImageDrawable(null);
                    }
                    ((ActivityQuickTable) target).pendingRows.add(imageView);
                    imageView.setVisibility(View.VISIBLE);
                    // The tag keeps the raw image bytes, which may be null.
                    imageView.setTag(imageBytes);
                    ((TextView) label).setVisibility(View.GONE);
                    ((Spinner) detail).setVisibility(View.GONE);
                    ((CheckBox) extra).setVisibility(View.GONE);
                    return;
                }
            case 1:
                {
                    ((TextView) label).setText("");
                    ((ActivityQuickTable) target).footerLayout.addView((View) payload);
                    TextView hintView = (TextView) subject;
                    hintView.setText("");
                    hintView.setVisibility(View.INVISIBLE);
                    ((LinearLayout) detail).addView((View) extra);
                    return;
                }
    /* Left out: library code, see README (Firebase measurement upload case)
            case 2:
                upload();
                return;
    */
            // Handles type 3 and any type value not matched above.
            default:
    /* Left out: library code, see README (Firebase measurement conditional properties)
                AtomicReference reference = (AtomicReference) payload;
                // notify() requires holding the reference's monitor. The finally block wakes a
                // waiting thread in every outcome, including RemoteException.
                synchronized (reference) {
                    try {
                        PropertyHost host = (PropertyHost) target;
                        PropertyService service = host.service;
                        if (service != null) {
                            List properties;
                            // A null or empty subject selects the filtered query. The filter is
                            // checked only on this path.
                            if (TextUtils.isEmpty((String) subject)) {
                                com.google.android.gms.common.internal.I_2.i((PropertyFilter) extra);
                                properties = service.getConditionalProperties((String) label, (String) detail,
                                        (PropertyFilter) extra);
                            } else {
                                properties = service.getConditionalPropertiesForApp((String) subject, (String) label,
                                        (String) detail);
                            }
                            reference.set(properties);
                            ((PropertyHost) target).onServiceCallDone();
                        } else {
                            host.log().error
                                    .log("(legacy) Failed to get conditional properties; not connected to service",
                                    LogHelper.tagAppId((String) subject), (String) label, (String) detail);
                            // When not connected, waiters get an empty list rather than null. The
                            // RemoteException path does the same.
                            reference.set(Collections.emptyList());
                        }
                    } catch (RemoteException e) {
                        ((PropertyHost) target).log().error
                                .log("(legacy) Failed to get conditional properties; remote exception",
                                LogHelper.tagAppId((String) subject), (String) label, e);
                        reference.set(Collections.emptyList());
                    } finally {
                        reference.notify();
                    }
                }
    */
                return;
        }
    }
}
