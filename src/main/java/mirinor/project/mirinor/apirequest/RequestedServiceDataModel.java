/*
 * Gathers one request's query fields, optional files and BaseRequestData, then sends it through
 * ApiResult. The caller builds it with a context and delegate, adds fields and files, sets the
 * BaseRequestData, and then calls execute or executeWithoutProgressbar. Both check connectivity
 * first, and when offline they report to the delegate without sending anything.
 */
package mirinor.project.mirinor.apirequest;

import android.content.Context;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * One request's parameters, files and callback; execute() hands it to ApiResult when online.
 */
public class RequestedServiceDataModel {
    private Context context;
    private ResponseDelegate responseDelegate;
    private BaseRequestData baseRequestData;
    private HashMap<String, String> qurry = new HashMap<>();
    /** Stays null until the first putFiles: ApiResult sends a multipart upload only when set. */
    private Map<String, File> file;

    public RequestedServiceDataModel(Context context, ResponseDelegate responseDelegate) {
        this.context = context;
        this.responseDelegate = responseDelegate;
    }

    public void putQurry(String key, String value) {
        // Putting the same key again replaces its earlier value.
        qurry.put(key, value);
    }

    public void putFiles(String key, File value) {
        if (file == null) {
            file = new HashMap<>();
        }
        file.put(key, value);
    }

    public HashMap<String, String> getQurry() {
        return qurry;
    }

    /**
     * This replaces the whole map, so entries added before with putQurry are lost.
     */
    public void setQurry(HashMap<String, String> qurry) {
        this.qurry = qurry;
    }

    public Map<String, File> getFile() {
        return file;
    }

    public BaseRequestData getBaseRequestData() {
        return baseRequestData;
    }

    public void setBaseRequestData(BaseRequestData baseRequestData) {
        this.baseRequestData = baseRequestData;
    }

    public ResponseDelegate getResponseDelegate() {
        return responseDelegate;
    }

    public void execute() {
        if (!Common.getConnectivityStatus(context)) {
            // The delegate gets whatever BaseRequestData was set, which is null if
            // setBaseRequestData was never called.
            responseDelegate.onNoNetwork("No internet connection", baseRequestData);
            return;
        }
        try {
            new ApiResult(context, this).executeRequest();
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    public void executeWithoutProgressbar() {
        if (!Common.getConnectivityStatus(context)) {
            responseDelegate.onNoNetwork("No internet connection", baseRequestData);
            return;
        }
        try {
            new ApiResult(context, this).executeRequestWithoutProgressbar();
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }
}
