package mirinor.project.mirinor.location;

/**
 * Callbacks of EasyWayLocation.
 */
public interface Listener {

    /** Location services are on; updates can begin. */
    void locationOn();

    /** A new position is available through getLatitude/getLongitude. */
    void onPositionChanged();

    /** The user declined to turn location services on. */
    void locationCancelled();
}
