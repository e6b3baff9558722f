/*
 * Base for the app's screens: subclasses build their view in onViewInit, and onCreateView binds it
 * with ButterKnife. sendHttpRequest posts form parameters on a new thread through post, which
 * encodes them and sends them with postTo. It hands the JSON answer back on the main thread. The
 * unbinder is set in onCreateView and cleared in onDestroyView, and it doubles as the sign that
 * the view still exists, so no callback runs after the view is destroyed. post and postTo are
 * static and blocking, so other classes call them directly from their own threads.
 */
package com.meltera.intelligenceClient.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltera.intelligenceClient.API;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A screen of the app: binds its views and talks to the server. A request's answer comes back on
 * the main thread: onSuccess when the server's code is SUCCESS_CODE, onFaild when it says no, and
 * onError when there is no usable answer.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * This is compared with the "code" field of the JSON answer, not with the HTTP status.
     */
    public static final int SUCCESS_CODE = 200;
    /**
     * The limit applies to connecting and to reading separately.
     */
    private static final int TIMEOUT_MS = 15000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    public abstract View onViewInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onViewInit(inflater, container, savedInstanceState);
        // Binding needs the view that onViewInit has just inflated, so it must come after it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        // getActivity() is used without a check, so call this only while the fragment is attached.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Sends the params to the server's base address + path off the main thread. */
    public void sendHttpRequest(String path, Map<String, String> params, boolean showLoading) {
        if (showLoading) {
            // Posted so the dialog is shown on the main thread even when the request starts from
            // another thread.
            mainHandler.post(this::showLoading);
        }
        new Thread(() -> {
            JSONObject json = null;
            String error = null;
            try {
                json = post(path, params);
            } catch (IOException | JSONException e) {
                // Some exceptions carry no message; toString then gives at least the exception's
                // class name.
                error = e.getMessage() == null ? e.toString() : e.getMessage();
            }
            // Copied into effectively final locals so the main-thread lambda can capture them.
            JSONObject answer = json;
            String errMsg = error;
            mainHandler.post(() -> {
                // The dialog is hidden before the view check, so it does not stay up when the view
                // is gone.
                hideLoading();
                if (unbinder == null) {
                    return; // the view is gone: no one to answer
                } else if (answer == null) {
                    onError(errMsg, path, params);
                } else if (answer.optInt("code", -1) == SUCCESS_CODE) {
                    onSuccess(answer, path, params);
                } else {
                    onFaild(answer, path);
                }
            });
        }).start();
    }

    /** One form POST to the server, answered by a JSON object; blocks the calling thread. */
    public static JSONObject post(String path, Map<String, String> params) throws IOException, JSONException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Pairs are joined in the map's iteration order: a TreeMap {a=1, b=x y} gives
            // "a=1&b=x+y". A null key or value is not handled here.
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return postTo(API.getBaseUrl() + path, "application/x-www-form-urlencoded; charset=utf-8", body.toString());
    }

    /** One POST of a body to an address, answered by a JSON object. */
    public static JSONObject postTo(String url, String contentType, String body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200 throws, so the caller reports it through onError rather than
            // onFaild.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                // The body must be one JSON object; an array or plain text throws JSONException.
                return new JSONObject(bytes.toString(StandardCharsets.UTF_8.name()));
            }
        } finally {
            // The connection is released whether the request succeeds or throws.
            connection.disconnect();
        }
    }

    private void showLoading() {
        // No dialog is shown for a detached or finishing activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog is created once and reused for later requests.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setMessage("加载中…");
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Empty by default; subclasses override it to use the answer.
     */
    public void onSuccess(JSONObject responseContent, String url, Map<String, String> params) {
    }

    /** The server said no: its msg is shown. */
    public void onFaild(JSONObject responseContent, String url) {
        // optString gives "" when msg is absent, so the toast may be empty.
        showToast(responseContent.optString("msg"));
    }

    /**
     * Empty by default; subclasses override it to react to a missing answer.
     */
    public void onError(String errMsg, String url, Map<String, String> params) {
    }
}
