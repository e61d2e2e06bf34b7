/*
 * Builds a bottom sheet from the shared bottom_sheet_selecao layout: a title plus a vertical list
 * driven by the given adapter. Picks are handled by the adapter's click listener, not by the
 * dialog.
 */
package br.com.ixlebex.taxi.drivermachine.taxista;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import br.com.ixlebex.taxi.drivermachine.R;
import br.com.ixlebex.taxi.drivermachine.taxista.adapters.SelecaoAdapter;

/**
 * The weekly or monthly choice.
 */
public class PeriodoBottomSheet {

    public static BottomSheetDialog create(Context context, SelecaoAdapter adapter) {
        return create(context, R.string.periodo, adapter);
    }

    /**
     * titulo is a string resource id, not text. setContentView must come first, or findViewById
     * returns null for both views. The dialog is returned unshown.
     */
    static BottomSheetDialog create(Context context, int titulo, RecyclerView.Adapter<?> adapter) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.bottom_sheet_selecao);
        ((TextView) dialog.findViewById(R.id.txtTitulo)).setText(titulo);
        RecyclerView rvOpcoes = dialog.findViewById(R.id.rvOpcoes);
        rvOpcoes.setLayoutManager(new LinearLayoutManager(context));
        rvOpcoes.setAdapter(adapter);
        return dialog;
    }
}
