package bies.ar.monplanning.util;

import android.content.Context;

import bies.ar.monplanning.ihm.ProgressHelper;

public class WaitingScreenUtils {
    Context context;

    public WaitingScreenUtils(Context c){
        context = c;
    }

    //Affiche le loader, le boolean est transmis à ProgressHelper.showDialog
    public void display(boolean waitBeforeClose) {
        // on n'affiche le loader qu'une seule fois, c'est à la charge du premier appel de la méthode de le retirer
        if (!ProgressHelper.isDialogVisible()) {
            // Later calls while the dialog is visible do nothing, and a single dismiss hides it
            // for every caller.
            ProgressHelper.showDialog(context, "", waitBeforeClose);
        }
    }

    public void dismiss(){
        if (ProgressHelper.isDialogVisible()){
            ProgressHelper.dismissDialog();
        }
    }
}
