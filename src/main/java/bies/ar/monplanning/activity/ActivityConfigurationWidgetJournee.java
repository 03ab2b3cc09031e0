/*
 * Configuration screen for the one-day widget. It reads the widget id from the launching intent
 * and loads the user's plannings into a spinner, preselecting the planning saved for that widget.
 * On confirmation it stores the chosen planning and redraws the widget. Confirmation goes ahead
 * only while the purchase flag "W" is true; otherwise it offers to buy the "widget" product
 * through the shared billing lifecycle. That flag starts from the "parametres" preferences and is
 * replaced, and saved back, each time the billing lifecycle publishes its purchase list.
 */
package bies.ar.monplanning.activity;

import android.appwidget.AppWidgetManager;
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
import bies.ar.monplanning.databinding.ActivityConfigureWidgetTodayBinding;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Planning;
import bies.ar.monplanning.util.SavedPrefUtils;
import bies.ar.monplanning.util.WaitingScreenUtils;
import bies.ar.monplanning.widget.WidgetJournee;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * A planning is identified by the pair id and isSub, so both are saved per widget and both must
 * match when restoring the selection.
 */
public class ActivityConfigurationWidgetJournee extends AppCompatActivity {

    ActivityConfigureWidgetTodayBinding binding;
    int mAppWidgetId;
    protected Connection maConnection;
    protected MesTables maBase;
    int planningId;
    boolean planningIsSub;
    SpinnerArrayAdapterPlanning adapter;
    private ArrayList<Planning> lesPlanning;
    private BillingClientLifecycle billingClientLifecycle;
    WaitingScreenUtils waitingScreenUtils;
    /**
     * Purchase flag, first read from preferences, then overwritten by onInventoryUpdated from the
     * billing purchases.
     */
    boolean bWidget;


    /**
     * The order matters: the binding must exist before initAffichage, and the adapter built in
     * initVariable must exist before initAffichage sets it on the spinner.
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
        binding = ActivityConfigureWidgetTodayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public void initVariable() {
        // Setting the cancelled result first means leaving the screen any way other than a
        // successful confirm tells the widget host not to add the widget.
        setResult(RESULT_CANCELED);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // finish() does not return from this method, so the remaining setup below still runs
        // before the activity closes.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
        SharedPreferences mPrefs = getSharedPreferences("parametres", 0);
        maBase = MesTables.getInstance(this);
        maConnection = Connection.getInstance(this);
        bWidget = mPrefs.getBoolean("W", false);


        // Saved choices are keyed by the widget id, so each placed widget keeps its own planning.
        planningId = SavedPrefUtils.loadPlanningIdPref(this, mAppWidgetId);
        planningIsSub = SavedPrefUtils.loadPlanningIsSubPref(this, mAppWidgetId);

        // Spinner positions index directly into this list, which onClickValider and
        // setSpinnerSelection both rely on.
        lesPlanning = maBase.getPlanningList(maConnection.getUid(), true);
        adapter = new SpinnerArrayAdapterPlanning(this, lesPlanning);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The application-wide billing client follows this activity's lifecycle, and each purchase
        // list it publishes is delivered to onInventoryUpdated.
        billingClientLifecycle = ((MyScheduleApp) this.getApplication()).getBillingClientLifecycle();
        this.getLifecycle().addObserver(billingClientLifecycle);
        billingClientLifecycle.purchases.observe(this, this::onInventoryUpdated);
        waitingScreenUtils = new WaitingScreenUtils(this);
    }

    public void initAffichage() {
        // The purchase panel is shown only while the widget has not been bought.
        if (bWidget) {
            binding.widgetPack.setVisibility(View.GONE);
        } else {
            binding.widgetPack.setVisibility(View.VISIBLE);
        }
        binding.spinnerPlanning.setAdapter(adapter);
        setSpinnerSelection(planningId, planningIsSub);
    }

    public void initActions() {
        binding.valider.setOnClickListener(this::onClickValider);
        binding.annuler.setOnClickListener(this::onClickAnnuler);

        binding.buy.setOnClickListener(this::acheter);
    }



    /**
     * When purchased and at least one planning exists, saves the selected planning's id and isSub
     * under the widget id, redraws the widget at once, and returns RESULT_OK with the id. With an
     * empty list the click does nothing and the screen stays open.
     */
    public void onClickValider(View view) {
        if (bWidget) {
            if (lesPlanning.size() != 0) {
                SavedPrefUtils.savePlanningIdPref(this, mAppWidgetId, lesPlanning.get(binding.spinnerPlanning.getSelectedItemPosition()).getId());
                SavedPrefUtils.savePlanningIsSubPref(this, mAppWidgetId, lesPlanning.get(binding.spinnerPlanning.getSelectedItemPosition()).isSub());
                WidgetJournee.updateAppWidget(this, AppWidgetManager.getInstance(this), maBase, mAppWidgetId, 0);
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                setResult(RESULT_OK, resultValue);
                finish();
            }
        } else {
            // Not purchased: a confirmation dialog starts the purchase if the user accepts.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

            builder.setMessage(getResources().getString(R.string.widget_achat))
                    .setNegativeButton(R.string.non, null)
                    .setPositiveButton(R.string.oui, (dialog, id) -> {
                        acheter(null);
                    });

            builder.show();
        }





    }

    public void onClickAnnuler(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Dismisses the waiting screen shown by acheter and recomputes the flag from the products of
     * every purchase. For example, a purchase listing "widget" gives true, and an empty list gives
     * false.
     */
    public void onInventoryUpdated(List<Purchase> purchases) {
        waitingScreenUtils.dismiss();
        bWidget = purchases.stream().anyMatch(purchase -> purchase.getProducts().contains("widget"));
        // Made visible here, then hidden again by updateAIP when the product is owned.
        binding.buy.setVisibility(View.VISIBLE);
        updateAIP();
    }


    /**
     * Persists the flag under "W" so the next configuration screen starts from the latest known
     * state. apply() writes in the background.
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
     * Shows the waiting screen, which onInventoryUpdated dismisses. The flow is launched only once
     * the product details map has been loaded. requireNonNull throws if that map has no "widget"
     * entry.
     */
    public void acheter(View view) {
        waitingScreenUtils.display(false);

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
     * Linear search for the first planning matching both id and isSub. It falls back to position 0
     * when none matches, for example when the saved planning is no longer in the list.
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
}
