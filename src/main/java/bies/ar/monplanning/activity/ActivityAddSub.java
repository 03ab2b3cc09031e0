/*
 * Small activity for entering a share token. It pre-fills the field from the "KEY" intent extra
 * and returns the entered text under "token" with RESULT_OK, or returns RESULT_CANCELED when quit
 * is pressed. An empty field shows a centred toast and leaves the activity open.
 */
package bies.ar.monplanning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import bies.ar.monplanning.R;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivityAddSubBinding;
import bies.ar.monplanning.objet.Connection;

public class ActivityAddSub extends AppCompatActivity {

    private ActivityAddSubBinding binding;
    protected MesTables maBase;
    Connection maConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddSubBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        maBase = MesTables.getInstance(this);
        maConnection = Connection.getInstance(this);
        String share_token = getIntent().getStringExtra("KEY");
        // append adds the token after any text already in the field rather than replacing it.
        if(share_token != null){
            binding.editTextShareToken.append(share_token);
        }

        binding.buttonQuit.setOnClickListener(view1 -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        binding.buttonOK.setOnClickListener(view12 -> {
                // Only an empty string is refused; whitespace-only text is still returned as the
                // token.
                if(binding.editTextShareToken.getText().toString().isEmpty()){
                    Toast mes=Toast.makeText(this,getString(R.string.missing_key),Toast.LENGTH_LONG);
                    mes.setGravity(Gravity.CENTER, 0, 0);
                    mes.show();
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("token",binding.editTextShareToken.getText().toString());
                    setResult(RESULT_OK,returnIntent);
                    finish();
                }
        });

        // Touches outside the window no longer close it, so the result comes from the buttons or
        // back navigation.
        setFinishOnTouchOutside(false);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }


}
