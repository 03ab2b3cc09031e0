/*
 * Holds one appointment: an id, a date, a time of day given as hour and minute, and a label. Like
 * the other dated objects, it orders itself against a Calendar by calendar day only, ignoring
 * heure and minute.
 */
package bies.ar.monplanning.objet;

import java.util.Calendar;
import java.util.Locale;

public class RendezVous implements Comparable<Calendar>
{
	private int id;
	private final Calendar date;
	private final int heure;
	private final int minute;
	private final String libelle;



	public RendezVous(int id, Calendar date, int h, int m, String l)
	{
		this.id=id;
		// The date is cloned, so the caller's Calendar can change afterwards without moving the
		// appointment; getDate returns this copy itself, not a new one.
		this.date= (Calendar) date.clone();
		this.heure = h;
		this.minute = m;
		this.libelle = l;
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
	 * Compares day, month and year with the current device time; heure and minute play no part.
	 */
	public boolean isToday() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.DAY_OF_MONTH)==date.get(Calendar.DAY_OF_MONTH) &&
				c.get(Calendar.MONTH)==date.get(Calendar.MONTH) &&
				c.get(Calendar.YEAR) == date.get(Calendar.YEAR);
	}
	public String getLibelle()
	{ return libelle; }
	public int getHeure()
	{ return heure; }
	public int getMinute()
	{ return minute; }
	public int getId()
	{ return id; }
	/**
	 * The id is the only field that can change after construction.
	 */
	public void setId(int _id)
	{ this.id = _id; }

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
