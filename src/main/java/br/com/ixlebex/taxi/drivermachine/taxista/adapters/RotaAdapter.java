/*
 * Shows a route as a list of EnderecoRota rows, each setting only the title and the address text.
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
import br.com.ixlebex.taxi.drivermachine.obj.EnderecoRota;

import java.util.ArrayList;

/**
 * A route, one row a point, each titled by SolicitacaoUtil (so the stop count is already in it).
 * Editing, the click listener, the distance from (latitude, longitude), the operation type and
 * the return trip serve the request screens, which this project doesn't hold.
 */
public class RotaAdapter extends RecyclerView.Adapter<RotaAdapter.ViewHolder> {

    private final Context context;
    /**
     * Inflated for every row, so any layout passed in must contain txtTituloRota and
     * txtEnderecoRota.
     */
    private final int layoutId;
    /**
     * Held by reference, so later changes to the caller's list show once it notifies the adapter.
     */
    private final ArrayList<EnderecoRota> rota;

    /**
     * Only context, layoutId and rota are stored. The other arguments are accepted but never kept,
     * so passing them changes nothing in this adapter.
     */
    public RotaAdapter(Context context, int layoutId, boolean editavel, int qtdParadas, ArrayList<EnderecoRota> rota,
                       View.OnClickListener listener, double latitude, double longitude, String tipoOperacao, boolean retorno) {
        this.context = context;
        this.layoutId = layoutId;
        this.rota = rota;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the list on every bind, so the position always matches the current list content.
        holder.txtTituloRota.setText(rota.get(position).getTitulo());
        holder.txtEnderecoRota.setText(rota.get(position).getEndereco());
    }

    @Override
    public int getItemCount() {
        return rota.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView txtTituloRota;
        final TextView txtEnderecoRota;

        ViewHolder(View view) {
            super(view);
            txtTituloRota = view.findViewById(R.id.txtTituloRota);
            txtEnderecoRota = view.findViewById(R.id.txtEnderecoRota);
        }
    }
}
