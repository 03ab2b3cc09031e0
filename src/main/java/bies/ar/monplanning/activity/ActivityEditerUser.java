/*
 * Screen for creating a new planning or renaming an existing one by its label. onCreate runs
 * initIHM, initVariable, initAffichage and initActions in that order: views are found first, then
 * the "id" extra and the stored name are read, then the field is prefilled, then listeners and a
 * content observer are set up. The observer keeps the field in step with the stored name and
 * closes the screen when the planning is deleted; onDestroy unregisters it. onClick rejects an
 * empty or duplicate label, and otherwise inserts or updates, uploads and finishes with RESULT_OK.
 */
package bies.ar.monplanning.activity;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bies.ar.monplanning.R;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Planning;

public class ActivityEditerUser extends AppCompatActivity implements View.OnClickListener {
    protected MesTables maBase;
    Planning monPlanning;
    Connection maConnection;
    private EditText etLibelle;
    private ImageButton btAnnuler, btValider;
    /**
     * -1 means create mode; any other value is the planning being renamed, whose stored label is
     * kept in name.
     */
    private int id;
    String name;
    private ContentObserver mObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIHM();
        initVariable();
        initAffichage();
        initActions();
    }

    public void initIHM() {
        // A touch outside the window does not finish the activity, so a typed label is not lost by
        // a stray tap.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_ajouter_user);
        etLibelle = findViewById(R.id.editTextLibelle);
        btAnnuler = findViewById(R.id.annuler);
        btValider = findViewById(R.id.valider);
    }

    public void initVariable() {
        maBase = MesTables.getInstance(this);
        monPlanning = Planning.getInstance();
        maConnection = Connection.getInstance(this);
        // With no "id" extra the default -1 puts the screen in create mode.
        id = getIntent().getIntExtra("id", -1);
        if (id != -1)
            name = maBase.getNomPlanning(id, false);

    }

    public void initAffichage() {
        if (id != -1) {
            // Prefills the field with the current label so the user edits it rather than retyping
            // it.
            etLibelle.append(name);
        }
    }

    public void initActions() {
        btAnnuler.setOnClickListener(this);
        btValider.setOnClickListener(this);

        mObserver = new ContentObserver(
                new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                // Create mode has nothing stored to watch, so notifications are ignored until a
                // planning id exists.
                if (id != -1) {
                    if (maBase.planningIsDeleted(false, id))
                        finish();
                    else {
                        String newName = maBase.getNomPlanning(id, false);
                        // The field is rewritten only when the stored name really changed, so a
                        // notification that leaves the name unchanged does not wipe what the user
                        // is typing.
                        if (!name.equals(newName)) {
                            etLibelle.setText("");
                            etLibelle.append(newName);
                        }
                        // name always tracks the latest stored value, so isChange and the
                        // duplicate check compare against it rather than the name at launch.
                        name = newName;
                    }
                }

            }
        };
        // notifyForDescendants is false, so only notifications sent for exactly this URI reach the
        // observer.
        getContentResolver().registerContentObserver(ActivityPlanning.AUTHORITY_URI, false, mObserver);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.annuler:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.valider:
                if (etLibelle.getText().toString().isEmpty()) {
                    Toast toast = Toast.makeText(this, getString(R.string.libelle_manquant), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    if (id == -1) {
                        // In create mode any existing label for the same uid blocks the insert.
                        if (maBase.userNameExiste(etLibelle.getText().toString(), maConnection.getUid())) {
                            Toast toast = Toast.makeText(this, getString(R.string.libelle_existant), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            int idPlanning = maBase.insertPlanning(etLibelle.getText().toString(), maConnection.getUid(), maConnection.getIdConnection());
                            // When the shared Planning holds no planning (-1), the new one is
                            // loaded into it so it becomes the current planning.
                            if (monPlanning.getId() == -1) {
                                maBase.chargerPlanning(this, monPlanning, maConnection.getUid(), idPlanning, false);
                            }
                            // Each write is followed by an upload before the result is set and the
                            // screen closes.
                            maConnection.upload(true);
                            setResult(RESULT_OK);
                            finish();
                        }

                    } else {
                        if (isChange()) {
                            // Same duplicate check as creation, scoped to the connection's uid.
                            if (!name.equals(etLibelle.getText().toString()) && maBase.userNameExiste(etLibelle.getText().toString(), maConnection.getUid())) {
                                Toast toast = Toast.makeText(this, getString(R.string.libelle_existant), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                maBase.updatePlanning(id, etLibelle.getText().toString());
                                maConnection.upload(true);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            // An unchanged label writes nothing and returns RESULT_CANCELED.
                            Log.d("Colplan", "No change");
                            setResult(RESULT_CANCELED);
                            finish();
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * An ACTION_DOWN inside the field's on-screen rect gets default handling. Any other touch hides
     * the keyboard, drops focus and is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect outRect = new Rect();
        etLibelle.getGlobalVisibleRect(outRect);

        if (outRect.contains((int) event.getX(), (int) event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        } else {
            cacherClavier();
            etLibelle.clearFocus();
        }
        return true;

    }

    public void cacherClavier() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token, so nothing is done when no view has focus.
        if (getCurrentFocus() != null && imm != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops observer callbacks from reaching a destroyed activity.
        getContentResolver().unregisterContentObserver(mObserver);
    }

    private boolean isChange() {
        if (id == -1)
            return true;
        // Create mode always counts as a change; edit mode compares the text with the last known
        // stored name.
        return !name.equals(etLibelle.getText().toString());
    }
}
