/*
 * Reads the stored token from preferences key "FcmConfigObj", which is null until something has
 * been saved.
 */
package br.com.ixlebex.taxi.drivermachine.obj.shared;

import android.content.Context;

public class FcmConfigObj extends SetupObj {

    private String token;

    public static FcmConfigObj carregar(Context context) {
        return carregar(context, FcmConfigObj.class);
    }

    public String getToken() {
        return token;
    }
}
