/*
 * Holds the values shared by the request code: two service types compared in ApiResult, three
 * request codes, a media base URL and two location intervals. The media URL is read from resources
 * when the class first loads, so the application context must exist by then.
 */
package mirinor.project.mirinor.apirequest;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.MiriNorApplication;

public class Constant {
    //Api Service type
    public static final int SERVICE_TYPE_GET = 1;
    /**
     * ApiResult routes any service type other than SERVICE_TYPE_GET, this one included, as a POST.
     */
    public static final int SERVICE_TYPE_POST = 2;

    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 0;
    public static final int GALLERY_IMAGE_ACTIVITY_REQUEST_CODE = 1;
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 2;

    /** Where the server's media paths are fetched from: the setting media_base_url. */
    public static final String imageBaseUrl = MiriNorApplication.getContext().getString(R.string.media_base_url);

    public static final int LOCATION_INTERVAL = 10000;
    public static final int FASTEST_LOCATION_INTERVAL = 10000;

}
