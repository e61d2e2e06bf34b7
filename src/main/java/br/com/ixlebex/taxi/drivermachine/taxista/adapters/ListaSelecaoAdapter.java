/*
 * Binds any SelecaoAdapter.Opcao subtype to one list_selecao_item row each. Subclasses only fix
 * the type and hand a list to the constructor, and selection logic lives entirely in the listener.
 */
package br.com.ixlebex.taxi.drivermachine.taxista.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.ixlebex.taxi.drivermachine.R;

import java.util.List;

/**
 * A list of options for a bottom sheet: one row each, a checkmark on the checked one, and a click
 * hands the option to the listener.
 */
public abstract class ListaSelecaoAdapter<T extends SelecaoAdapter.Opcao> extends RecyclerView.Adapter<ListaSelecaoAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes show after it notifies the
     * adapter.
     */
    private final List<T> opcoes;
    private OnItemClickListener<T> listener;

    protected ListaSelecaoAdapter(Context context, List<T> opcoes) {
        this.context = context;
        this.opcoes = opcoes;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_selecao_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T opcao = opcoes.get(position);
        holder.txtOpcao.setText(opcao.getTexto());
        // INVISIBLE rather than GONE keeps the checkmark's space, so the texts stay aligned. The
        // adapter never changes isChecked itself; the listener must update it and notify.
        holder.imgCheck.setVisibility(opcao.isChecked() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener((view) -> {
            if (listener != null) {
                // Passes the bound option itself, typed as T, so the listener gets the subclass's
                // fields, such as getIntervalo, without a cast.
                listener.onItemClick(opcao);
            }
        });
    }

    @Override
    public int getItemCount() {
        return opcoes.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T opcao);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView txtOpcao;
        final View imgCheck;

        ViewHolder(View view) {
            super(view);
            txtOpcao = view.findViewById(R.id.txtOpcao);
            imgCheck = view.findViewById(R.id.imgCheck);
        }
    }
}
