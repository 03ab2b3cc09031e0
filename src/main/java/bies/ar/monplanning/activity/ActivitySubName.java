/*
 * Lets the user rename the item whose id and current name arrive as intent extras, saving the new
 * name through MesTables.updateSubName.
 */
package bies.ar.monplanning.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import bies.ar.monplanning.R;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivitySubNameBinding;
import bies.ar.monplanning.objet.Connection;

public class ActivitySubName extends AppCompatActivity {

    private ActivitySubNameBinding binding;
    protected MesTables maBase;
    Connection maConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding
        binding = ActivitySubNameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        maBase = MesTables.getInstance(this);
        maConnection = Connection.getInstance(this);
        String subId = getIntent().getStringExtra("id");
        String subName = getIntent().getStringExtra("name");
        // The current name pre-fills the field so it can be edited rather than retyped.
        binding.editTextName.append(subName);

        binding.buttonOK.setOnClickListener( v -> {

            // Message si contenu vide
            if (binding.editTextName.getText().toString().isEmpty()) {
                Toast toast = Toast.makeText(this, getString(R.string.libelle_manquant), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                maBase.updateSubName(subId, binding.editTextName.getText().toString());
                setResult(RESULT_OK);
                finish();
            }
        });

        // Quitting saves nothing and reports RESULT_CANCELED.
        binding.buttonQuit.setOnClickListener(  v -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        // A tap outside the window does not close it, so the screen does not end there without a
        // result.
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}
