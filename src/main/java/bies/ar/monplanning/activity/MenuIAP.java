/*
 * Shows a purchase dialog with up to three product rows (family, pro, unlimited) and passes the
 * chosen product key to the host activity. The caller creates it with newInstance, then gives it
 * product details through iniatilizeSkuDetails and owned purchases through iniatilizePurchase.
 * Both calls must run before onCreateView, which reads those fields once to fill or hide each row.
 * A row stays visible only when its product details exist, the product is not already owned and,
 * for family and pro, the required planning count is under that row's limit. Tapping a row or its
 * buy icon dismisses the dialog and calls acheter on the host activity, whose class is chosen by
 * the context value.
 */
package bies.ar.monplanning.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import bies.ar.monplanning.R;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MenuIAP extends DialogFragment {

    /**
     * Values for the context argument; each one selects the host activity class that the buy
     * listeners cast to.
     */
    static final int CONTEXT_ACT_MANAGE = 1;
    static final int CONTEXT_ACT_AIP = 2;

    LinearLayout llSkuFamily;
    ImageView ivBuySkuFamily;
    ProductDetails skuFamily;
    LinearLayout llSkuPro;
    ImageView ivBuySkuPro;
    ProductDetails skuPro;
    LinearLayout llSkuUnlimited;
    ImageView ivBuySkuUnlimited;
    ProductDetails skuUnlimited;

    /**
     * Host selector read from the arguments: 1 means ActivityManagePlanning, 2 means ActivityIAP,
     * and any other value makes the buy listeners only dismiss.
     */
    int context;
    /**
     * Number of plannings the user needs; a row is hidden when its limit is not above this number.
     */
    int nbPlanningRequired;

    /**
     * Ownership flags set by iniatilizePurchase; the row of an owned product is hidden.
     */
    boolean mHasFamily = false;
    boolean mHasPro = false;
    boolean mHasUnlimited = false;

     public MenuIAP() {
         // Theme 0 lets the dialog style pick its default theme, and making it cancelable lets the
         // back press close it.
         this.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
         this.setCancelable(true);
    }

    /**
     * Stores both values in the argument bundle so onCreate can read them back, including after
     * the system recreates the fragment.
     */
    static  MenuIAP newInstance(int context, int nbPlanningRequired) {
        MenuIAP fragment = new MenuIAP();

        Bundle args = new Bundle();
        args.putInt("context", context);
        args.putInt("nbPlanningRequired", nbPlanningRequired);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so the open and close animation is set here; the
        // checks skip it when the fragment is shown without a dialog.
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.menu_animation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the dialog falls back to the manage-planning host and one required
        // planning, so no row is hidden by count.
        if (getArguments() != null) {
            context = getArguments().getInt("context");
            nbPlanningRequired = getArguments().getInt("nbPlanningRequired");
        } else {
            context = CONTEXT_ACT_MANAGE;
            nbPlanningRequired = 1;
        }
    }


    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Centres the window, lets an outside tap cancel it, and hides the status bar while the
        // dialog is shown.
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        View view = inflater.inflate(R.layout.menu_iap, container, false);

        llSkuFamily = view.findViewById(R.id.skuFamily);
        TextView skuFamilyTitre = view.findViewById(R.id.skuFamilyTitre);
        TextView skuFamilyDescription = view.findViewById(R.id.skuFamilyDescription);
        TextView skuFamilyPrix = view.findViewById(R.id.skuFamilyPrix);
        ivBuySkuFamily = view.findViewById(R.id.skuFamilyBuy);

        // A missing product hides the row; that happens when the key was absent from the map or
        // iniatilizeSkuDetails was never called.
        if (skuFamily != null) {
            // Family is offered only for fewer than 4 plannings: with nbPlanningRequired 3 the row
            // shows, and with 4 it is hidden.
            if (!mHasFamily && nbPlanningRequired < 4) {
                skuFamilyTitre.setText(skuFamily.getTitle());
                skuFamilyDescription.setText(skuFamily.getDescription());
                // requireNonNull throws if the product has no one-time purchase offer, so every
                // product shown here must be a one-time purchase.
                skuFamilyPrix.setText(Objects.requireNonNull(skuFamily.getOneTimePurchaseOfferDetails()).getFormattedPrice());
                // The whole row and the buy icon run the same action, so either tap buys. dismiss
                // runs first so the dialog closes before the purchase flow starts.
                llSkuFamily.setOnClickListener(v -> {
                    dismiss();
                    switch (context) {
                        // The cast requires the host to be the class that matches context; any
                        // other host class throws ClassCastException.
                        case CONTEXT_ACT_MANAGE:
                            ((ActivityManagePlanning) requireActivity()).acheter("family");
                            break;
                        case CONTEXT_ACT_AIP:
                            ((ActivityIAP) requireActivity()).acheter("family");
                            break;
                    }
                });

                ivBuySkuFamily.setOnClickListener(v -> {
                    dismiss();
                    switch (context){
                        case CONTEXT_ACT_MANAGE:
                            ((ActivityManagePlanning)requireActivity()).acheter("family");
                            break;
                        case CONTEXT_ACT_AIP:
                            ((ActivityIAP) requireActivity()).acheter("family");
                            break;
                    }
                });
            } else {
                llSkuFamily.setVisibility(View.GONE);
            }
        } else {
            llSkuFamily.setVisibility(View.GONE);
        }

        llSkuPro = view.findViewById(R.id.skuPro);
        TextView skuProTitre = view.findViewById(R.id.skuProTitre);
        TextView skuProDescription = view.findViewById(R.id.skuProDescription);
        TextView skuProPrix = view.findViewById(R.id.skuProPrix);
        ivBuySkuPro = view.findViewById(R.id.skuProBuy);
        if (skuPro !=null) {
            // Pro has a higher limit: 14 plannings still shows it, and 15 hides it.
            if(!mHasPro && nbPlanningRequired < 15) {
                skuProTitre.setText(skuPro.getTitle());
                skuProDescription.setText(skuPro.getDescription());
                skuProPrix.setText(Objects.requireNonNull(skuPro.getOneTimePurchaseOfferDetails()).getFormattedPrice());

                llSkuPro.setOnClickListener(v -> {
                    dismiss();
                    switch (context) {
                        case CONTEXT_ACT_MANAGE:
                            ((ActivityManagePlanning) requireActivity()).acheter("pro");
                            break;
                        case CONTEXT_ACT_AIP:
                            ((ActivityIAP) requireActivity()).acheter("pro");
                            break;
                    }
                });
                ivBuySkuPro.setOnClickListener(v -> {
                    dismiss();
                    switch (context) {
                        case CONTEXT_ACT_MANAGE:
                            ((ActivityManagePlanning) requireActivity()).acheter("pro");
                            break;
                        case CONTEXT_ACT_AIP:
                            ((ActivityIAP) requireActivity()).acheter("pro");
                            break;
                    }
                });
            } else {
                llSkuPro.setVisibility(View.GONE);
            }
        } else {
            llSkuPro.setVisibility(View.GONE);
        }

        llSkuUnlimited = view.findViewById(R.id.skuUnlimited);
        TextView skuUnlimitedTitre = view.findViewById(R.id.skuUnlimitedTitre);
        TextView skuUnlimitedDescription = view.findViewById(R.id.skuUnlimitedDescription);
        TextView skuUnlimitedPrix = view.findViewById(R.id.skuUnlimitedPrix);
        ivBuySkuUnlimited = view.findViewById(R.id.skuUnlimitedBuy);
        if(skuUnlimited != null) {
            // Unlimited has no count limit, so only ownership or missing details hide it.
            if(!mHasUnlimited) {
                skuUnlimitedTitre.setText(skuUnlimited.getTitle());
                skuUnlimitedDescription.setText(skuUnlimited.getDescription());
                skuUnlimitedPrix.setText(Objects.requireNonNull(skuUnlimited.getOneTimePurchaseOfferDetails()).getFormattedPrice());
                llSkuUnlimited.setOnClickListener(v -> {
                    dismiss();
                    switch (context) {
                        case CONTEXT_ACT_MANAGE:
                            ((ActivityManagePlanning)requireActivity()).acheter("unlimited");
                            break;
                        case CONTEXT_ACT_AIP:
                            ((ActivityIAP) requireActivity()).acheter("unlimited");
                            break;
                    }
                });

                ivBuySkuUnlimited.setOnClickListener(v -> {
                    dismiss();
                    switch (context){
                        case CONTEXT_ACT_MANAGE:
                            ((ActivityManagePlanning)requireActivity()).acheter("unlimited");
                            break;
                        case CONTEXT_ACT_AIP:
                            ((ActivityIAP) requireActivity()).acheter("unlimited");
                            break;
                    }
                });
            } else {
                llSkuUnlimited.setVisibility(View.GONE);
            }
        } else {
            llSkuUnlimited.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Looks up the three fixed keys; a key absent from the map leaves its field null and its row
     * hidden.
     */
    public void iniatilizeSkuDetails(Map<String, ProductDetails> skuDetailsMap) {
        this.skuFamily = skuDetailsMap.get("family");
        this.skuPro = skuDetailsMap.get("pro");
        this.skuUnlimited = skuDetailsMap.get("unlimited");
    }

    public void iniatilizePurchase(List<Purchase> purchaseList) {
        // Each flag is true when any purchase lists that product id; an empty list clears all
        // three.
        mHasFamily = purchaseList.stream().anyMatch(purchase -> purchase.getProducts().contains("family"));
        mHasPro = purchaseList.stream().anyMatch(purchase -> purchase.getProducts().contains("pro"));
        mHasUnlimited = purchaseList.stream().anyMatch(purchase -> purchase.getProducts().contains("unlimited"));
    }
}
