/*
 * Retrofit interface with one GET call; each caller supplies the full URL, and the response is
 * parsed into IPDetailsBean.
 */
package mirinor.project.mirinor.ip_utility;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface APIInterface {


    String Baseurl = "https://google.com/";
    @GET
    Call<IPDetailsBean> apiIPDetails(@Url String url);

}
