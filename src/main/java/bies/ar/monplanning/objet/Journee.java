/*
 * Describes one planning day: its date, a day type given by colour, label and description, an
 * appointment count and list, and extra or recovered hours. The short constructor gives an empty
 * day, while the full one replaces a null label or descriptions with empty strings. Getters feed
 * display code, including a localized capitalized weekday and a formatted hours string, and
 * compareTo orders the day against a Calendar by date only.
 */
package bies.ar.monplanning.objet;

import android.content.Context;

import bies.ar.monplanning.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class Journee implements Comparable<Calendar>
{
	private final Calendar date;
	private int id;
	private final int couleur;
	private final String libelle, description, descriptionHeureSup;
	private String rendezVous;
	private final int nbRendezVous, nbHeureSup, nbMinuteSup;



	/**
	 * Leaves rendezVous null, so on such a day getRendezVous returns null while getNbRendezVous
	 * returns 0.
	 */
	public Journee(Calendar date)
	{
		this.date=(Calendar) date.clone();
		id=0;
		couleur = 0;
		libelle = "";
		description = "";
		nbRendezVous = 0;
		nbHeureSup = 0;
		nbMinuteSup = 0;
		descriptionHeureSup = "";
	}

	public Journee(Calendar date, int id, int couleur, String libelle, String description, int nb, String liste, int nbHeureSup, int nbMinSup, String descriptionHS)
	{
		this.date=(Calendar) date.clone();
		this.couleur = couleur;
		this.libelle = Objects.requireNonNullElse(libelle, "");
		this.description = Objects.requireNonNullElse(description, "");
		this.id = id;
		nbRendezVous = nb;
		// The appointment list is not normalized and stays null when passed null.
		rendezVous=liste;
		this.nbHeureSup = nbHeureSup;
		this.nbMinuteSup = nbMinSup;
		this.descriptionHeureSup = Objects.requireNonNullElse(descriptionHS, "");
	}

	public Calendar getDate()
	{
		return date;
	}
	public int getAnnee()
	{
		return date.get(Calendar.YEAR);
	}
	public int getMois()
	{
		return date.get(Calendar.MONTH);
	}
	public String getMoisToString()
	{
		return date.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
	}
	public String getRendezVous() {
		return rendezVous;
	}

	public int getNbRendezVous()
	{ return nbRendezVous; }
	public int getJourMois()
	{
		return date.get(Calendar.DAY_OF_MONTH);
	}
	public String getJourMoisToString()
	{
		return String.valueOf(date.get(Calendar.DAY_OF_MONTH));
	}
	public String getJourSemaineToString()
	{
		return capitalizeFirstLetter(date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
	}

	public int getCouleur()
	{ return couleur; }
	public String getLibelle()
	{ return libelle; }
	public String getDescription()
	{ return description; }
	public int getId()
	{ return id; }
	public void setId(int id)
	{ this.id = id; }
	public String getDescriptionHeureSup()
	{ return descriptionHeureSup; }
	/**
	 * Formats absolute values as hours, a colon, two-digit minutes and the localized hours word.
	 * nbHeureSup -2 and nbMinuteSup -5 give "2:05 " plus that word, so the sign must come from
	 * hasHeuresRecup.
	 */
	public String getFormattedExtra (Context context) {
		return this.getAbsoluteNbHeureSup()+":"+String.format(Locale.ENGLISH, "%02d", this.getAbsoluteNbMinuteSup())+" "+context.getResources().getString(R.string.hours);
	}
	/**
	 * True for any non-zero extra or recovered time, whatever its sign.
	 */
	public boolean hasHeuresSupRecup() {
		return nbHeureSup!=0 || nbMinuteSup!=0;
	}
	public boolean hasHeuresRecup() {
		return nbHeureSup<0 || nbMinuteSup<0;
	}
	public int getNbHeureSup()
	{ return nbHeureSup; }

	public int getAbsoluteNbHeureSup()
	{ return Math.abs(nbHeureSup); }

	public int getNbMinuteSup()
	{ return nbMinuteSup; }

	public int getAbsoluteNbMinuteSup()
	{ return Math.abs(nbMinuteSup); }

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

	/**
	 * Uppercases only the first character, so "lundi" becomes "Lundi"; null or empty input is
	 * returned unchanged.
	 */
	private String capitalizeFirstLetter(String original){
		if(original == null || original.length() == 0){
			return original;
		}
		return original.substring(0, 1).toUpperCase() + original.substring(1);
	}
}
