package bies.ar.monplanning.synchronize;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Collects lines joined by a separator into one byte buffer and counts them, so the caller knows
 * when a batch is full.
 */
public class BufferLignes {

    private static final String TAG = "planning_buffer_ligne";
    private final String separateur;
    private final int limite;
    private final ByteArrayOutputStream outputStream; //buffer
    private int nombre = 0; //Nombre de lignes dans ce buffer

    public BufferLignes(String separateur, int limite){
        this.separateur = separateur;
        this.limite = limite;
        outputStream = new ByteArrayOutputStream();
    }

    //Renvoie true si on atteind la limite de ligne après cet ajout
    public boolean ajouterLigne(String ligne){
        //On ajoute le séparateur avant chaque ligne, sauf la première
        if (nombre != 0){
            ajouterTexte(separateur);
        }
        ajouterTexte(ligne);
        nombre++;
        // With a limit of 0 or less, every add returns true.
        return (nombre >= limite);
    }

    public void close(){
        try {
            outputStream.close();
        }catch (IOException e){
            Log.e(TAG,e.toString());
        }
    }

    public void reset(){
        outputStream.reset();
        nombre = 0;
    }

    /**
     * Writes raw text with no separator and no count change. If only this is called, isEmpty stays
     * true. An IOException is only logged.
     */
    public void ajouterTexte(String s){
        try {
            outputStream.write(s.getBytes());
        }catch (IOException e){
            Log.e(TAG,e.toString());
        }
    }

    public boolean isEmpty(){
        return (nombre == 0);
    }

    @Override
    public String toString(){
        return outputStream.toString();
    }
}
