/*
 * Each of the six fields holds the same ic_statistics drawable id, so the cards share one icon
 * until a field is pointed elsewhere.
 */
package statisticsstrings;

/** Icons of the statistics cards, one per stat type. */
public final class StatisticsStringIds {
  public static int carpoolsCount = com.syleto.squirrel.R.drawable.ic_statistics;
  public static int distance = com.syleto.squirrel.R.drawable.ic_statistics;
  public static int earnings = com.syleto.squirrel.R.drawable.ic_statistics;
  public static int subsidies = com.syleto.squirrel.R.drawable.ic_statistics;
  public static int carpoolersCount = com.syleto.squirrel.R.drawable.ic_statistics;
  public static int co2 = com.syleto.squirrel.R.drawable.ic_statistics;
}
