/*
 * Reuses PeriodoBottomSheet's package-private builder with a different title string and an
 * IntervaloDataAdapter, and returns the dialog unshown for the caller to open.
 */
package br.com.ixlebex.taxi.drivermachine.taxista;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import br.com.ixlebex.taxi.drivermachine.R;
import br.com.ixlebex.taxi.drivermachine.taxista.adapters.IntervaloDataAdapter;

/**
 * The choice of a week or month among the latest ones.
 */
public class IntervaloDataBottomSheet {

    public static BottomSheetDialog create(Context context, IntervaloDataAdapter adapter) {
        return PeriodoBottomSheet.create(context, R.string.selecione_intervalo, adapter);
    }
}
