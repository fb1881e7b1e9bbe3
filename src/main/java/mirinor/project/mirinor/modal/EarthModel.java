package mirinor.project.mirinor.modal;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Posts for the Earth map (the get-earth-posts reply). Data and Datum are inner classes, created as
 * {@code new EarthModel().new Data()}, so the outer object is serialized with a Data put into a
 * Bundle. A Datum is the app's post model, {@link mirinor.project.mirinor.modal.Datum}.
 */
public class EarthModel implements Serializable {

    private Data data;

    public Data getData() { return data; }

    public class Data implements Serializable {
        private ArrayList<Datum> data;

        public ArrayList<Datum> getData() { return data; }
        public void setData(ArrayList<Datum> data) { this.data = data; }
    }

    public class Datum extends mirinor.project.mirinor.modal.Datum {
    }

    /** One power-up location of a post ("powered_up_array"). */
    public static class PoweredUpArray {
        private String latitude;
        private String longitude;
        private String location;

        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getLocation() { return location; }
    }
}
