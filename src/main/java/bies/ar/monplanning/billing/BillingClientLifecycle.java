/*
 * Wraps the Google Play Billing client for one-time products in a single app-wide object that
 * follows an Android lifecycle owner. onCreate builds the client and starts the connection, and
 * once setup reports OK, product details and owned purchases are queried. Their callbacks publish
 * results through two LiveData fields. Purchases from both the owned-purchases query and the
 * purchase-update listener go through processPurchases, which keeps only completed ones, posts
 * them and acknowledges any not yet acknowledged. Every method that touches billingClient needs
 * onCreate to have run first, since the field is null until then.
 */
package bies.ar.monplanning.billing;

import android.app.Application;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import bies.ar.monplanning.R;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClientLifecycle implements
        DefaultLifecycleObserver,
        PurchasesUpdatedListener,
        BillingClientStateListener,
        PurchasesResponseListener,
        ProductDetailsResponseListener
{
    private static final String TAG = "BillingLifecycle";

    /**
     * Only the size of this list is used, as the count onProductDetailsResponse compares against,
     * so it must hold as many entries as productList.
     */
    private static final List<String> LIST_OF_SKUS = List.of(
            "family","pro","unlimited","no_adv", "widget"
    );


    /**
     * Volatile so that the unlocked null check in getInstance sees a fully constructed object
     * published by another thread.
     */
    private static volatile BillingClientLifecycle INSTANCE;

    private final Application app;

    /**
     * Null until onCreate builds it, and replaced by a fresh client on each later onCreate.
     */
    private BillingClient billingClient;

    /**
     * Products sent in each details query, all as one-time (INAPP) items; adding one here without
     * adding it to LIST_OF_SKUS makes the found-count check log a mismatch (expected 5, found 6).
     */
    ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
            QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("family")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build(),
            QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("pro")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build(),
            QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("unlimited")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build(),
            QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("no_adv")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build(),
            QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("widget")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
    );

    /**
     * Purchases in the PURCHASED state from the latest update, or null when the update gave no
     * list; set with postValue, so it can be filled from a background thread and observers may see
     * only the last of several quick posts.
     */
    public MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();
    /**
     * Product details keyed by product id, posted after each successful details query; only ids
     * Play returned are present, so a lookup for any other id gives null.
     */
    public MutableLiveData<Map<String, ProductDetails>> skusWithSkuDetails = new MutableLiveData<>();

    private BillingClientLifecycle(Application app) { this.app = app; }

    /**
     * Double-checked locking: the first call creates the instance under the class lock and later
     * calls return it without locking; the Application passed on any later call is ignored.
     */
    public static BillingClientLifecycle getInstance(Application app) {
        if (INSTANCE == null) {
            synchronized (BillingClientLifecycle.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BillingClientLifecycle(app);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Purchase results come back to this object's onPurchasesUpdated; pending one-time
        // purchases are accepted, and processPurchases leaves them out of the posted list while
        // they are not PURCHASED.
        billingClient = BillingClient.newBuilder(app)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .enableAutoServiceReconnection()
                .build();
        connect();
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    public void connect (){
        // The outcome arrives asynchronously in onBillingSetupFinished or
        // onBillingServiceDisconnected, both on this object.
        billingClient.startConnection(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // After this the client is not rebuilt until another onCreate.
        billingClient.endConnection();
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        Log.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        int responseCode = billingResult.getResponseCode();
        // Queries are sent only after a successful setup; any other code leaves both LiveData
        // fields unchanged until a later setup succeeds.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            queryProductDetails();
            queryPurchases();
        }
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        // The list is passed to processPurchases whatever the response code.
        processPurchases(list);
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
        Handler handler = new Handler();
        // Schedules one new connection attempt five seconds after each disconnect.
        handler.postDelayed(this::connect, 5000);
    }

    public void queryProductDetails() {
        Log.d(TAG, "querySkuDetails");
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build()
                ;
        Log.i(TAG, "queryProductDetailsAsync");
        // Results arrive in onProductDetailsResponse on this object.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this);
    }

    public void queryPurchases() {
        // Readiness is only logged here; execution continues to the query either way.
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }
        Log.d(TAG, "queryPurchases: SUBS");
        // Asks for owned one-time (INAPP) purchases; the answer arrives in
        // onQueryPurchasesResponse.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                this
        );
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult queryProductDetailsResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        // Codes -1 and 2 through 6 fall through to one shared error log; any code not listed, such
        // as 7, reaches the Log.wtf default.
        switch (responseCode) {
            case -1:
                // Service disconnection
            case 2:
                // Network connection down
            case 3:
                // Billing API version not supported for the type requested
            case 4:
                // Requested product is not available for purchase
            case 5:
                // Invalid arguments provided to the API
            case 6:
                // Fatal error during the API action
                Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case 0:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                // Example: five ids are expected; if Play returns details for three, curMap holds
                // 3 entries, the mismatch is logged, and that three-entry map has already been
                // posted.
                int expectedSkuDetailsCount = LIST_OF_SKUS.size();
                Map<String, ProductDetails> curMap = new HashMap<>();
                for(ProductDetails productDetails: queryProductDetailsResult.getProductDetailsList()){
                    // Keyed by product id, so a repeated id keeps only the last details object.
                    curMap.put(productDetails.getProductId(), productDetails);
                }
                skusWithSkuDetails.postValue(curMap);
                int foundSkuDetailsCount = curMap.size();
                if (foundSkuDetailsCount == expectedSkuDetailsCount) {
                    Log.i(TAG, "onSkuDetailsResponse: Found "
                            + foundSkuDetailsCount + " SkuDetails");
                } else {
                    Log.e(TAG, "onSkuDetailsResponse: Expected " + expectedSkuDetailsCount + ", Found "
                            + foundSkuDetailsCount + " SkuDetails. "
                            + "Check to see if the SKUs you requested are correctly published "
                            + "in the Google Play Console.");
                }
                break;
            case 1:
                // User canceled
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);

        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));
        // Only code 0 leads to processing; codes 1, 5 and 7 get their own log line, and any other
        // code gets only the debug log above.
        switch (responseCode) {
            case 0:
                // A null list is passed on as null, so processPurchases posts null and
                // acknowledges nothing.
                if (list == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                } else {
                    processPurchases(list);
                }
                break;
            case 1:
                // User pressed back or canceled a dialog
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case 5:
                // A developer error occurred. Check SKU details
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys.");
                break;
            case 7:
                // Tried to buy an item already owned
                Log.i(TAG, "onPurchasesUpdated: " + "The user already owns this item");
                break;
        }
    }

    /**
     * Builds a new list of the PURCHASED entries, posts it, then acknowledges them; an empty input
     * posts an empty list. Example: three purchases with one PENDING posts two, and
     * acknowledgements go out for whichever of those two are not yet acknowledged.
     */
    private void processPurchases(List<Purchase> purchases) {
        if (null != purchases) {
            Log.d(TAG, "processPurchases: " + purchases.size() + " purchase(s)");
        } else {
            Log.d(TAG, "processPurchases: with no purchases");
        }
        List<Purchase> completedPurchases = null;
        if (purchases != null) {
            completedPurchases = new ArrayList<>();
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    completedPurchases.add(purchase);
                }
            }
        }
        this.purchases.postValue(completedPurchases);
        if (completedPurchases != null) {
            acknowlePurchase(completedPurchases);
        }
    }

    /**
     * Each qualifying purchase gets its own asynchronous acknowledgement call; already
     * acknowledged ones are skipped.
     */
    private void acknowlePurchase(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && !purchase.isAcknowledged()) {
                acknowledgePurchase(purchase.getPurchaseToken());
            }
        }

    }

    /**
     * The bought items are not in this method's result; they arrive later through
     * onPurchasesUpdated.
     */
    public void launchBillingFlow(AppCompatActivity activity, BillingFlowParams params) {
        // When the client is not ready the user sees a toast, and execution still goes on to
        // launch the flow below.
        if (!billingClient.isReady()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
            Toast.makeText(activity, R.string.error_play, Toast.LENGTH_LONG).show();
        }
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
        // Only codes 1, 4 and 7 get their own log line; any other code is covered by the debug log
        // above.
        switch (responseCode) {
            case 1:
                Log.i(TAG, "launchBillingFlow: User canceled the purchase");
                break;
            case 4:
                Log.e(TAG, "launchBillingFlow: item unavailable");
                break;
            case 7:
                Log.i(TAG, "launchBillingFlow: The user already owns this item");
                break;
        }
    }

    /**
     * Acknowledges one purchase by its token asynchronously; the callback only logs the response,
     * so a failed acknowledgement is not retried here.
     */
    public void acknowledgePurchase(String purchaseToken) {
        Log.d(TAG, "acknowledgePurchase");
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.acknowledgePurchase(params, billingResult -> {
            int billingResponseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            Log.d(TAG, "acknowledgePurchase: " + billingResponseCode + " " + debugMessage);
        });
    }

}
