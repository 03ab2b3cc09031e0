/*
 * Holds a dated alert with an id, an option string and a done flag; the display getters turn its
 * date into locale names and a day number.
 */
package bies.ar.monplanning.objet;

import java.util.Calendar;
import java.util.Locale;

public class Alert implements Comparable<Calendar>
{
	private int id;
	private Calendar date;
	private String option;
	private boolean fait;     

	public Alert(int id, Calendar date, String option, boolean f)
	{
		this.id=id;
		// Cloning keeps later changes to the caller's Calendar out of this alert; getDate still
		// hands back this internal copy itself.
		this.date=(Calendar) date.clone();
		this.option = option;
		this.fait = f;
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
    public String getOption() {
        return option;
    }
	public int getId()
	{ return id; }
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
