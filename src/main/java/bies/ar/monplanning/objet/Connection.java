/*
 * Keeps the app's signed-in session state in memory, mirrors it into the private "parametres"
 * preferences, and turns it into sync requests for the "bies.ar.monplanning.provider" authority.
 * One shared instance is built from the stored values, and each setter updates a field, recomputes
 * the connected flag and writes the value back. The sync methods copy token, uid, device id and
 * connection id into a Bundle and pass it to ContentResolver.requestSync on a local account made
 * at construction.
 */
package bies.ar.monplanning.objet;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import bies.ar.monplanning.util.SavedPrefUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Connection
{
	/**
	 * Shared instance created by getInstance on its first call; later calls ignore the Context
	 * they pass.
	 */
	private static Connection instance;
	private boolean connecte;

	private String idDevice;
	private int idConnection;
	private String token;
	private String uid;
	private boolean sessionExpired;
	/**
	 * Null when adding the account threw; in that case the sync methods that check it send
	 * nothing.
	 */
	private final Account mAccount;

	public Connection (Context context) {

		// Connection
		SharedPreferences pref = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
		connecte = pref.getBoolean("connect", false);
		idDevice = pref.getString("devID", "");
		idConnection = pref.getInt("connectID", 0);
		token = pref.getString("token", "");
		uid = pref.getString("uid", "");
		sessionExpired = pref.getBoolean("session_expired", false);
		// Connected only when device id, uid and token are all non-empty and the connection id is
		// not 0; every setter recomputes the same rule.
		connecte = !idDevice.isEmpty() && !uid.isEmpty() && !token.isEmpty() && idConnection != 0;

		mAccount = CreateSyncAccount(context);
	}

	public static Connection getInstance(Context context)
	{
		if (instance == null)
			instance = new Connection(context);

		return instance;
	}

	/**
	 * Clearing the connection id alone already makes isConnecte false, since an id of 0 fails the
	 * connected rule; the device id is kept.
	 */
	public void deconnection(Context context) {

		setIdConnection(0, context);
		setToken("", context);
		setUid("", context);
		setSessionExpired(context);
	}

	public boolean isSessionExpired() {
		return sessionExpired;
	}

	/**
	 * Always writes false, both in memory and under "session_expired"; apply saves asynchronously.
	 */
	private void setSessionExpired(Context context) {
		sessionExpired = false;
		SharedPreferences pref = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("session_expired", sessionExpired);
		editor.apply();
	}

	public boolean isConnecte() {
		return connecte;
	}

	/**
	 * Each setter follows the same order: set the field, recompute connecte, then persist only
	 * that one key with apply.
	 */
	public void setIdDevice(String idDevice, Context context)
	{
		this.idDevice = idDevice;
		connecte = !this.idDevice.isEmpty() && !uid.isEmpty() && !token.isEmpty() && idConnection != 0;

		SharedPreferences pref = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("devID", this.idDevice);
		editor.apply();
	}

	public void setIdConnection(int idConnection, Context context)
	{
		this.idConnection = idConnection;
		connecte = !idDevice.isEmpty() && !uid.isEmpty() && !token.isEmpty() && this.idConnection != 0;

		SharedPreferences pref = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("connectID", this.idConnection);
		editor.apply();
	}

	public void setToken(String token, Context context)
	{
		this.token = token;
		connecte = !idDevice.isEmpty() && !uid.isEmpty() && !this.token.isEmpty() && idConnection != 0;

		SharedPreferences pref = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("token", this.token);
		editor.apply();
	}

	public void setUid(String uid, Context context)
	{
		this.uid = uid;
		connecte = !idDevice.isEmpty() && !this.uid.isEmpty() && !token.isEmpty() && idConnection != 0;

		SharedPreferences pref = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("uid", this.uid);
		editor.apply();
	}

	public String getIdDevice()
	{
		return idDevice;
	}

	public int getIdConnection()
	{
		return idConnection;
	}

	public String getToken()
	{
		return token;
	}

	public String getUid()
	{
		return uid;
	}

	/**
	 * Asks for an expedited manual sync in both directions ("sens" = "all"), with first_time sent
	 * as the "All" flag. Nothing is requested without the account or while not connected.
	 */
	public void synchAll(boolean first_time) {

		if (mAccount != null && connecte) {

			Bundle options = new Bundle();

			options.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
			options.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
			options.putBoolean("All", first_time);
			options.putString("token", this.token);
			options.putString("uid", this.uid);
			options.putString("sens", "all");
			options.putString("devID", this.idDevice);
			options.putInt("connectID", this.idConnection);

			ContentResolver.requestSync(mAccount, "bies.ar.monplanning.provider", options);
		}
	}

	/**
	 * Same as synchAll but with "sens" = "download"; "All" is the inverse of not_sub, so
	 * not_sub=false requests everything.
	 */
	public void download(boolean not_sub) {

		if (mAccount != null && connecte) {

			Bundle options = new Bundle();

			options.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
			options.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
			options.putBoolean("All", !not_sub);
			options.putString("uid", this.uid);
			options.putString("token", this.token);
			options.putString("sens", "download");
			options.putString("devID", this.idDevice);
			options.putInt("connectID", this.idConnection);

			ContentResolver.requestSync(mAccount, "bies.ar.monplanning.provider", options);
		}
	}

	/**
	 * Unlike download, skips the connected check and sends "sub_id" instead of the connection id.
	 */
	public void downloadSub(String idSub, boolean not_sub) {

		if (mAccount != null) {

			Bundle options = new Bundle();

			options.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
			options.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
			options.putBoolean("All", !not_sub);
			options.putString("uid", this.uid);
			options.putString("token", this.token);
			options.putString("sens", "download");
			options.putString("devID", this.idDevice);
			options.putString("sub_id", idSub);

			ContentResolver.requestSync(mAccount, "bies.ar.monplanning.provider", options);
		}
	}

	/**
	 * Sends the old and new device ids with an "update_device_id" flag but no token or uid, and
	 * checks neither the account nor the connected flag.
	 */
	public void updateDeviceId(String oldDevID, String newDevID) {

		Bundle options = new Bundle();

		options.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		options.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
		options.putBoolean("update_device_id", true);
		options.putString("devID", newDevID);
		options.putString("oldDevID", oldDevID);
		options.putInt("connectID", this.idConnection);

		ContentResolver.requestSync(mAccount, "bies.ar.monplanning.provider", options);
	}

	/**
	 * Upload counterpart of download: "sens" = "upload", with "All" again the inverse of not_sub.
	 */
	public void upload(boolean not_sub) {

		if (mAccount != null && connecte) {

			Bundle options = new Bundle();

			options.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
			options.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
			options.putString("token", this.token);
			options.putBoolean("All", !not_sub);
			options.putString("uid", this.uid);
			options.putString("sens", "upload");
			options.putString("devID", this.idDevice);
			options.putInt("connectID", this.idConnection);

			ContentResolver.requestSync(mAccount, "bies.ar.monplanning.provider", options);
		}
	}

	/**
	 * Registers a fixed local account of type "bies.ar.monplanning" for the sync framework. On
	 * success, if saved preferences count an earlier failure, it logs "account_bug_resolved" to
	 * Firebase Analytics and resets the counter. On any exception it reports to Crashlytics,
	 * increments the counter and returns null.
	 */
	private static Account CreateSyncAccount(Context context) {
		// Create the account type and default account
		Account newAccount = new Account("dummyaccount", "bies.ar.monplanning");
		// Get an instance of the Android account manager
		AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
		/*
		 * Add the account and account type, no password or user data.
		 * Return the Account object unless adding it throws, in which case report the error.
		 */
		try {
			accountManager.addAccountExplicitly(newAccount, null, null);
			// resolve problems with account
			if (SavedPrefUtils.getNbBugAccount(context) > 0) {
				FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
				mFirebaseAnalytics.logEvent("account_bug_resolved", null);
				SavedPrefUtils.resetNbBugAccount(context);
			}
			return newAccount;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			SavedPrefUtils.incrementeNbBugAccount(context);
			return null;
		}
	}
}
