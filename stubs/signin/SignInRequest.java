// Stand-in for the sign-in service the app would use, which is not rebuilt (no sign-in is in the code): it
// gives this install an account, kept in its own preferences, and signs it in from this device at the
// replacement server (stubs/planningserver, POST /login), which answers {result, uid, token, connectID}.
package signin;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class SignInRequest extends JsonObjectRequest {

    public SignInRequest(Context context, String serverAddress, String deviceID,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, serverAddress + "/login", body(context, deviceID), listener, errorListener);
    }

    private static JSONObject body(Context context, String deviceID) {
        SharedPreferences prefs = context.getSharedPreferences("signin", Context.MODE_PRIVATE);
        String account = prefs.getString("account", "");
        if (account.isEmpty()) {
            account = UUID.randomUUID().toString();
            prefs.edit().putString("account", account).apply();
        }
        try {
            return new JSONObject().put("account", account).put("deviceID", deviceID);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
