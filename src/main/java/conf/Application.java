package conf;

import java.awt.Color;

/**
 * Application-wide display settings.
 */
public class Application {

    /** SimpleDateFormat pattern for LONGDATE values in lists and reports. */
    public static final String DATE_FORMAT = "dd-MM-yyyy";

    /** Background of frames painted over the desktop. */
    public static final Color FRAME_TRANSPARENT = new Color(0, 0, 0, 0);
}
