/*
 * Lets the user buy a plan that raises the number of plannings they may hold, and closes once the
 * purchased allowance covers the number the caller asked for. onCreate builds the views, then
 * loads state, then fills the texts, then wires the buttons. Purchases and product details arrive
 * through two LiveData objects of the application's BillingClientLifecycle. These are forwarded to
 * the MenuIAP dialog, which calls back into acheter to start a purchase. The available count is
 * shared with the rest of the app through the "parametres" preferences under key "X", where -1
 * means unlimited.
 */
package bies.ar.monplanning.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bies.ar.monplanning.MyScheduleApp;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.billing.BillingClientLifecycle;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Planning;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ActivityIAP extends AppCompatActivity {


    protected MesTables maBase;
    Planning monPlanning;
    Connection maConnection;
    private ImageButton btAnnuler;
    private ImageButton btAcheter;

    private BillingClientLifecycle billingClientLifecycle;
    /**
     * Each flag is true when a purchase in the PURCHASED state contains that product; it is
     * recomputed on every inventory update.
     */
    boolean mIsFamily = false;
    boolean mIsPro =false;
    boolean mIsUnlimited =false;

    MenuIAP monMenu;
    TextView tvNbPlanningDispo;
    TextView tvNbPlanningRequired;
    /**
     * Count passed by the caller in the "REQUIRED" extra, defaulting to 1.
     */
    int nbPlanningRequired;
    int nbPlanningDispo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIHM();
        initVariable();
        initAffichage();
        initActions();

    }

    /**
     * On initialise l'ihm
     */
    public void initIHM() {
        setFinishOnTouchOutside(false);
        setContentView(bies.ar.monplanning.R.layout.activity_iap);
        btAnnuler = findViewById(bies.ar.monplanning.R.id.cancel);
        btAcheter = findViewById(bies.ar.monplanning.R.id.valider);
        tvNbPlanningDispo = findViewById(bies.ar.monplanning.R.id.nb_dispo);
        tvNbPlanningRequired = findViewById(bies.ar.monplanning.R.id.nb_required);
    }

    /**
     * On init les objets nécessaires au bon fonctionnement de l'activité
     */
    public void initVariable() {
        SharedPreferences sp = ActivityIAP.this.getSharedPreferences("parametres", MODE_PRIVATE);
        maBase = MesTables.getInstance(this);
        monPlanning = Planning.getInstance();
        maConnection = Connection.getInstance(this);

        // An id of -1 means the shared planning has not been loaded yet, so it is read from the
        // database using the stored "U" and "is_sub" preferences.
        if (monPlanning.getId() == -1) {
            maBase.chargerPlanning(this, monPlanning,
                    maConnection.getUid(),
                    sp.getInt("U", -1),
                    sp.getBoolean("is_sub", false));
            }

        nbPlanningDispo = sp.getInt("X", 1);
        nbPlanningRequired = getIntent().getIntExtra("REQUIRED", 1);

        monMenu = MenuIAP.newInstance(2, nbPlanningRequired);

        billingClientLifecycle = ((MyScheduleApp) getApplication()).getBillingClientLifecycle();
        // A LiveData observer receives the current value once this activity becomes active. If
        // purchases are already known, onInventoryUpdated can therefore finish the activity right
        // after it opens.
        billingClientLifecycle.purchases.observe(this, this::onInventoryUpdated);
        billingClientLifecycle.skusWithSkuDetails.observe(this, this::onSkuDetails);
    }

    public void initAffichage() {

        tvNbPlanningRequired.setText(String.valueOf(nbPlanningRequired));

        // -1 is the unlimited marker, so it is shown as text instead of a number.
        if(nbPlanningDispo == -1){
            tvNbPlanningDispo.setText(getString(bies.ar.monplanning.R.string.unlimited));
        }
        else {
            tvNbPlanningDispo.setText(String.valueOf(nbPlanningDispo));
        }

    }

    public void initActions() {
        btAnnuler.setOnClickListener(this::onClickCancel);
        btAcheter.setOnClickListener(this::onClickValider);
    }

    private void onClickCancel(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void onClickValider(View view) {
        // Repeated taps while the dialog is showing would try to add the same fragment twice.
        if(monMenu.isAdded()) {
            return;
        }

        monMenu.show(getSupportFragmentManager(), "menu");
    }

    /**
     * The flags must be set before updateNb, which reads them to pick the tier.
     */
    public void onInventoryUpdated(List<Purchase> purchases) {
        mIsFamily = purchases.stream().anyMatch(purchase -> isPurchased(purchase) && purchase.getProducts().contains("family"));
        mIsPro = purchases.stream().anyMatch(purchase -> isPurchased(purchase) && purchase.getProducts().contains("pro"));
        mIsUnlimited = purchases.stream().anyMatch(purchase -> isPurchased(purchase) && purchase.getProducts().contains("unlimited"));
        monMenu.iniatilizePurchase(purchases);
        updateNb();

        // If the allowance is still too small, the activity stays open so the user can buy.
        // Otherwise the local rows are rebound to the current connection, a sync starts, and
        // RESULT_OK is returned.
        if(nbPlanningDispo != -1 && nbPlanningDispo < nbPlanningRequired) {
            return;
        }

        maBase.update_all_cr_id_and_uid(maConnection.getIdConnection(), maConnection.getUid());
        maConnection.synchAll(false);
        setResult(RESULT_OK);
        finish();
    }

    private static boolean isPurchased(Purchase purchase) {
        return purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
    }

    public void onSkuDetails(Map<String, ProductDetails> skuDetailsListMap) {
        monMenu.iniatilizeSkuDetails(skuDetailsListMap);
    }

    /**
     * Starts a purchase for the given product id, doing nothing until product details have loaded.
     * requireNonNull throws if the id is missing from the map. The outcome is not returned here;
     * this activity learns of it only through its purchases observer.
     */
    public void acheter(String sku) {
        if(billingClientLifecycle.skusWithSkuDetails.getValue() == null) {
            return;
        }

        BillingFlowParams billingParams =
                BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(ImmutableList.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(
                                                Objects.requireNonNull(billingClientLifecycle.skusWithSkuDetails.getValue().get(sku))
                                        )
                                        .build())).build();

        billingClientLifecycle.launchBillingFlow(this, billingParams);
    }

    /**
     * Tiers are checked in ascending order so the highest one wins, for example family and pro
     * together give 15. The result is then merged with the stored value: with stored 1 and family
     * bought, 4 is saved. With stored 15 and no purchase, nbPlanningDispo becomes 15 again.
     */
    public void updateNb() {

        nbPlanningDispo = 1;

        if(mIsFamily) {
            nbPlanningDispo = 4;
        }

        if(mIsPro) {
            nbPlanningDispo = 15;
        }

        if(mIsUnlimited) {
            nbPlanningDispo = -1;
        }

        SharedPreferences sp = ActivityIAP.this.getSharedPreferences("parametres", MODE_PRIVATE);
        int oldNb = sp.getInt("X", 1);
        // a stored unlimited value (-1) or a higher stored value is kept
        if (oldNb != -1 && (oldNb < nbPlanningDispo || nbPlanningDispo == -1)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("X", nbPlanningDispo);
            editor.apply();
            return;
        }

        nbPlanningDispo = oldNb;

    }
}
