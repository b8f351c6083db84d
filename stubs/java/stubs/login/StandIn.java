// Stand-in support shared by the VK, Facebook and Twitter stand-ins: accounts (stubs/accounts.json),
// sessions kept in the stand-in's SharedPreferences, the login screen, in-memory stores, answers on the main thread.
package stubs.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * Keeps a store that init clears whenever the application context changes; sContext is set only
 * there, so init must run before session, signIn or logout. login saves the asked permissions
 * under "asked." plus the network and opens the login screen. signIn then adds them to the saved
 * session's permissions, sets a random UUID token and the account's id, and saves the session as
 * JSON. A saved session that fails to parse reads as signed out.
 */
public final class StandIn {
    private static final Map<String, Object> STORE = new HashMap<>();
    private static Context sContext;

    /** A new application (a new test) starts with empty stores. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        if (app != sContext) {
            sContext = app;
            STORE.clear();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T store(String key, Supplier<T> make) {
        T value = (T) STORE.get(key);
        if (value == null) {
            STORE.put(key, value = make.get());
        }
        return value;
    }

    public static JSONObject data(String name) {
        try (InputStream in = StandIn.class.getClassLoader().getResourceAsStream("stubs/" + name)) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    public static JSONObject account(String network) {
        return data("accounts.json").optJSONObject(network);
    }

    public static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences("stubs.login", Context.MODE_PRIVATE);
    }

    /** The network's session {token, user, perms}, or null when signed out. */
    public static JSONObject session(String network) {
        try {
            String s = prefs().getString(network, null);
            return s == null ? null : new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }

    public static Set<String> perms(JSONObject session) {
        Set<String> perms = new LinkedHashSet<>();
        JSONArray a = session == null ? null : session.optJSONArray("perms");
        for (int i = 0; a != null && i < a.length(); i++) {
            perms.add(a.optString(i));
        }
        return perms;
    }

    public static void login(Activity activity, String network, int requestCode, Collection<String> perms) {
        STORE.put("asked." + network, perms);
        activity.startActivityForResult(new Intent(activity, StandInLoginActivity.class)
                .putExtra(StandInLoginActivity.EXTRA_NETWORK, network), requestCode);
    }

    /** Signs the network's account in with a new token and the permissions asked, added to those it had. */
    @SuppressWarnings("unchecked")
    public static JSONObject signIn(String network) {
        Set<String> perms = perms(session(network));
        Collection<String> asked = (Collection<String>) STORE.get("asked." + network);
        if (asked != null) {
            perms.addAll(asked);
        }
        Map<String, Object> s = new HashMap<>();
        s.put("token", UUID.randomUUID().toString());
        s.put("user", account(network).opt("id"));
        s.put("perms", perms);
        JSONObject session = new JSONObject(s);
        prefs().edit().putString(network, session.toString()).apply();
        return session;
    }

    public static void logout(String network) {
        prefs().edit().remove(network).apply();
    }
}
