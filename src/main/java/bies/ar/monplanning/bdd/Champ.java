/*
 * Describes one table column by position, name and SQL type: create() gives the "name type"
 * definition fragment, e.g. "id INTEGER", and toString() only the name.
 */
package bies.ar.monplanning.bdd;

public class Champ {
    public String type; public String nom; public int index;

    public Champ(int index, String nom, String type) { this.type = type; this.nom = nom; this.index = index; }

    public String getNom() { return nom; }

    public int getIndex() { return index; }

    public String toString() { return nom; }

    public String create() { return nom+" "+type; }
}
