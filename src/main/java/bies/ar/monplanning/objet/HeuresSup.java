/*
 * Represents extra hours on one date, where a negative hour or minute marks recovered time. It
 * exposes absolute values for display, a today check and the same day-only ordering against a
 * Calendar as the other dated objects.
 */
package bies.ar.monplanning.objet;

import java.util.Calendar;
import java.util.Locale;

public class HeuresSup implements Comparable<Calendar>
{
	private final Calendar date;
	private final int heure;
	private final int minute;
	private final String description;



	public HeuresSup(Calendar date, int h, int m, String d)
	{
		this.date=(Calendar) date.clone();
		this.heure = h;
		this.minute = m;
		this.description = d;
	}

	public Calendar getDate()
	{
		return date;
	}
	private int getAnnee()
	{
		return date.get(Calendar.YEAR);
	}
	private int getMois()
	{
		return date.get(Calendar.MONTH);
	}
	public String getMoisToString()
	{
		return date.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
	}
	private int getJourMois()
	{
		return date.get(Calendar.DAY_OF_MONTH);
	}
	public String getJourMoisToString()
	{
		return String.valueOf(date.get(Calendar.DAY_OF_MONTH));
	}
	public String getJourSemaineToString()
	{
		return date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
	}

	/**
	 * Compares day, month and year with the current device time, so time of day never matters.
	 */
	public boolean isToday() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.DAY_OF_MONTH)==date.get(Calendar.DAY_OF_MONTH) &&
				c.get(Calendar.MONTH)==date.get(Calendar.MONTH) &&
				c.get(Calendar.YEAR) == date.get(Calendar.YEAR);
	}

	public String getDescription()
	{
		// Never returns null; a null description reads as an empty string.
		return description != null ? description : "";
	}
	public int getHeure()
	{ return heure; }

	public int getAbsoluteHeure()
	{ return Math.abs(heure); }

	public int getMinute()
	{ return minute; }

	public int getAbsoluteMinute()
	{ return Math.abs(minute); }

	/**
	 * True when either part is negative; e.g. heure 0 and minute -30 counts as recovered time,
	 * shown as 0 and 30 by the absolute getters.
	 */
	public boolean isHeuresRecup() {
		return heure < 0 || minute < 0;
	}

	@Override
	public int compareTo(Calendar c)
	{
		if(getAnnee()<c.get(Calendar.YEAR))
			return -1;
		if(getMois()<c.get(Calendar.MONTH) && getAnnee()==c.get(Calendar.YEAR))
			return -1;
		if(getJourMois()<c.get(Calendar.DAY_OF_MONTH) && getMois()==c.get(Calendar.MONTH) && getAnnee()==c.get(Calendar.YEAR))
			return -1;
		if(getJourMois()==c.get(Calendar.DAY_OF_MONTH) && getMois()==c.get(Calendar.MONTH) && getAnnee()==c.get(Calendar.YEAR))
			return 0;
		return 1;
	}
}
