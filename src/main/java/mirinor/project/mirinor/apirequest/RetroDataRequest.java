/*
 * Declares a Retrofit service whose four calls all target api/{path1}, with path1 replaced by the
 * given path. Replies come back as Gson LinkedTreeMap objects inside an RxJava Observable, and the
 * query maps are marked encoded, so Retrofit appends them without percent-encoding.
 */
package mirinor.project.mirinor.apirequest;

import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface RetroDataRequest {

	/**
	 * A form-encoded POST: value goes into the URL query and value2 into the body as key=value
	 * pairs.
	 */
	@FormUrlEncoded
	@POST("api/{path1}")
	public Observable<LinkedTreeMap> dataRequest(@Path(value = "path1") String path,
                                                 @QueryMap(encoded = true) Map<String, String> value,
                                                 @FieldMap(encoded = true) Map<String, String> value2
	);

/**
 * A GET with URL query parameters only; ApiResult passes its single "data" entry here.
 */
@GET("api/{path1}")
public Observable<LinkedTreeMap> dataRequestGet(@Path(value = "path1") String path,
                                                @QueryMap(encoded = true) Map<String, String> value
       );

/**
 * A multipart POST: each PartMap entry becomes a named text part, and the prebuilt file parts are
 * added as they are, so the annotation needs no name.
 */
@Multipart
@POST("api/{path1}")
public Observable<LinkedTreeMap> dataRequestMultiPart(@Path(value = "path1") String path,
                                                      @QueryMap(encoded = true) Map<String, String> value,
                                       @PartMap Map<String, RequestBody> hm,
                                       @Part List<MultipartBody.Part> image
);

    /**
     * A multipart POST with text parts only, used when there are query values but no files.
     */
    @Multipart
    @POST("api/{path1}")
    public Observable<LinkedTreeMap> dataRequestPostWithQuery(@Path(value = "path1") String path,
                                                              @QueryMap(encoded = true) Map<String, String> value,
                                                              @PartMap Map<String, RequestBody> hm
    );

}
