/*
 * Shows the current user's plannings from the local database in a RecyclerView and lets the user
 * add, edit and delete them, within a quota set by in-app purchases. onCreate runs four setup
 * steps. Billing LiveData sends purchases and product details to the purchase menu, and updateNb
 * turns the purchases into the quota. The quota is shown on screen and stored under "X" in the
 * "parametres" preferences. The list is reloaded when the edit screen returns OK, after a delete,
 * and when the observed content URI changes.
 */
package bies.ar.monplanning.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.MyScheduleApp;
import bies.ar.monplanning.adapter.RvCursorAdapterPlanning;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.billing.BillingClientLifecycle;
import bies.ar.monplanning.databinding.ActivityManagePlanningBinding;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Planning;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class ActivityManagePlanning extends AppCompatActivity {

    ActivityManagePlanningBinding binding;
    // Base de donnees --------------------
    protected MesTables maBase;
    /**
     * Shared instance from Planning.getInstance(); initVariable loads it from the database only
     * while its id is still -1.
     */
    Planning monPlanning;
    Connection maConnection;
    public Cursor cursorPlanning;
    /**
     * Created once with the activity and reused for every display; the isAdded checks before show
     * keep this single instance from being shown twice.
     */
    final MenuIAP monMenu = MenuIAP.newInstance(1, 1);
    /**
     * These three flags are recomputed from each purchase list in onInventoryUpdated and read only
     * by updateNb.
     */
    boolean mIsFamily = false;
    boolean mIsPro = false;
    boolean mIsUnlimited = false;
    /**
     * Maximum number of plannings the user may create; -1 means unlimited. The add button compares
     * it with the cursor's row count.
     */
    int nbPlanningDispo;
    RvCursorAdapterPlanning monAdapter;

    // Lancement pour l'action ajout et modification d'un planning
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // There are no request codes
                if (result.getResultCode() == RESULT_OK) {
                    // Only an OK result reloads the list, so a cancelled add or edit leaves the
                    // cursor as it is.
                    rafraichirListe();
                }
            });

    /**
     * Registered in initActions and unregistered in onDestroy.
     */
    private ContentObserver mObserver;
    private BillingClientLifecycle billingClientLifecycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the binding must exist before any view is touched, and initVariable
        // must build the cursor and adapter before initAffichage attaches them.
        initIHM();                  // initialistaion de l'interface graphique
        initVariable();      // initialisation des variables membres
        initAffichage();        // initilisation des données affichée
        initActions();                  // initilisation dees actions utilisateurs

    }

    public void initIHM() {
        // Keeps a touch outside the window from finishing the activity.
        this.setFinishOnTouchOutside(false);
        binding = ActivityManagePlanningBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public void initVariable() {
        // init les parametres de départ

        SharedPreferences mesPreference = getSharedPreferences("parametres", Context.MODE_PRIVATE);
        maBase = MesTables.getInstance(this);
        monPlanning = Planning.getInstance();
        maConnection = Connection.getInstance(this);

        // An id of -1 means no planning is loaded yet. It is then loaded for the current uid, the
        // stored "U" value (default -1) and the "is_sub" flag.
        if (monPlanning.getId() == -1) {
            maBase.chargerPlanning(this, monPlanning, maConnection.getUid(), mesPreference.getInt("U", -1), mesPreference.getBoolean("is_sub", false));
        }

        // Starts from the stored quota (default 1) so the screen has a value before billing
        // reports; updateNb replaces it once purchases arrive.
        nbPlanningDispo = mesPreference.getInt("X", 1);
        // This cursor feeds both the adapter and the count checks in refreshDisplay and the add
        // button.
        cursorPlanning = maBase.getPlanning(maConnection.getUid());

        // Lancement du Recycler view
        monAdapter = new RvCursorAdapterPlanning(cursorPlanning);

        // initialisation du Billing
        MyScheduleApp application = (MyScheduleApp) getApplication();
        // The billing client belongs to the application. The observers below are tied to this
        // activity's lifecycle, so their callbacks stop once it is destroyed.
        billingClientLifecycle = application.getBillingClientLifecycle();

        // Fait un Observe sur les transaction GPLAY, utilisé pour savoir si on a déjà acheté l'application
        billingClientLifecycle.purchases.observe(this, this::onInventoryUpdated);
        // Product details are keyed by product id; acheter looks a sku up in this same map.
        billingClientLifecycle.skusWithSkuDetails.observe(this, this::onSkuDetails);
    }

    // cette fonction sert de fonction d'ecoute à la mise à jour de getPurchase()
    public void onInventoryUpdated(List<Purchase> purchases) {
        Log.d("Colplan", "init menu" + purchases);

        // Each flag is true if any purchase lists that product id. Several can be true at once;
        // updateNb resolves them by tier.
        mIsFamily = purchases.stream().anyMatch(purchaseTmp -> purchaseTmp.getProducts().contains("family"));
        mIsPro = purchases.stream().anyMatch(purchaseTmp -> purchaseTmp.getProducts().contains("pro"));
        mIsUnlimited = purchases.stream().anyMatch(purchaseTmp -> purchaseTmp.getProducts().contains("unlimited"));

        // The menu receives the purchases before updateNb recomputes the quota and the buy
        // button's visibility.
        monMenu.iniatilizePurchase(purchases);
        updateNb();
    }

    // la maj de info Sku, alimente la liste des sku, permettant de l'associer ensuite au achat
    public void onSkuDetails(Map<String, ProductDetails> details) {
        Log.d("Colplan", "init menu" + details);
        monMenu.iniatilizeSkuDetails(details);
    }

    public void initAffichage() {
        // Recyclerview
        binding.recyclerViewPlanning.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewPlanning.setAdapter(monAdapter);

        // The -1 sentinel is shown as the "unlimited" label rather than as a number.
        if (nbPlanningDispo == -1) {
            binding.nbDispo.setText(getString(bies.ar.monplanning.R.string.unlimited));
        } else {
            binding.nbDispo.setText(String.valueOf(nbPlanningDispo));
        }

        refreshDisplay();
    }

    public void initActions() {

        // action sur appbar
        binding.topAppBar.setNavigationOnClickListener(v -> {
            // Returns OK to the caller before closing.
            setResult(RESULT_OK);
            finish();
        });

        // action sur clic sur le bouton ajouter
        binding.ajouter.setOnClickListener(view -> {
            // Opens the editor only if the quota is unlimited or not yet reached. With a quota of
            // 4 and 3 rows the editor opens; with 4 rows the limit dialog appears instead.
            if (nbPlanningDispo == -1 || nbPlanningDispo > cursorPlanning.getCount()) {
                someActivityResultLauncher.launch(new Intent(ActivityManagePlanning.this, ActivityEditerPlanning.class));
            } else {
                MaterialAlertDialogBuilder dial2 = new MaterialAlertDialogBuilder(ActivityManagePlanning.this);
                dial2.setMessage(getResources().getString(bies.ar.monplanning.R.string.user_limit))
                        .setNegativeButton(bies.ar.monplanning.R.string.non, null)
                        .setPositiveButton(bies.ar.monplanning.R.string.oui, (dialog, id) -> {
                            // updateNb hides the buy button only when the quota is unlimited.
                            // While it is visible, "yes" opens the purchase menu; otherwise the
                            // error_play alert is shown.
                            if (binding.buy.getVisibility() == View.VISIBLE) {
                                // A fragment instance that is already added cannot be shown again,
                                // so a second tap is ignored.
                                if (monMenu.isAdded()) {
                                    return;
                                }
                                monMenu.show(getSupportFragmentManager(), "menu");
                            } else alert();
                        });
                dial2.show();
            }
        });

        // action sur clic sur le bouton acheter
        binding.buy.setOnClickListener(v -> {
            if (monMenu.isAdded()) return;
            monMenu.show(getSupportFragmentManager(), "menu");
        });

        // The handler is on the main looper, so onChange runs on the UI thread, where the adapter
        // and views can be touched. Registration below passes notifyForDescendants false, so only
        // notifications on exactly AUTHORITY_URI trigger a reload.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                rafraichirListe();
            }
        };

        // Observer les changements de la table principale (ajout sub)
        getContentResolver().registerContentObserver(Constants.AUTHORITY_URI, false, mObserver);
    }

    // *********************************************************************************
    // DEBUT DE FONCTIONS DE GESTION DES CLICS
    // *********************************************************************************
    public void rafraichirListe() {
        // Queries a fresh cursor for the current uid and hands it to the adapter. The field is
        // updated first because refreshDisplay and the click handlers read it.
        cursorPlanning = maBase.getPlanning(maConnection.getUid());
        monAdapter.swapCursor(cursorPlanning);
        refreshDisplay();
    }

    void refreshDisplay() {
        // With no rows the list is hidden and the empty-state text is shown instead.
        if (cursorPlanning.getCount() == 0) {
            binding.recyclerViewPlanning.setVisibility(View.GONE);
            binding.tvAucun.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerViewPlanning.setVisibility(View.VISIBLE);
            binding.tvAucun.setVisibility(View.GONE);
        }
    }

    void alert() {
        MaterialAlertDialogBuilder dial2 = new MaterialAlertDialogBuilder(this);
        dial2.setMessage(bies.ar.monplanning.R.string.error_play)
                .setNeutralButton(bies.ar.monplanning.R.string.annuler, null)
                .show();
    }

    // suppression d'un planning
    public void onClickDeleteButton(View v) {
        // The adapter stores the row position as an Integer tag. The planning id is read now,
        // before the dialog opens, so confirming deletes that row even if the cursor changes
        // meanwhile.
        int position = (int) v.getTag();
        cursorPlanning.moveToPosition(position);
        int idPlanning = this.cursorPlanning.getInt(MesTables.INDEX_PLANNING_ID);

        //Construction de la fénêtre d'alerte
        MaterialAlertDialogBuilder dial2 = new MaterialAlertDialogBuilder(this);
        dial2.setMessage(getResources().getString(bies.ar.monplanning.R.string.confirmer_suppression_user))
                .setPositiveButton(bies.ar.monplanning.R.string.oui, (dialog, id) -> {
                    Toast toast = Toast.makeText(this, this.getString(bies.ar.monplanning.R.string.suppression_user), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    // Deletes the local row, then calls upload(true) on the connection, then
                    // reloads the list. The toast is built first and shown only after the reload.
                    this.maBase.deletePlanning(idPlanning);
                    maConnection.upload(true);
                    this.rafraichirListe();
                    toast.show();
                })
                .setNegativeButton(bies.ar.monplanning.R.string.non, null);
        dial2.show();
    }

    // Modification d'un planning
    public void onClickEditButton(View v) {
        int position = (int) v.getTag();
        cursorPlanning.moveToPosition(position);
        // The editor receives the planning id as the "id" extra; the add path launches it with no
        // extra.
        int idPlanning = this.cursorPlanning.getInt(MesTables.INDEX_PLANNING_ID);

        Intent i = new Intent(this, ActivityEditerPlanning.class);
        i.putExtra("id", idPlanning);
        someActivityResultLauncher.launch(i);
    }

    /**
     * Does nothing if product details have not arrived yet. If they have but contain no entry for
     * sku, requireNonNull throws a NullPointerException before the billing flow starts.
     */
    public void acheter(String sku) {
        Optional.ofNullable(billingClientLifecycle.skusWithSkuDetails.getValue()).ifPresent(skuDetailsList -> {
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(
                                    ImmutableList.of(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(Objects.requireNonNull(skuDetailsList.get(sku)))
                                                    .build()
                                    )
                            )
                            .build();
                    billingClientLifecycle.launchBillingFlow(this, billingFlowParams);
                }
        );
    }

    /**
     * Tiers are checked in increasing order, so the last true flag wins: no purchase gives 1,
     * family 4, pro 15, unlimited -1.
     */
    public void updateNb() {

        nbPlanningDispo = 1;
        if (mIsFamily) nbPlanningDispo = 4;
        if (mIsPro) nbPlanningDispo = 15;
        if (mIsUnlimited) nbPlanningDispo = -1;

        SharedPreferences mesPreference = getSharedPreferences("parametres", Context.MODE_PRIVATE);
        // on garde le nombre enregistré s'il est au moins aussi grand
        int nbAdapt = mesPreference.getInt("X", 1);
        // Merges with the stored "X" value, so the stored value never drops and -1 stays once
        // stored. Stored 15 with no purchases keeps 15. Stored 4 with a pro purchase stores 15.
        // Stored 4 with an unlimited purchase stores -1.
        if (nbAdapt != -1) {
            if (nbAdapt >= nbPlanningDispo && nbPlanningDispo != -1) {
                nbPlanningDispo = nbAdapt;
            } else {
                SharedPreferences.Editor editor = mesPreference.edit();
                editor.putInt("X", nbPlanningDispo);
                editor.apply();
            }
        } else {
            nbPlanningDispo = nbAdapt;
        }

        if (nbPlanningDispo == -1) {
            binding.nbDispo.setText(getString(bies.ar.monplanning.R.string.unlimited));
        } else {
            binding.nbDispo.setText(String.valueOf(nbPlanningDispo));
        }

        // The buy button is hidden only when the quota is unlimited.
        if (nbPlanningDispo == -1)
            binding.buy.setVisibility(View.GONE);
        else binding.buy.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initActions.
        getContentResolver().unregisterContentObserver(mObserver);
        super.onDestroy();
    }

}
