/*
 * Shows a bottom sheet with a title and a description taken from the arguments. Nothing is kept
 * between calls, so each call builds a new sheet.
 */
package br.com.ixlebex.taxi.drivermachine.util;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import br.com.ixlebex.taxi.drivermachine.R;

public class ModalBottomSheet {

    public static void show(Context context, String titulo, String texto) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        // The layout must be set first, because the dialog's findViewById only searches this
        // content.
        dialog.setContentView(R.layout.modal_bottom_sheet);
        ((TextView) dialog.findViewById(R.id.txtTitulo)).setText(titulo);
        ((TextView) dialog.findViewById(R.id.txtDescricao)).setText(texto);
        dialog.show();
    }
}
