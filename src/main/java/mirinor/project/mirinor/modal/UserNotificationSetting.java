/*
 * Holds a status, a message and a Data block with per-user notification settings: sound and
 * vibrate as integers, plus a tone name.
 */
package mirinor.project.mirinor.modal;

public class UserNotificationSetting {

    private Data data;
    String message;
    String status;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * An inner, non-static class, so each Data instance belongs to an enclosing
     * UserNotificationSetting. Only the sound, vibrate and tone fields have accessors.
     */
    public class Data {
        String id;
        String user_id;
        String device_token;
        String device_type;
        int is_sound;
        int is_vibrate;
        String  notification_tone;

        public int getIs_vibrate() {
            return is_vibrate;
        }

        public void setIs_vibrate(int is_vibrate) {
            this.is_vibrate = is_vibrate;
        }

        public String getNotification_tone() {
            return notification_tone;
        }

        public void setNotification_tone(String notification_tone) {
            this.notification_tone = notification_tone;
        }

        public void setIs_sound(int is_sound) {
            this.is_sound = is_sound;
        }

        public int getIs_sound() {
            return is_sound;
        }
    }
 }
