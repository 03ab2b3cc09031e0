/*
 * Pairs a transition duration with a transition type code chosen from the constants below;
 * SANS_TRANSITION is a ready-made value with zero duration and no transition.
 */
package bies.ar.monplanning.objet;

public class OptionDeChargement
{
	public static final int AUCUN =0, FONDU=1, DROITE_GAUCHE=2, GAUCHE_DROITE=3, TEMPS_TRANSITION=200;

	public static OptionDeChargement SANS_TRANSITION = new OptionDeChargement(0, AUCUN);
	
	int dureeTransition, typeTransition;
	
	public OptionDeChargement(int dureeTransition, int typeTransition)
	{
		this.dureeTransition=dureeTransition;
		this.typeTransition=typeTransition;
	}
	
	public int getDureeTransition()
	{ return dureeTransition; }
	public int getTypeTransition()
	{ return typeTransition; }
}
