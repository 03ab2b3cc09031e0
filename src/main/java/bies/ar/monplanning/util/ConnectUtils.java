/*
 * Builds the Volley request queue, optionally over a TLS socket factory that trusts only the
 * certificate packaged as a raw resource. A boolean in the "parametres" preferences picks the
 * path: toogleParamWithSocketFactory flips it, and RequestQueue reads it on every call, so the
 * change applies to queues created afterwards. Building the custom factory also replaces two
 * process-wide defaults of HttpsURLConnection, its socket factory and its hostname verifier.
 */
package bies.ar.monplanning.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import bies.ar.monplanning.R;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class ConnectUtils {
    private static final String PARAM_WITH_SOCKET_FACTORY = "WithSocketFactory";

    /**
     * An absent key reads as false, so by default Volley's plain queue is used.
     */
    private static boolean getParamWithSocketFactory(Context context) {
        SharedPreferences pref = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        return pref.getBoolean(PARAM_WITH_SOCKET_FACTORY, false);
    }

    public static void toogleParamWithSocketFactory(Context context) {
        SharedPreferences pref = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Stores the inverse of the value read just before; apply updates the in-memory copy at
        // once and writes to disk in the background.
        editor.putBoolean(PARAM_WITH_SOCKET_FACTORY, !getParamWithSocketFactory(context));
        editor.apply();
    }

    //Utilise une socket factory spécifique (certificat embarqué) si le paramètre est activé
    public static RequestQueue RequestQueue(Context context) {
        if (getParamWithSocketFactory(context)) {
            // getSocketFactory returns null when the certificate cannot be loaded, and that null
            // is passed to HurlStack as is.
            return Volley.newRequestQueue(context, new HurlStack(null, getSocketFactory(context)));
        } else {
            return Volley.newRequestQueue(context);
        }
    }

    /**
     * The trust store holds the one packaged certificate under the alias "ca". Any certificate,
     * key store, I/O or TLS error is printed and the method returns null.
     */
    private static SSLSocketFactory getSocketFactory(Context context) {
        try {
            // Load CAs from an InputStream
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = context.getResources().openRawResource(R.raw.sectigo);
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
                Log.e("CERT", "ca=" + ((X509Certificate) ca).getSubjectDN());
            } finally {
                caInput.close();
            }
            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream creates an empty in-memory key store, which must exist
            // before an entry can be set.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a
            // TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            //Définit un Hostname Verifier
            HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> ("https://" + hostname).compareTo(RemoteConfigUtils.getServerAdress()) == 0);
            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            // This becomes the default for every HttpsURLConnection opened afterwards in the
            // process, not only for Volley's.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            return sslContext.getSocketFactory();
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException | KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }
}
