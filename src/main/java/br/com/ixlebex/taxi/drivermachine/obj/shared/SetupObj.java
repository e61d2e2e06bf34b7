/*
 * Loads any setup subclass from the "setup" preferences by parsing its JSON with Gson. Subclasses
 * expose a typed carregar(Context) that passes their own class.
 */
package br.com.ixlebex.taxi.drivermachine.obj.shared;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The driver's stored setup: each class is kept as JSON in the app's preferences, under its own
 * class name.
 */
public abstract class SetupObj implements Serializable {

    public static final String PREFERENCIAS = "setup";

    protected static <T extends SetupObj> T carregar(Context context, Class<T> classe) {
        // The key is getSimpleName(), so renaming a subclass leaves its stored data unread. A
        // missing key falls back to "{}", giving an object with default fields instead of null.
        String json = context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).getString(classe.getSimpleName(), "{}");
        return new Gson().fromJson(json, classe);
    }
}
