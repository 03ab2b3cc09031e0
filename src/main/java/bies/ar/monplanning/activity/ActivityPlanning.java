/*
 * Runs the main screen: onCreate builds the views, loads the current planning into monPlanning,
 * fills the header and drawer, wires the listeners, then adds FragmentPlanning once. Several paths
 * end in rafraichir(), which reloads the stored planning, redraws the header and has
 * PlanningViewModel reload the month: the three result launchers, the content observer on
 * Constants.AUTHORITY_URI and a completed sign-in. Multi-day selection state lives in the view
 * model. The header observes its mode and dates, and the type chosen in ActivitySelectionType is
 * written to each selected day, then uploaded. The ad calls made here are gated by
 * isPubAutorisee().
 */
package bies.ar.monplanning.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.ViewModelProvider;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.FileProvider;
import bies.ar.monplanning.MyScheduleApp;
import bies.ar.monplanning.R;
import bies.ar.monplanning.advertise.AppLovinAdvertiseLifecycle;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.billing.BillingClientLifecycle;
import bies.ar.monplanning.databinding.ActivityMainBinding;
import bies.ar.monplanning.databinding.ActivityPlanningBinding;
import bies.ar.monplanning.databinding.DialogConnectedBinding;
import bies.ar.monplanning.databinding.DialogSuccesConnectedBinding;
import bies.ar.monplanning.databinding.DialogWhatsNewBinding;
import bies.ar.monplanning.databinding.NavHeaderMainBinding;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.OptionDeChargement;
import bies.ar.monplanning.objet.Planning;
import bies.ar.monplanning.util.ConnectUtils;
import bies.ar.monplanning.util.RemoteConfigUtils;
import bies.ar.monplanning.util.SavedPrefUtils;
import bies.ar.monplanning.util.WaitingScreenUtils;
import bies.ar.monplanning.util.WidgetUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONException;

import signin.SignInRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Ecran principal : le mois du planning courant (FragmentPlanning), son nom et son type dans
 * l'entête, la sélection de plusieurs jours, et le menu qui mène aux autres écrans.
 */
public class ActivityPlanning extends AppCompatActivity {

    /**
     * Même valeur que Constants.AUTHORITY_URI, gardée pour les anciens écrans.
     */
    public static final Uri AUTHORITY_URI = Constants.AUTHORITY_URI;

    /**
     * Set in initIHM(). planningBinding is the planning view included in binding, so both must be
     * assigned before initAffichage() and initActions() touch any view.
     */
    ActivityMainBinding binding;
    ActivityPlanningBinding planningBinding;
    PlanningViewModel viewModel;

    /**
     * Obtained in initVariable(). monPlanning is handed to maBase.chargerPlanning() on each reload
     * rather than reassigned, so this field keeps pointing at one object.
     */
    MesTables maBase;
    Connection maConnection;
    Planning monPlanning;
    AppLovinAdvertiseLifecycle advertiseLifecycle;
    /**
     * Bound in initAffichage() from the drawer's first header view. It must exist before
     * initActions(), which puts a listener on its profile image.
     */
    NavHeaderMainBinding navHeader;
    WaitingScreenUtils waitingScreenUtils;

    /**
     * Registered in initActions() and unregistered in onDestroy().
     */
    private ContentObserver mObserver;

    /**
     * Au retour d'un écran qui a pu changer, renommer ou supprimer le planning courant, quel que
     * soit son résultat, l'entête et le mois sont rechargés.
     */
    ActivityResultLauncher<Intent> planningActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> rafraichir());

    /**
     * ActivitySelectionType en mode sélection renvoie le type choisi dans "ID" : il est donné à
     * chaque jour sélectionné.
     */
    ActivityResultLauncher<Intent> typeActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled result, or one without data, changes nothing. If "ID" is absent, 0
                // is used as the type.
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    int idType = result.getData().getIntExtra("ID", 0);
                    // Each selected day gets a row for the current planning id. The upload happens
                    // once after the loop, not once per day, and only then is selection mode left
                    // and the month reloaded.
                    for (Calendar jour : viewModel.getDatesSelectionnees()) {
                        maBase.insertJournee(jour, monPlanning.getId(), idType);
                    }
                    maConnection.upload(true);
                    viewModel.modeNormal();
                    viewModel.charger(OptionDeChargement.SANS_TRANSITION);
                    WidgetUtils.majWidget(this, this);
                }
            });

    /**
     * Les plannings au-delà du nombre permis passent par l'achat : ActivityIAP les rattache alors au
     * compte et synchronise. Sans achat, le compte n'est pas gardé.
     */
    ActivityResultLauncher<Intent> iapActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // RESULT_OK goes to the success dialog, which also refreshes. Any other result
                // signs the account out and redraws the header status, so the connected state is
                // not shown for an account that was not kept.
                if (result.getResultCode() == RESULT_OK) {
                    afficherSuccesConnexion();
                } else {
                    maConnection.deconnection(this);
                    afficherConnexion();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initIHM() creates the bindings. initVariable() creates viewModel and
        // advertiseLifecycle, which initActions() observes. initAffichage() binds navHeader, which
        // initActions() also uses.
        super.onCreate(savedInstanceState);
        initIHM();
        initVariable();
        initAffichage();
        initActions();
        // Le fragment lit le planning courant : il n'est ajouté qu'une fois celui-ci chargé.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.planning_container_view, FragmentPlanning.class, null)
                    .commit();
        }
        // Handles a link that launched the activity; links arriving while it already runs come
        // through onNewIntent().
        ouvrirLien(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed directly, since getIntent() still returns the one that started
        // the activity.
        ouvrirLien(intent);
    }

    public void initIHM() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        planningBinding = binding.planningView;
    }

    public void initVariable() {
        // Initialised first because the synchronisation threshold below reads its day count from
        // remote config.
        RemoteConfigUtils.init();
        maBase = MesTables.getInstance(this);
        maConnection = Connection.getInstance(this);
        monPlanning = Planning.getInstance();
        waitingScreenUtils = new WaitingScreenUtils(this);
        // Une session refusée par le serveur est fermée : l'utilisateur peut se reconnecter.
        if (maConnection.isSessionExpired()) {
            maConnection.deconnection(this);
        } else if (maConnection.isConnecte() && System.currentTimeMillis() - SavedPrefUtils.getLastTotalSynch(this)
                > TimeUnit.DAYS.toMillis(RemoteConfigUtils.getNbDaysBeforeNewTotalSynch())) {
            maConnection.synchAll(false);
        }
        // Loaded before the view model exists and before initAffichage() reads the planning's name
        // and type.
        chargerPlanning();

        // Activity-scoped, so the same instance, with its selection and month, is returned after a
        // configuration change.
        viewModel = new ViewModelProvider(this).get(PlanningViewModel.class);

        MyScheduleApp app = (MyScheduleApp) getApplication();
        BillingClientLifecycle billingClientLifecycle = app.getBillingClientLifecycle();
        // Observing the activity lifecycle lets the billing client follow this screen's lifecycle.
        // A null or empty purchase list saves false.
        getLifecycle().addObserver(billingClientLifecycle);
        // Sans achat connu, des publicités peuvent être affichées.
        billingClientLifecycle.purchases.observe(this, purchases ->
                SavedPrefUtils.saveHasPurchasePref(this, purchases != null && !purchases.isEmpty()));

        advertiseLifecycle = app.getAppLovinAdvertiseLifecycle();
        getLifecycle().addObserver(advertiseLifecycle);
    }

    /**
     * Charge le planning enregistré dans les préférences "U" et "is_sub", ou le premier de la
     * liste.
     */
    void chargerPlanning() {
        SharedPreferences prefs = getSharedPreferences("parametres", MODE_PRIVATE);
        maBase.chargerPlanning(this, monPlanning, maConnection.getUid(),
                prefs.getInt("U", -1), prefs.getBoolean("is_sub", false));
    }

    public void initAffichage() {
        // Runs before navHeader is bound, because it only touches planningBinding.
        afficherPlanning();

        navHeader = NavHeaderMainBinding.bind(binding.navView.getHeaderView(0));
        afficherConnexion();

        // Les nouveautés ne sont montrées qu'une fois après la mise à jour qui les annonce.
        if (SavedPrefUtils.getOneShotParam(this, "display_news")) {
            DialogWhatsNewBinding dialogBinding = DialogWhatsNewBinding.inflate(getLayoutInflater());
            AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogBinding.getRoot()).show();
            dialogBinding.annuler.setOnClickListener(v -> dialog.dismiss());
        }
    }

    void afficherConnexion() {
        // Called again after sign-in and after a refused purchase, so the icon and text follow the
        // current state of the Connection.
        navHeader.textViewStatutConnection.setText(maConnection.isConnecte() ? R.string.connecte : R.string.non_connecte);
        navHeader.imageViewStatutConnection.setImageResource(
                maConnection.isConnecte() ? R.drawable.ic_isconnected : R.drawable.ic_disconnected);
    }

    /**
     * Montre le nom et le type du planning courant, ou les moyens d'en avoir un s'il n'y en a pas.
     */
    void afficherPlanning() {
        // When no planning is available, the empty state with its add and connect buttons is
        // shown, and both the mode switcher and the fragment container are hidden. The name and
        // icon are set in either case.
        boolean disponible = monPlanning.isPlanningAlwaysAvailable(maBase);
        planningBinding.llNoPlanning.setVisibility(disponible ? View.GONE : View.VISIBLE);
        planningBinding.viewSwitcherMode.setVisibility(disponible ? View.VISIBLE : View.GONE);
        planningBinding.planningContainerView.setVisibility(disponible ? View.VISIBLE : View.GONE);
        planningBinding.textViewPlanningName.setText(monPlanning.getNom());
        planningBinding.imageViewPlanningType.setImageResource(
                monPlanning.isSub() ? R.drawable.ic_sub : R.drawable.ic_planning);
    }

    public void initActions() {
        // All three planning buttons use the same launcher, so whatever those screens do, the
        // return reloads the header and month.
        planningBinding.buttonChangePlanning.setOnClickListener(v ->
                planningActivityResultLauncher.launch(new Intent(this, ActivitySelectionPlanning.class)));
        planningBinding.buttonAddPlanning.setOnClickListener(v ->
                planningActivityResultLauncher.launch(new Intent(this, ActivityEditerPlanning.class)));
        planningBinding.buttonAddSub.setOnClickListener(v ->
                planningActivityResultLauncher.launch(new Intent(this, ActivityManageSub.class)));
        planningBinding.buttonConnect.setOnClickListener(v -> connecter());
        navHeader.imageViewProfil.setOnClickListener(v -> {
            if (maConnection.isConnecte()) {
                DialogConnectedBinding dialogBinding = DialogConnectedBinding.inflate(getLayoutInflater());
                // Shows the account uid in the connected-account dialog; when not connected, a tap
                // starts sign-in instead.
                dialogBinding.tvr3.setText(getString(R.string.compte_connecte, maConnection.getUid()));
                AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogBinding.getRoot()).show();
                dialogBinding.annuler.setOnClickListener(d -> dialog.dismiss());
            } else {
                connecter();
            }
        });
        planningBinding.buttonProfil.setOnClickListener(v -> binding.drawerLayout.openDrawer(GravityCompat.START));
        planningBinding.buttonShare.setOnClickListener(v -> partagerMois());

        // Sélection de plusieurs jours : l'entête montre leur nombre, annuler en sort et modifier
        // leur donne un type.
        viewModel.getModeLiveData().observe(this, mode ->
                planningBinding.viewSwitcherMode.setDisplayedChild(mode == Constants.MODE_SELECTION ? 1 : 0));
        // 1 date gives "1" plus R.string.day, and 3 dates give "3" plus R.string.days. An empty
        // set also uses R.string.day.
        viewModel.getDatesSelectionneesMutableLiveData().observe(this, dates ->
                planningBinding.tvJoursSelect.setText(dates.size() + " " + getString(dates.size() > 1 ? R.string.days : R.string.day)));
        planningBinding.annuler.setOnClickListener(v -> viewModel.modeNormal());
        planningBinding.modifier.setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivitySelectionType.class);
            // The chosen type comes back through typeActivityResultLauncher, which applies it to
            // every selected day.
            intent.putExtra("MODE", Constants.MODE_SELECTION);
            typeActivityResultLauncher.launch(intent);
        });

        // Any item not matched below opens ActivityPromoWidget.
        binding.navView.setNavigationItemSelectedListener(item -> {
            binding.drawerLayout.closeDrawers();
            int id = item.getItemId();
            Intent intent = new Intent();
            if (id == R.id.nav_options) {
                intent.setClass(this, ActivityOptions.class);
            } else if (id == R.id.nav_stats) {
                intent.setClass(this, ActivityStats.class);
                // Calendar.MONTH is zero-based, so a displayed March (2) is sent as 3.
                intent.putExtra("MONTH", viewModel.moisAnnee.get(Calendar.MONTH) + 1);
                intent.putExtra("YEAR", viewModel.moisAnnee.get(Calendar.YEAR));
            } else if (id == R.id.nav_share) {
                intent.setClass(this, ActivityShare.class);
            } else if (id == R.id.nav_quick_share) {
                intent.setClass(this, ActivityQuickShare.class);
            } else if (id == R.id.nav_aide) {
                intent.setClass(this, ActivityAide.class);
            } else if (id == R.id.nav_iap) {
                intent.setClass(this, ActivityIAP.class);
            } else {
                intent.setClass(this, ActivityPromoWidget.class);
            }
            startActivity(intent);
            // Returning true marks the item as handled.
            return true;
        });

        // Après une synchronisation ou une modification, le planning courant peut avoir disparu.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                rafraichir();
            }
        };
        // With notifyForDescendants false, only changes notified on exactly this URI trigger a
        // refresh, not those on child URIs.
        getContentResolver().registerContentObserver(Constants.AUTHORITY_URI, false, mObserver);

        // Publicité au démarrage, ou chargée pour plus tard, si elle est permise.
        advertiseLifecycle.advSdkReady.observe(this, pret -> {
            // When the SDK is not ready or ads are not allowed, appReadyToDisplay() is called, so
            // the screen does not wait on an ad.
            if (Boolean.TRUE.equals(pret) && isPubAutorisee()) {
                if (RemoteConfigUtils.getAdvOnStartUpParam()) {
                    advertiseLifecycle.pubAuDemarrage(this);
                } else {
                    advertiseLifecycle.chargerPub(this);
                }
            } else {
                advertiseLifecycle.appReadyToDisplay();
            }
        });
    }

    /**
     * Relit le planning courant tel qu'il est enregistré : son nom a pu changer, et s'il a disparu
     * chargerPlanning() en prend un autre.
     */
    void rafraichir() {
        // The planning is reloaded before the header is redrawn and before the month is reloaded,
        // since both read monPlanning.
        chargerPlanning();
        afficherPlanning();
        viewModel.charger(OptionDeChargement.SANS_TRANSITION);
    }

    /**
     * Connexion du compte de cet appareil : le service de connexion renvoie uid, jeton et numéro de
     * connexion, gardés par Connection. L'identifiant de l'appareil est nécessaire.
     */
    void connecter() {
        // Without a device id, no request is sent: an error toast, a Crashlytics log and a
        // recorded exception follow, and Firebase Messaging auto-init is enabled if it was off.
        if (maConnection.getIdDevice().isEmpty()) {
            Toast.makeText(this, R.string.error_connect, Toast.LENGTH_LONG).show();
            FirebaseCrashlytics.getInstance().log("Firebase Instance noId");
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Connection error"));
            if (!FirebaseMessaging.getInstance().isAutoInitEnabled()) FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            return;
        }
        // Dismissed in both the response and error callbacks.
        waitingScreenUtils.display(false);
        ConnectUtils.RequestQueue(this).add(new SignInRequest(this, RemoteConfigUtils.getServerAdress(), maConnection.getIdDevice(),
                response -> {
                    waitingScreenUtils.dismiss();
                    try {
                        // If "token" or "connectID" is missing, the values set before it stay
                        // stored. A toast is then shown and neither the header nor synchronisation
                        // proceeds.
                        maConnection.setUid(response.getString("uid"), this);
                        maConnection.setToken(response.getString("token"), this);
                        maConnection.setIdConnection(response.getInt("connectID"), this);
                    } catch (JSONException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Toast.makeText(this, R.string.error_connect, Toast.LENGTH_LONG).show();
                        return;
                    }
                    afficherConnexion();
                    // Les plannings faits hors connexion rejoignent le compte, dans la limite permise.
                    int aSynchroniser = maBase.getNbPlanningToSync();
                    // "X" is the number of plannings allowed, 1 by default, and -1 means no limit.
                    // For example, with 3 to sync and X at 1, ActivityIAP opens with REQUIRED 3;
                    // with X at -1, synchronisation starts at once.
                    int permis = getSharedPreferences("parametres", MODE_PRIVATE).getInt("X", 1);
                    if (permis != -1 && aSynchroniser > permis) {
                        Intent intent = new Intent(this, ActivityIAP.class);
                        intent.putExtra("REQUIRED", aSynchroniser);
                        iapActivityResultLauncher.launch(intent);
                    } else {
                        // Offline plannings get the connection id and uid before the full synch,
                        // so the upload carries the new account.
                        maBase.update_all_cr_id_and_uid(maConnection.getIdConnection(), maConnection.getUid());
                        maConnection.synchAll(true);
                        afficherSuccesConnexion();
                    }
                },
                error -> {
                    waitingScreenUtils.dismiss();
                    Toast.makeText(this, R.string.error_connect, Toast.LENGTH_LONG).show();
                }));
    }

    void afficherSuccesConnexion() {
        // Refreshes first so the planning behind the dialog is already current.
        rafraichir();
        DialogSuccesConnectedBinding dialogBinding = DialogSuccesConnectedBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogBinding.getRoot()).show();
        dialogBinding.annuler.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Un lien de partage ".../share?key=..." ouvre l'ajout d'un abonnement avec cette clé.
     */
    void ouvrirLien(Intent intent) {
        Uri lien = intent.getData();
        // Only the "key" query parameter is checked; the scheme and path of the URI are not.
        if (lien != null && lien.getQueryParameter("key") != null) {
            Intent n = new Intent(this, ActivityManageSub.class);
            n.putExtra("ADD_KEY", lien.getQueryParameter("key"));
            // Goes through planningActivityResultLauncher so that returning from the subscription
            // screen reloads the planning.
            planningActivityResultLauncher.launch(n);
        }
    }

    /**
     * Partage le mois affiché comme une image, sans la navigation ni le cercle du jour.
     */
    void partagerMois() {
        View vue = planningBinding.planningContainerView;
        // The drawing happens between the two mode calls. The bitmap takes the container's current
        // size, and Bitmap.createBitmap throws IllegalArgumentException if the view has not been
        // laid out and has a zero width or height.
        viewModel.activerModeScreenshot();
        Bitmap image = Bitmap.createBitmap(vue.getWidth(), vue.getHeight(), Bitmap.Config.ARGB_8888);
        vue.draw(new Canvas(image));
        viewModel.desactiverModeScreenshot();

        // The same cache file is overwritten on each share. On an IOException, sharing stops
        // without any message.
        File fichier = new File(getCacheDir(), "planning.png");
        try (FileOutputStream out = new FileOutputStream(fichier)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        }
        Intent envoi = new Intent(Intent.ACTION_SEND);
        envoi.setType("image/png");
        // The read grant lets the app chosen in the chooser open the content URI served under
        // Constants.AUTHORITY.
        envoi.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, Constants.AUTHORITY, fichier));
        envoi.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(envoi, getString(R.string.share_with)));
    }

    /**
     * Affiche une publicité interstitielle quand elle est permise.
     */
    public void afficherPub() {
        if (isPubAutorisee()) {
            advertiseLifecycle.displayIntertitial(this);
        }
    }

    /**
     * Pas de publicité après un achat, ni avant le nombre de jours voulu depuis l'installation, ni
     * trop tôt après la précédente.
     */
    boolean isPubAutorisee() {
        // If the package info cannot be read, install time is taken as now. The install-age test
        // then passes only when the configured day count is 0.
        long maintenant = System.currentTimeMillis();
        long installation;
        try {
            installation = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            installation = maintenant;
        }
        // Subscription plannings use their own day count. For example, with 3 days configured and
        // an install 2 days ago, the result is false.
        long jours = monPlanning.isSub() ? RemoteConfigUtils.getNbDaysBeforeAdvForSub() : RemoteConfigUtils.getNbDaysBeforeAdv();
        return monPlanning.isDisplayAd()
                && !getSharedPreferences("parametres", MODE_PRIVATE).getBoolean("has_purchase", false)
                && maintenant - installation >= TimeUnit.DAYS.toMillis(jours)
                && maintenant - SavedPrefUtils.getLastAdvertiseTime(this) >= TimeUnit.MINUTES.toMillis(RemoteConfigUtils.getNbMinuteBeforeNewAdv());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initActions(), so no change callback reaches a destroyed
        // activity.
        getContentResolver().unregisterContentObserver(mObserver);
    }
}
