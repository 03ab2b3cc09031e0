package bies.ar.monplanning.objet;

import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.util.RemoteConfigUtils;

/**
 * A planning, own or subscribed. getInstance() holds the current one, filled by
 * MesTables.chargerPlanning; an id of -1 means that no planning is loaded.
 */
public class Planning {

    private static Planning instance;

    private int id = -1;
    private String nom = "";
    private boolean sub, showRdv = true, showExtra = true;

    public Planning() {
    }

    public Planning(int id, String nom, boolean sub) {
        this.id = id;
        this.nom = nom;
        this.sub = sub;
    }

    public static synchronized Planning getInstance() {
        if (instance == null) {
            instance = new Planning();
        }
        return instance;
    }

    public int getId()
    { return id; }
    public void setId(int id)
    { this.id = id; }
    public String getNom()
    { return nom; }
    public void setNom(String nom)
    { this.nom = nom; }
    public boolean isSub()
    { return sub; }
    public void setSub(boolean sub)
    { this.sub = sub; }
    public boolean isShowRdv()
    { return showRdv; }
    public void setShowRdv(boolean showRdv)
    { this.showRdv = showRdv; }
    public boolean isShowExtra()
    { return showExtra; }
    public void setShowExtra(boolean showExtra)
    { this.showExtra = showExtra; }

    /**
     * Ads follow the remote setting for own plannings, or the one for subscriptions.
     */
    public boolean isDisplayAd() {
        return sub ? RemoteConfigUtils.getAdvForSubParam() : RemoteConfigUtils.getAdvParam();
    }

    /**
     * True while the planning is loaded, not deleted and, for a subscription, not disabled.
     */
    public boolean isPlanningAlwaysAvailable(MesTables bdd) {
        return id != -1 && !bdd.planningIsDeleted(sub, id) && (!sub || !bdd.isSubDisabled(id));
    }
}
