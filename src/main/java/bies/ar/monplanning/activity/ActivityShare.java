/*
 * Lists the connected user's public planning shares in a RecyclerView backed by one cursor, and
 * starts the screens and dialogs that act on a row. Row buttons pass their row position through
 * the view tag, and each row action moves the shared cursor to that position and reads its
 * columns, so it must be the same cursor the adapter shows. Creating or editing a share goes to
 * ActivityEditPublicShare through two result launchers. A successful result, a positive answer in
 * the disable dialog or a content change notification re-queries the list and swaps the new cursor
 * into the adapter.
 */
package bies.ar.monplanning.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.R;
import bies.ar.monplanning.adapter.RvCursorAdapterPublicShare;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivitySharedPlanningBinding;
import bies.ar.monplanning.fragment.PublicShareListDialogFragment;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.util.TemplateUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ActivityShare extends AppCompatActivity {

    ActivitySharedPlanningBinding binding;
    RvCursorAdapterPublicShare mAdapter;
    ContentObserver mObserver;
    MesTables maBase;
    Connection maConnection;
    /**
     * Shared by the adapter and every row action. refreshData replaces it, and onDestroy closes
     * whichever cursor is current at that moment.
     */
    Cursor cursorPublicShare;

    /**
     * Both launchers are registered as field initialisers because the Activity Result API accepts
     * registration only before the activity reaches STARTED; registering from a click handler
     * would throw an IllegalStateException.
     */
    ActivityResultLauncher<Intent> intentActivityCreationPartageResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Any result other than RESULT_OK, such as the user backing out, leaves the list
                // untouched and shows no toast.
                if (result.getResultCode() == RESULT_OK) {
                    refreshData();
                    Toast.makeText(this, R.string.public_share_enable, Toast.LENGTH_LONG).show();
                }
            });
    ActivityResultLauncher<Intent> intentActivityModificationPartageResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    refreshData();
                }
            });

    /**
     * The list cursor is queried for the connected user's uid before the adapter is built, and
     * refreshDisplay runs at once so an empty result shows the empty text instead of a blank list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySharedPlanningBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        maBase = MesTables.getInstance(this);
        maConnection = Connection.getInstance(this);
        cursorPublicShare = maBase.getPublicShareList(maConnection.getUid());
        mAdapter = new RvCursorAdapterPublicShare(cursorPublicShare);
        refreshDisplay();
        binding.recyclerViewPublicShare.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewPublicShare.setAdapter(mAdapter);

        binding.topAppBar.setNavigationOnClickListener(v  -> {
            // Returns RESULT_OK to the caller whatever happened on this screen.
            setResult(RESULT_OK);
            finish();
        });

        // The Handler on the main looper makes onChange run on the UI thread, which refreshData
        // needs because it touches the adapter and views.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                refreshData();
            }
        };
        // With notifyForDescendants set to false, only notifications on exactly this URI trigger a
        // refresh, not those on URIs below it.
        getContentResolver().registerContentObserver(Constants.AUTHORITY_URI, false, mObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the observer from calling refreshData on a destroyed activity.
        getContentResolver().unregisterContentObserver(mObserver);
        cursorPublicShare.close();
    }

    /**
     * A view without a tag is ignored. The tag is cast to int, so it must hold an Integer row
     * position; the row's id and its creator planning id and timestamp go to the editor as an
     * insert.
     */
    public void onClickShareButton(View v) {
        if (v.getTag() != null) {
            int position = (int) v.getTag();
            cursorPublicShare.moveToPosition(position);
            Intent intentCreation = new Intent();
            intentCreation.setClass(this, ActivityEditPublicShare.class);
            intentCreation.setAction(Intent.ACTION_INSERT);
            intentCreation.putExtra("id", cursorPublicShare.getInt(MesTables.INDEX_PUS_ID));
            intentCreation.putExtra("pl_cr", cursorPublicShare.getString(MesTables.INDEX_PUS_PL_CR_ID)); // ID Planning créateur dans la vue
            intentCreation.putExtra("pl_ts", cursorPublicShare.getString(MesTables.INDEX_PUS_PL_CR_TS)); // TSLastModif Planning créateur dans la vue
            intentActivityCreationPartageResultLauncher.launch(intentCreation);
        }
    }

    /**
     * Only the position reaches the dialog, so the position-taking methods below read the row from
     * cursorPublicShare as it stands when they run.
     */
    public void onClickEditPublicShareOptionButton(View v) {
        if (v.getTag() != null) {
            int position = (int) v.getTag();
            PublicShareListDialogFragment.newInstance(position).show(getSupportFragmentManager(), "dialog_share_options");
        }
    }

    /**
     * Opens the editor in edit mode. The two flag columns are integers; only the value 1 becomes
     * true, so 0 or any other value is sent as false.
     */
    public void editPublicShare(int position) {
        cursorPublicShare.moveToPosition(position);
        Intent intentModification = new Intent();
        intentModification.setClass(this, ActivityEditPublicShare.class);
        intentModification.setAction(Intent.ACTION_EDIT);
        intentModification.putExtra("id", cursorPublicShare.getInt(MesTables.INDEX_PUS_ID));
        intentModification.putExtra("shareRdv", cursorPublicShare.getInt(MesTables.INDEX_SHARE_RDV) == 1);
        intentModification.putExtra("shareExtra", cursorPublicShare.getInt(MesTables.INDEX_SHARE_EXTRA) == 1);
        intentActivityModificationPartageResultLauncher.launch(intentModification);
    }

    /**
     * Copies the row's token to the clipboard as plain text, labelled with the sharing_key string.
     */
    public void copyShareToken(int position) {
        cursorPublicShare.moveToPosition(position);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(getString(R.string.sharing_key), cursorPublicShare.getString(MesTables.INDEX_PUS_TOKEN));
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, R.string.copy_sharing_key_confirmation, Toast.LENGTH_LONG).show();
    }

    public void disablePublicShareButton(int position) {
        // The planning is read before the dialog opens, so a list refreshed meanwhile does not
        // change which share is disabled.
        cursorPublicShare.moveToPosition(position);
        int planningCrId = cursorPublicShare.getInt(MesTables.INDEX_PUS_PL_CR_ID);
        String planningCrTs = cursorPublicShare.getString(MesTables.INDEX_PUS_PL_CR_TS);
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
        alertDialogBuilder.setMessage(R.string.disable_public_sharewarning_text)
                .setTitle(R.string.public_share_warning_title)
                .setPositiveButton(R.string.oui, (dialog, which) -> {
                    // Order: the local disable, then upload(true) on the connection, then a
                    // re-query, so the list shown no longer holds the share as it was.
                    maBase.disablePublicShare(planningCrId, planningCrTs);
                    maConnection.upload(true);
                    refreshData();
                }).setNegativeButton(R.string.non, null);
        alertDialogBuilder.show();
    }

    /**
     * Builds the invitation text from the row's token and offers it as a plain-text ACTION_SEND
     * through the system chooser; nothing is refreshed afterwards.
     */
    public void sendInvite(int position) {
        cursorPublicShare.moveToPosition(position);
        String message = TemplateUtils.templateInvitation(this, cursorPublicShare.getString(MesTables.INDEX_PUS_TOKEN));
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)));
    }

    /**
     * A new query is needed because a Cursor does not pick up later database changes by itself.
     * The new cursor is stored before the swap so later row actions index the same rows the
     * adapter shows.
     */
    void refreshData() {
        cursorPublicShare = maBase.getPublicShareList(maConnection.getUid());
        mAdapter.swapCursor(cursorPublicShare);
        refreshDisplay();
    }

    void refreshDisplay() {
        // A count of 0 hides the list and shows the empty text; any other count does the reverse.
        if (cursorPublicShare.getCount() == 0) {
            binding.recyclerViewPublicShare.setVisibility(View.GONE);
            binding.textViewEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerViewPublicShare.setVisibility(View.VISIBLE);
            binding.textViewEmpty.setVisibility(View.GONE);
        }
    }

}
