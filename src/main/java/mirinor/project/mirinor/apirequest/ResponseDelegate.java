/*
 * Defines the callbacks ApiResult invokes on the main thread; onSuccess and onFailure get the
 * reply as JSON text, a message and the request's BaseRequestData.
 */
package mirinor.project.mirinor.apirequest;

import org.json.JSONException;

public interface ResponseDelegate {
    void onSuccess(String response, String message, BaseRequestData baseRequestData) throws JSONException;

    void onFailure(String error, String errorcode, BaseRequestData baseRequestData);

    void onNoNetwork(String error,BaseRequestData baseRequestData);
}
