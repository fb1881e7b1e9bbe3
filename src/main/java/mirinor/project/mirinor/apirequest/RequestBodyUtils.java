package mirinor.project.mirinor.apirequest;

import android.webkit.MimeTypeMap;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Multipart pieces for ApiResult: text fields and file parts.
 */
public class RequestBodyUtils {

    public static RequestBody getRequestBodyString(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** A form-data part named partName, with the file's name and a media type from its extension. */
    public static MultipartBody.Part getRequestBodyImage(File file, String partName) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        RequestBody body = RequestBody.create(type == null ? null : MediaType.parse(type), file);
        return MultipartBody.Part.createFormData(partName, name, body);
    }
}
