/*
 * Configuration screen for the multi-day widget. It follows the same path as the one-day screen
 * and adds a day count, stepped with minus and plus buttons, and a checkbox for showing the
 * previous day. All four settings are loaded from and saved to per-widget preferences keyed by the
 * widget id. Confirmation goes ahead only while the purchase flag "W" is true; otherwise it offers
 * to buy the "widget" product. That flag starts from the "parametres" preferences and is refreshed
 * and saved back whenever the billing lifecycle publishes purchases.
 */
package bies.ar.monplanning.activity;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import bies.ar.monplanning.MyScheduleApp;
import bies.ar.monplanning.R;
import bies.ar.monplanning.adapter.SpinnerArrayAdapterPlanning;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.billing.BillingClientLifecycle;
import bies.ar.monplanning.databinding.ActivityConfigureWidgetJoursBinding;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Planning;
import bies.ar.monplanning.util.SavedPrefUtils;
import bies.ar.monplanning.widget.WidgetJours;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class  ActivityConfigurationWidgetJours extends AppCompatActivity {

    ActivityConfigureWidgetJoursBinding binding;
    protected MesTables maBase;
    protected Connection maConnection;
    int mAppWidgetId;
    int planningId;
    /**
     * Number of days shown, kept between NB_JOUR_MIN and NB_JOUR_MAX by activationBoutons hiding
     * the button that would leave that range.
     */
    int nbJour;
    boolean planningIsSub;
    /**
     * Whether the widget also shows the previous day, taken from the checkbox at confirmation
     * time.
     */
    boolean voirVeille;
    boolean bWidget;
    private ArrayList<Planning> lesPlanning;
    SpinnerArrayAdapterPlanning adapter;

    /**
     * Bounds only act through equality checks in activationBoutons, so they hold when the loaded
     * nbJour already lies within them.
     */
    static final int NB_JOUR_MAX = 5;
    static final int NB_JOUR_MIN = 3;

    BillingClientLifecycle billingClientLifecycle;

    /**
     * The order matters: the binding must exist before initAffichage, and the adapter and loaded
     * settings from initVariable must exist before initAffichage displays them.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initIHM();
        initVariable();
        initAffichage();
        initActions();
    }

    public void initIHM() {
        setFinishOnTouchOutside(false);
        binding = ActivityConfigureWidgetJoursBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public void initVariable() {
        // Cancelled by default so the widget host discards the widget unless a confirm succeeds.
        setResult(RESULT_CANCELED);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // finish() does not end this method; the setup below still runs.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
        // MODE_PRIVATE is 0, so this opens the same file that updateAIP edits.
        SharedPreferences mPrefs = getSharedPreferences("parametres", Context.MODE_PRIVATE);
        maBase = MesTables.getInstance(this);
        maConnection = Connection.getInstance(this);
        bWidget = mPrefs.getBoolean("W", false);

        planningId = SavedPrefUtils.loadPlanningIdPref(this, mAppWidgetId);
        planningIsSub = SavedPrefUtils.loadPlanningIsSubPref(this, mAppWidgetId);
        nbJour = SavedPrefUtils.loadNbJourPref(this, mAppWidgetId);
        voirVeille = SavedPrefUtils.loadVeillePref(this, mAppWidgetId);

        // Spinner positions index directly into this list.
        lesPlanning = maBase.getPlanningList(maConnection.getUid(), true);
        adapter = new SpinnerArrayAdapterPlanning(this, lesPlanning);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        billingClientLifecycle = ((MyScheduleApp) this.getApplication()).getBillingClientLifecycle();
        this.getLifecycle().addObserver(billingClientLifecycle);
        // Each published purchase list is routed to onInventoryUpdated, which updates the flag and
        // the purchase panel.
        billingClientLifecycle.purchases.observe(this, this::onInventoryUpdated);
    }

    public void initAffichage() {
        if (bWidget) {
            binding.widgetPack.setVisibility(View.GONE);
        } else {
            binding.widgetPack.setVisibility(View.VISIBLE);
        }
        binding.spinnerPlanning.setAdapter(adapter);
        setSpinnerSelection(planningId, planningIsSub);

        binding.nb.setText(String.valueOf(nbJour));
        binding.checkBoxVeille.setChecked(voirVeille);
        // Sets the initial visibility of the minus and plus buttons for the loaded day count.
        activationBoutons();
    }

    public void initActions() {
        binding.valider.setOnClickListener(view -> onClickValider());
        binding.annuler.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        binding.buy.setOnClickListener(this::acheter);

        // Each step updates the label, then re-checks the bounds. For example, from 4, minus gives
        // 3 and the minus button becomes invisible.
        binding.moins.setOnClickListener(view -> {
            nbJour--;
            binding.nb.setText(String.valueOf(nbJour));
            activationBoutons();
        });

        binding.plus.setOnClickListener(view -> {
            nbJour++;
            binding.nb.setText(String.valueOf(nbJour));
            activationBoutons();
        });
    }

    /**
     * Unlike the one-day screen, no waiting screen is shown. Nothing launches until the product
     * details map has been loaded, and requireNonNull throws if the map has no "widget" entry.
     */
    public void acheter(View view) {
        Optional.ofNullable(billingClientLifecycle.skusWithSkuDetails.getValue())
                .ifPresent(productDetailsMap -> {
                    ImmutableList productDetailsParamsList =
                            ImmutableList.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(Objects.requireNonNull(productDetailsMap.get("widget")))
                                            .build()
                            );

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();

                    billingClientLifecycle.launchBillingFlow(this, billingFlowParams);
                });

    }

    /**
     * The flag is true if any purchase lists the "widget" product. updateAIP then saves it and may
     * hide the buy button again.
     */
    public void onInventoryUpdated(List<Purchase> purchases) {
        bWidget = purchases.stream().anyMatch(purchase -> purchase.getProducts().contains("widget"));
        binding.buy.setVisibility(View.VISIBLE);
        updateAIP();
    }

    /**
     * When purchased and the list is not empty, saves planning id, isSub, day count and checkbox
     * state under the widget id, redraws the widget, and returns RESULT_OK with the id. Otherwise
     * it asks whether to buy.
     */
    public void onClickValider() {
        if (bWidget) {
            if (lesPlanning.size() != 0) {
                SavedPrefUtils.savePlanningIdPref(this, mAppWidgetId, lesPlanning.get(binding.spinnerPlanning.getSelectedItemPosition()).getId());
                SavedPrefUtils.savePlanningIsSubPref(this, mAppWidgetId, lesPlanning.get(binding.spinnerPlanning.getSelectedItemPosition()).isSub());
                SavedPrefUtils.saveNbJourPref(this, mAppWidgetId, nbJour);
                SavedPrefUtils.saveVeillePref(this, mAppWidgetId, binding.checkBoxVeille.isChecked());
                WidgetJours.updateAppWidget(this, AppWidgetManager.getInstance(this), maBase, mAppWidgetId, 0);
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                setResult(RESULT_OK, resultValue);
                finish();
            }
        } else {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

            builder.setMessage(getResources().getString(R.string.widget_achat))
                    .setNegativeButton(R.string.non, null)
                    .setPositiveButton(R.string.oui, (dialog, id) -> {
                        acheter(null);
                    });

            builder.show();
        }
    }


    /**
     * Returns the first position whose id and isSub both match, or 0 when none does.
     */
    private void setSpinnerSelection(int planningId, boolean planningIsSub) {
        int selection = 0;
        for (int i = 0; i < binding.spinnerPlanning.getCount(); i++) {
            if (lesPlanning.get(i).getId() == planningId && lesPlanning.get(i).isSub() == planningIsSub) {
                selection = i;
                break;
            }
        }
        binding.spinnerPlanning.setSelection(selection);
    }

    /**
     * Stores the flag under "W" and shows the purchase panel and buy button only while the product
     * is not owned.
     */
    public void updateAIP() {
        SharedPreferences mPrefs = getSharedPreferences("parametres", 0);
        SharedPreferences.Editor e;
        e = mPrefs.edit();
        e.putBoolean("W", bWidget);
        e.apply();
        if (bWidget) {
            binding.widgetPack.setVisibility(View.GONE);
            binding.buy.setVisibility(View.GONE);
        } else {
            binding.widgetPack.setVisibility(View.VISIBLE);
            binding.buy.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Invisible rather than gone, so the layout does not shift. For example, nbJour 5 hides plus
     * and shows minus; nbJour 4 shows both.
     */
    public void activationBoutons() {
        if (nbJour == NB_JOUR_MIN) {
            binding.moins.setVisibility(View.INVISIBLE);
        } else {
            binding.moins.setVisibility(View.VISIBLE);
        }
        if (nbJour == NB_JOUR_MAX) {
            binding.plus.setVisibility(View.INVISIBLE);
        } else {
            binding.plus.setVisibility(View.VISIBLE);
        }
    }
}
