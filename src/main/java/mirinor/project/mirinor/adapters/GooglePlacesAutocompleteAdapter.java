/*
 * Supplies place-name suggestions to an autocompleting text field by querying the Places
 * Autocomplete web service as the user types. The filter's performFiltering, which Filter runs on
 * a worker thread, calls the blocking autocomplete request; publishResults stores the result in
 * resultList on the UI thread. getCount and getItem then read resultList instead of the
 * ArrayAdapter's own storage, and publishResults notifies observers. autocomplete builds the
 * request URL, reads the whole
 * JSON response, and returns one description string per prediction, or null when the request
 * fails.
 */
package mirinor.project.mirinor.adapters;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mirinor.project.mirinor.R;

public class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String> implements Filterable {

    /**
     * Replaced as a whole on each filter pass; it is null before the first query and after a
     * failed request, which getCount reports as zero items.
     */
    private ArrayList<String> resultList;
    private final String PLACES_API_BASE;
    private final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private final String OUT_JSON = "/json";
    private String API_KEY = "YOUR_PLACES_API_KEY";

    public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        PLACES_API_BASE = context.getString(R.string.places_api_url);
    }

    @Override
    public int getCount() {
        // Overridden so the count comes from resultList and the ArrayAdapter's own list is
        // ignored.
        return resultList != null ? resultList.size() : 0;
    }

    @Override
    public String getItem(int index) {
        return resultList.get(index);
    }

    /**
     * @return an {@link android.widget.Filter} to provide filtering of data represented by this {@link android.widget.ArrayAdapter}
     */
    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves count at 0 and resultList unchanged.
                if (constraint != null) {
                    // Retrieve the autocomplete results.
                    ArrayList<String> list = autocomplete(constraint.toString());
                    // Assign the data to the FilterResults
                    filterResults.values = list;
                    // count is 0 both for an empty prediction list and for a failed request that
                    // returned null.
                    filterResults.count = list != null ? list.size() : 0;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                if (constraint != null && results != null) {
                    resultList = (ArrayList<String>) results.values;
                }
                // With matches, observers redraw from the new list; with none, the data set is
                // marked invalid.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }


    public ArrayList<String> autocomplete(String input) {

        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            // For example, input "new york" produces the base path followed by ?key=..., then
            // &radius=500, then &input=new+york.
            StringBuilder sb = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            sb.append("?key=" + API_KEY);
            // Encoding keeps spaces, & and other reserved characters in the user's text from
            // breaking the query string.
            String inputParam = "&input=" + URLEncoder.encode(input, "utf8");
            sb.append("&radius=500");
            sb.append(inputParam);

            URL url = new URL(sb.toString());

            // The API key is masked so it does not end up in the log.
            System.out.println("URL: " + url.toString().replace(API_KEY, "***"));
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            // Reads up to 1024 chars at a time until read returns -1 at end of stream, and appends
            // only the count actually read.
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e("error", "Error processing Places API URL");
            return null;
        } catch (IOException e) {
            Log.e("error", "Error connecting to Places API");
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // A malformed body or a missing predictions array is logged and yields null, because
        // resultList is assigned only after getJSONArray succeeds. A failure partway through the
        // loop returns the descriptions added so far.
        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            resultList = new ArrayList<>(predsJsonArray.length());

            for (int i = 0; i < predsJsonArray.length(); i++) {
                System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
                System.out.println("============================================================");
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
            }
        } catch (JSONException e) {
            Log.e("error", "Cannot process JSON results");
        }

        return resultList;
    }
}
