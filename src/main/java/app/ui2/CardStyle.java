package app.ui2;

/**
 * Image resource ids of the planning cards: the schedule publication card's image and the vacation mode image.
 */
public final class CardStyle {
    public static int DEFAULT = com.syleto.squirrel.R.drawable.ic_planning_schedule_publication;
    public static int vacationModeImage = com.syleto.squirrel.R.drawable.ic_planning_vacation_mode;
}
