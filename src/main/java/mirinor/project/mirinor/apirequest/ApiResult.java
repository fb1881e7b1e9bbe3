/*
 * Sends one API call described by a RequestedServiceDataModel through Retrofit and routes the
 * server's JSON reply to the model's ResponseDelegate. executeRequest first shows a progress
 * dialog that cannot be cancelled. It then picks one of four RetroDataRequest calls from the
 * service type, whether a file map is attached and whether the query map is empty.
 * executeRequestWithoutProgressbar makes the same choice without the dialog. getAction,
 * getMultiPartDataText and getMultiPartDataImage turn the model's maps into Retrofit arguments on
 * a computation thread, and the call itself runs on an io thread. handleResults or handleError
 * then run on the main thread, and each begins by dismissing the dialog.
 */
package mirinor.project.mirinor.apirequest;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.activity.SiginActivity;

public class ApiResult {
    /**
     * Built once per instance in the constructor, so showProgressBar and progressEnd always work
     * on the same dialog; only executeRequest ever shows it.
     */
    private final Dialog progressdialog;
    private Context context;
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * The dialog is prepared here but not shown: it has no title bar, a transparent window
     * background and no dimming behind it, so only the view_progress layout appears over the
     * screen.
     */
    public ApiResult(Context context, RequestedServiceDataModel requestedServiceDataModel) {
        this.context = context;
        this.requestedServiceDataModel = requestedServiceDataModel;
        progressdialog = new Dialog(context);
        progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressdialog.setContentView(R.layout.view_progress);
        progressdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    /**
     * The branch order matters: a GET never sends attached files, and a POST with a file map
     * always goes multipart even when the query is empty. Example: SERVICE_TYPE_POST with no file
     * map and query {"name":"a"} selects dataRequestPostWithQuery, while the same request with an
     * empty query selects the form-encoded dataRequest.
     */
    public void executeRequest() throws UnsupportedEncodingException, JSONException {
        showProgressBar();
        // The stored "token" preference is read on every execute, so a token saved after this
        // object was constructed still takes effect on the next call.
        Retrofit retrofit = ServiceGenerator.createService(RetroDataRequest.class,Common.getPreferences(context,"token"));
        if(requestedServiceDataModel.getBaseRequestData().getServiceType() == Constant.SERVICE_TYPE_GET) {
            // The flatMap lambda runs when the chain is subscribed on the computation scheduler,
            // so getAction and the model's maps are read there, after executeRequest has returned.
            // The network Observable subscribes on io, and results and errors are delivered on the
            // main thread because the handlers show dialogs and start activities.
            Observable.just(retrofit.create(RetroDataRequest.class))
                    .retry(3)
                    .subscribeOn(Schedulers.computation())
                    .flatMap(request -> Observable.concatArray(
                            request.dataRequestGet(requestedServiceDataModel.getBaseRequestData().getApiType(), getAction())
                                    .subscribeOn(Schedulers.io())
                    ))
                    .observeOn(AndroidSchedulers.mainThread())
                    .debounce(1, TimeUnit.SECONDS)
                    .subscribe(
                            this::handleResults
                            , this::handleError
                    );
        }else {
            // A non-null file map selects the multipart call with file parts; otherwise the query
            // map decides between multipart text parts and form encoding.
            if (requestedServiceDataModel.getFile() == null) {
                if (requestedServiceDataModel.getQurry() != null && requestedServiceDataModel.getQurry().size() > 0) {
                        // Arguments are evaluated left to right, so getAction runs before
                        // getMultiPartDataText. For a POST, getAction leaves the query untouched
                        // and returns an empty URL map, so the query values go out only as
                        // multipart text parts.
                        Observable.just(retrofit.create(RetroDataRequest.class))
                                .retry(3)
                                .subscribeOn(Schedulers.computation())
                                .flatMap(request -> Observable.concatArray(
                                        request.dataRequestPostWithQuery(requestedServiceDataModel.getBaseRequestData().getApiType(), getAction(), getMultiPartDataText())
                                                .subscribeOn(Schedulers.io())
                                ))
                                .observeOn(AndroidSchedulers.mainThread())
                                .debounce(1, TimeUnit.SECONDS)
                                .subscribe(
                                        this::handleResults
                                        , this::handleError
                                );
                    }else{
                        // Reached when the query is empty: getAction yields an empty URL map, and
                        // the model's query map itself is passed as the form field map.
                        Observable.just(retrofit.create(RetroDataRequest.class))
                        .retry(3)
                        .subscribeOn(Schedulers.computation())
                        .flatMap(request -> Observable.concatArray(
                                request.dataRequest(requestedServiceDataModel.getBaseRequestData().getApiType(), getAction(), requestedServiceDataModel.getQurry())
                                        .subscribeOn(Schedulers.io())
                        ))
                        .observeOn(AndroidSchedulers.mainThread())
                        .debounce(1, TimeUnit.SECONDS)
                        .subscribe(
                                this::handleResults
                                , this::handleError
                        );}
            } else {
                // Text parts come from the query map and file parts from the file map; the query
                // may be empty, which sends only the files.
                Observable.just(retrofit.create(RetroDataRequest.class))
                        .retry(3)
                        .subscribeOn(Schedulers.computation())
                        .flatMap(request -> Observable.concatArray(
                                request.dataRequestMultiPart(requestedServiceDataModel.getBaseRequestData().getApiType(), getAction(), getMultiPartDataText(), getMultiPartDataImage())
                                        .subscribeOn(Schedulers.io())
                        ))
                        .observeOn(AndroidSchedulers.mainThread())
                        .debounce(1, TimeUnit.SECONDS)
                        .subscribe(
                                this::handleResults
                                , this::handleError
                        );
            }
        }
    }

    /**
     * Uses the same routing as executeRequest but never calls showProgressBar, so progressEnd in
     * the handlers finds the dialog not showing and does nothing. Errors still raise the alert
     * dialog.
     */
    public void executeRequestWithoutProgressbar() throws UnsupportedEncodingException, JSONException {

        Retrofit retrofit = ServiceGenerator.createService(RetroDataRequest.class, Common.getPreferences(context, "token"));
        if (requestedServiceDataModel.getBaseRequestData().getServiceType() == Constant.SERVICE_TYPE_GET) {
            Observable.just(retrofit.create(RetroDataRequest.class))
                    .retry(3)
                    .subscribeOn(Schedulers.computation())
                    .flatMap(request -> Observable.concatArray(
                            request.dataRequestGet(requestedServiceDataModel.getBaseRequestData().getApiType(), getAction())
                                    .subscribeOn(Schedulers.io())
                    ))
                    .observeOn(AndroidSchedulers.mainThread())
                    .debounce(1, TimeUnit.SECONDS)
                    .subscribe(
                            this::handleResults
                            , this::handleError
                    );
        } else {
            if (requestedServiceDataModel.getFile() == null) {
                if (requestedServiceDataModel.getQurry() != null && requestedServiceDataModel.getQurry().size() > 0) {
                        Observable.just(retrofit.create(RetroDataRequest.class))
                                .retry(3)
                                .subscribeOn(Schedulers.computation())
                                .flatMap(request -> Observable.concatArray(
                                        request.dataRequestPostWithQuery(requestedServiceDataModel.getBaseRequestData().getApiType(), getAction(), getMultiPartDataText())
                                                .subscribeOn(Schedulers.io())
                                ))
                                .observeOn(AndroidSchedulers.mainThread())
                                .debounce(1, TimeUnit.SECONDS)
                                .subscribe(
                                        this::handleResults
                                        , this::handleError
                                );
                    } else {
                        Observable.just(retrofit.create(RetroDataRequest.class))
                                .retry(3)
                                .subscribeOn(Schedulers.computation())
                                .flatMap(request -> Observable.concatArray(
                                        request.dataRequest(requestedServiceDataModel.getBaseRequestData().getApiType(), getAction(), requestedServiceDataModel.getQurry())
                                                .subscribeOn(Schedulers.io())
                                ))
                                .observeOn(AndroidSchedulers.mainThread())
                                .debounce(1, TimeUnit.SECONDS)
                                .subscribe(
                                        this::handleResults
                                        , this::handleError
                                );
                    }
            } else {
                Observable.just(retrofit.create(RetroDataRequest.class))
                        .retry(3)
                        .subscribeOn(Schedulers.computation())
                        .flatMap(request -> Observable.concatArray(
                                request.dataRequestMultiPart(requestedServiceDataModel.getBaseRequestData().getApiType(), getAction(), getMultiPartDataText(), getMultiPartDataImage())
                                        .subscribeOn(Schedulers.io())
                        ))
                        .observeOn(AndroidSchedulers.mainThread())
                        .debounce(1, TimeUnit.SECONDS)
                        .subscribe(
                                this::handleResults
                                , this::handleError
                        );
            }
        }
    }

    /**
     * Making the dialog non-cancelable keeps a back press from removing it while the call is in
     * flight; in this class only progressEnd dismisses it.
     */
    private void showProgressBar(){
         ImageView iv_image = (ImageView) progressdialog.findViewById(R.id.iv_image);

        progressdialog.setCancelable(false);

        if (progressdialog != null){
            progressdialog.show();
        }
    }

    /**
     * For any service type other than GET the returned map is empty, so POST calls carry no URL
     * query parameters. Worked GET example: the query {"id":"7"} yields the single entry
     * data=[{"id":"7"}]. Because the QueryMap is marked encoded, Retrofit appends that text
     * without percent-encoding it.
     */
    public HashMap<String,String> getAction() {
        HashMap<String,String> bodyHashMap = new HashMap<>();
        JSONObject object = null;
        ArrayList<String> keySet = new ArrayList<>();
        JSONObject rootobj = new JSONObject();
        object = rootobj;

        // A JSONException from put is printed and that entry is left out of the GET data, while
        // the loop goes on with the remaining entries.
        for (Map.Entry<String, String> myHashMap : requestedServiceDataModel.getQurry().entrySet()) {

            keySet.add(myHashMap.getKey());
            if (requestedServiceDataModel.getBaseRequestData().getServiceType() == Constant.SERVICE_TYPE_GET) {
                try {
                    object.put(myHashMap.getKey(), myHashMap.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONArray jsonArray = new JSONArray();
        // GET requests send the query as a JSON array in the "data" parameter
        if (requestedServiceDataModel.getBaseRequestData().getServiceType() == Constant.SERVICE_TYPE_GET){
            jsonArray.put(object);
            bodyHashMap.put("data",jsonArray.toString());
            // The model's query is replaced by an empty map once the GET data is built, so
            // executing the same model again sends data=[{}].
            requestedServiceDataModel.setQurry(new HashMap<String, String>());
        }
        return bodyHashMap;
    }
    public void stopResult() {
    }
    /**
     * Runs for any error from the chain, including transport failures and exceptions thrown while
     * building arguments. The model's ResponseDelegate is not called here, so the user sees a
     * generic alert and callers get no onFailure.
     */
    private void handleError(Throwable e) {
        progressEnd();
        Log.e("error", "error");
        try {
            if(context != null) {
                // The alert has only an OK button that closes it; nothing is retried.
                new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name))
                        .setMessage("Having some issue, please try again")
                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        }catch (Exception e1){
            // If the alert cannot be shown with this context, for example because its activity
            // window is gone, a toast through the application context is shown instead.
            Common.showToast(MiriNorApplication.getContext(), "Having some issue, please try again");
        }
        try {
            e.printStackTrace();
        }catch (Exception e1){}
    }

    /**
     * The "status" value is compared as a string ignoring case, so both JSON true and "true"
     * match. A reply without "status" is logged and passed to the delegate as a failure.
     */
    private void handleResults(final LinkedTreeMap result){
        progressEnd();

        try {
            // The Gson map from the converter is wrapped in an org.json JSONObject so the string
            // getters below can read it; its toString is the response text that delegates receive.
            JSONObject jsonObject= new JSONObject(result);
            Log.e("JsonObject", jsonObject.toString());
            if (!jsonObject.has("status")) {
                requestedServiceDataModel.getResponseDelegate().onFailure(jsonObject.toString(), "", requestedServiceDataModel.getBaseRequestData());
                return;
            }

            // A "true" status ends in onSuccess unless the message is exactly "Inactive"; a
            // "false" status checks account states first and otherwise calls onFailure. Any other
            // status value, or a "false" reply with neither "message" nor "msg", reaches neither
            // callback.
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                // "message" takes precedence over "msg" when both are present; with neither,
                // onSuccess gets an empty message.
                if (jsonObject.has("message")) {

                    // An "Inactive" message clears stored preferences and restarts at sign-in. A
                    // missing "error" key gives an empty toast text.
                    if (jsonObject.getString("message").equals("Inactive")) {

                        Common.clearPreferences(context);
                        Common.showToast(context, jsonObject.optString("error"));

                        // These flags start SiginActivity in a new task and clear the existing
                        // one, so Back cannot return to the earlier screens. NEW_TASK also permits
                        // starting from a context that is not an activity.
                        Intent intent = new Intent(context, SiginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    } else {
                        requestedServiceDataModel.getResponseDelegate().onSuccess(jsonObject.toString(), jsonObject.getString("message"), requestedServiceDataModel.getBaseRequestData());

                    }
                } else if (jsonObject.has("msg")) {

                    requestedServiceDataModel.getResponseDelegate().onSuccess(jsonObject.toString(), jsonObject.getString("msg"), requestedServiceDataModel.getBaseRequestData());

                } else {
                    requestedServiceDataModel.getResponseDelegate().onSuccess(jsonObject.toString(), "", requestedServiceDataModel.getBaseRequestData());
                }
            } else if (jsonObject.getString("status").equalsIgnoreCase("false")) {

                // These checks use contains rather than equals and run in this order, and the
                // first match takes the whole branch. Example: {"status":false,"message":"User
                // Inactive"} clears preferences and opens sign-in without any delegate call.
                if (jsonObject.has("message") && jsonObject.getString("message").contains("Inactive")) {

                    Common.clearPreferences(context);
                    Common.showToast(context, jsonObject.optString("error"));
                    Intent intent = new Intent(context, SiginActivity.class);
                    // The flags combine CLEAR_TASK, CLEAR_TOP and NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } else if (jsonObject.has("msg") && jsonObject.getString("msg").contains("deactivated")) {

                    // Unlike the "Inactive" case, the toast shows the "msg" text itself rather
                    // than "error".
                    Common.clearPreferences(context);
                    Common.showToast(context, jsonObject.getString("msg"));

                    Intent intent = new Intent(context, SiginActivity.class);
                    // Here the flags combine CLEAR_TASK, CLEAR_TOP and NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } else if (jsonObject.has("message") && jsonObject.getString("message").contains("not exist")) {

                    // A "not exist" message only clears preferences and shows toasts for "error"
                    // and then "message". It neither restarts at sign-in nor notifies the
                    // delegate, so the current screen stays.
                    Common.clearPreferences(context);
                    if (jsonObject.has("error")) {
                        Common.showToast(context, jsonObject.getString("error"));
                    }
                    if (jsonObject.has("message")) {
                        Common.showToast(context, jsonObject.getString("message"));
                    }

                } else if (jsonObject.has("message") || jsonObject.has("msg")) {

                    if (jsonObject.has("message")) {
                        requestedServiceDataModel.getResponseDelegate().onFailure(jsonObject.toString(), jsonObject.getString("message"), requestedServiceDataModel.getBaseRequestData());

                    } else if (jsonObject.has("msg")) {
                        requestedServiceDataModel.getResponseDelegate().onFailure(jsonObject.toString(), jsonObject.getString("msg"), requestedServiceDataModel.getBaseRequestData());
                    }
                }
            }
        } catch (Exception e) {

            // A JSONException, or any exception thrown inside a delegate callback, ends here and
            // is only printed; the dialog has already been dismissed by then.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the dialog is not showing, as after executeRequestWithoutProgressbar; a
     * failure during dismiss is swallowed.
     */
    private void progressEnd() {
        if(progressdialog.isShowing())
        {
            try{
                progressdialog.dismiss();
            }catch (Exception e){}
        }
    }

    /**
     * Each query value becomes a RequestBody through RequestBodyUtils under the same key; an empty
     * query gives an empty map, so the multipart request then carries only file parts.
     */
    public HashMap<String, RequestBody> getMultiPartDataText() {

        HashMap<String, RequestBody> multipartTextDataHashMap = new HashMap<>();
        for (Map.Entry<String, String> myHashMap : requestedServiceDataModel.getQurry().entrySet()) {
            multipartTextDataHashMap.put(myHashMap.getKey(), RequestBodyUtils.getRequestBodyString(myHashMap.getValue()));
        }

        return multipartTextDataHashMap;
    }

    /**
     * One part per file-map entry is built from the file and its key; the list follows the map's
     * iteration order. This is called only in the branch where the file map is non-null.
     */
    public List<MultipartBody.Part> getMultiPartDataImage(){

        List< MultipartBody.Part> bodyHashMap = new ArrayList<>();
        File value;
        MultipartBody.Part part;
        String key ;
        for (Map.Entry<String, File> myHashMap : requestedServiceDataModel.getFile().entrySet()) {
            value = myHashMap.getValue();
            key = myHashMap.getKey();
            part = RequestBodyUtils.getRequestBodyImage(value,key);
            bodyHashMap.add(part);
        }

        Log.e("bodyHashMap file",""+bodyHashMap);

        return  bodyHashMap;
    }
}
