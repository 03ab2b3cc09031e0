/*
 * Holds a day type definition: id, label, colour id, description, and a default duration as hours
 * and minutes. All are set once in the constructor and read through getters.
 */
package bies.ar.monplanning.objet;

public class TypeJournee {

    private int id;
    private String libelle,description;
    private int couleurID,nbHeure,nbMinute;

    public TypeJournee(int i, String l, int c, String d, int h, int m)
    {
        this.id = i;
        this.libelle =l;
        this.couleurID = c;
        this.description = d;
        this.nbHeure = h;
        this.nbMinute = m;
    }
    public String getLibelle()
    { return libelle; }
    public String getDescription()
    { return description; }
    public int getNbHeure()
    { return nbHeure; }
    public int getNbMinute()
    { return nbMinute; }
    public int getCouleurID()
    { return couleurID; }

}
