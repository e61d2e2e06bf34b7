/*
 * Binds a list of selectable options to the shared selection-list adapter. Each Opcao carries an
 * id, the text shown and a checked flag. Because Opcao is Serializable, a list of options can be
 * put in an Intent or Bundle.
 */
package br.com.ixlebex.taxi.drivermachine.taxista.adapters;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

public class SelecaoAdapter extends ListaSelecaoAdapter<SelecaoAdapter.Opcao> {

    public SelecaoAdapter(Context context, List<Opcao> opcoes) {
        super(context, opcoes);
    }

    /**
     * Plain option bean. Every field starts null or false until its setter is called.
     */
    public static class Opcao implements Serializable {

        private String id;
        private String texto;
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTexto() {
            return texto;
        }

        public void setTexto(String texto) {
            this.texto = texto;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
