/*
 * Finds the device's public IP address and then its country code, and stores the code in
 * MiriNorApplication. The AsyncTask shows a progress dialog and fetches the address as plain text
 * on a background thread. On the main thread it then passes the address to getIPDetails, which
 * requests JSON details for it through Retrofit. The dialog is hidden only when that second
 * request succeeds or fails, so both steps run under one dialog. The arguments passed to execute
 * are ignored.
 */
package mirinor.project.mirinor.ip_utility;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.ProgressDialog;
import mirinor.project.mirinor.Utlite.MiriNorApplication;

public class PublicIP extends AsyncTask<String , String , String> {
   /**
    * Needed to show the progress dialog; it is held for the task's whole lifetime.
    */
   Activity  activity;


    public PublicIP(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        ProgressDialog.showProgress(activity);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

        StringBuilder res= new StringBuilder();
        HttpURLConnection urlConnection = null;
        BufferedReader br = null;
        try {
             urlConnection =(HttpURLConnection)(HttpURLConnection) (new URL(activity.getString(R.string.ip_echo_url))).openConnection();
             urlConnection.setRequestProperty("User-Agent","Android-device");
             // The read and connect timeouts of 15 seconds each limit how long the background
             // thread can block.
             urlConnection.setReadTimeout(15000);
             urlConnection.setConnectTimeout(15000);
             urlConnection.setRequestMethod("GET");
             urlConnection.setRequestProperty("Content-type","application/json");
             urlConnection.connect();
             // Any status other than 200 leaves res empty, so an empty string rather than null is
             // returned.
             if (urlConnection.getResponseCode()==200)
             {
                 BufferedInputStream Inputstream = new BufferedInputStream(urlConnection.getInputStream());

                 br=new BufferedReader(new InputStreamReader(Inputstream));
                 String line;
                 // Lines are joined without separators, so the trailing newline of a one-line
                 // reply is dropped.
                 while ((line = br.readLine()) != null) {
                     res.append(line);
                 }
             }
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return res.toString();
    }

    @Override
    protected void onPostExecute(String s) {

        if (s == null) {
            ProgressDialog.hideprogressbar();
        } else {
            getIPDetails(s);
        }

        super.onPostExecute(s);
    }

    /**
     * The lookup URL is absolute, so Retrofit uses it as given instead of the base URL passed to
     * getClient.
     */
    private void getIPDetails(String ip)
    {
            String url=activity.getString(R.string.geoip_url)+ip;
        RequestClient.getClient("https://google.com/") .create(APIInterface.class)
                 .apiIPDetails(url).enqueue(new Callback<IPDetailsBean>() {
             @Override
             public void onResponse(Call<IPDetailsBean> call, Response<IPDetailsBean> response) {
                 // body() is null for an unsuccessful HTTP status, and in that case nothing is
                 // stored.
                 IPDetailsBean  ipDetailsBean=response.body();
                 ProgressDialog.hideprogressbar();
                 if (ipDetailsBean!=null)
                 {
                     Log.i("onResponseIP: ",""+ipDetailsBean.getCountry()+" "+ ipDetailsBean.getCountryCode()+" ");
                     // Only the country code is kept; the other fields are just logged.
                     MiriNorApplication.setCountryCode(ipDetailsBean.getCountryCode());

                 }
             }


             @Override
             public void onFailure(Call<IPDetailsBean> call, Throwable t) {
                 // On a network failure the dialog is hidden and any previously stored country
                 // code is left unchanged.
                 ProgressDialog.hideprogressbar();
                  t.printStackTrace();

             }
         });
    }
}
