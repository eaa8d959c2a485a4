package resources;

/**
 * Styleable attributes of the driving-licence advice view: its advice text.
 */
public final class AdviceStyleable {
    public static int[] ATTRS = com.syleto.squirrel.R.styleable.DrivingLicenceCaptureAdviceView;
    public static int ADVICE_TEXT = com.syleto.squirrel.R.styleable.DrivingLicenceCaptureAdviceView_adviceText;
}
