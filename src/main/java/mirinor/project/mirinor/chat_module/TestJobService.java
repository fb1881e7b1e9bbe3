/*
 * Periodic job that starts ConnectionService when the application's socket exists but reports it
 * is not connected. It then schedules its own next run through Utility.scheduleJob. Any exception
 * in the check is only printed, so the rescheduling still happens.
 */
package mirinor.project.mirinor.chat_module;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.apirequest.Common;

@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
public class TestJobService extends JobService {

    private static final String TAG = "LunchBx";


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean onStartJob(JobParameters params) {

        try {
            Common.getPreferences(getApplicationContext(), "userData");
            // getSocket is called once for the null check and again for connected(). A null socket
            // skips the check, and no service is started.
            if (((MiriNorApplication)getApplication()).getSocket(getApplicationContext()) != null) {
                if (!((MiriNorApplication) getApplication()).getSocket(getApplicationContext()).connected()) {
                    Log.d(TAG, "job schudler running");
                    Intent intent = new Intent(getApplicationContext(), ConnectionService.class);
                    getApplicationContext().startService(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utility.scheduleJob(getApplicationContext()); // reschedule the job
        // Returning false tells the system the work is already done, so no jobFinished call is
        // expected.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(TAG, "job schudler stop");
        // Returning true asks the system to reschedule the job when it is stopped before
        // finishing.
        return true;
    }
}
