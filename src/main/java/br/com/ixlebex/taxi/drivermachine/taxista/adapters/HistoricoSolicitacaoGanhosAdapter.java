/*
 * Shows the history rows, which the caller feeds in pages: setDados replaces the whole list, while
 * addListItem inserts a page and notifies the view. getPosicaoPartida and total together tell
 * whether more rides remain, and the last row shows a loading indicator while they do.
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
import br.com.ixlebex.taxi.drivermachine.obj.json.SolicitacaoHistoricoTaxistaObj.SolicitacaoHistoricoTaxistaJson;
import br.com.ixlebex.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.ixlebex.taxi.drivermachine.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The period's rides, one row each, loaded a page at a time.
 */
public class HistoricoSolicitacaoGanhosAdapter extends RecyclerView.Adapter<HistoricoSolicitacaoGanhosAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and, in the constructor, to read the currency code.
     */
    private final Context context;
    /**
     * The period's ride count: the last row loaded shows a loading sign while more remain.
     */
    private final int total;
    /**
     * Read once here, so a setting changed later shows only in a new adapter.
     */
    private final String siglaMoeda;
    private final ArrayList<SolicitacaoHistoricoTaxistaJson> dados = new ArrayList<>();
    private OnItemClickListener listener;

    public HistoricoSolicitacaoGanhosAdapter(Context context, int total) {
        this.context = context;
        this.total = total;
        this.siglaMoeda = ConfiguracaoTaxistaSetupObj.carregar(context).getSiglaMoeda();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps a copy, since the caller goes on appending to the list it hands in.
     */
    public void setDados(List<SolicitacaoHistoricoTaxistaJson> lista) {
        dados.clear();
        dados.addAll(lista);
    }

    /**
     * Unlike setDados, this notifies the view itself. posicao must be between 0 and the current
     * size, or ArrayList throws.
     */
    public void addListItem(List<SolicitacaoHistoricoTaxistaJson> lista, int posicao) {
        dados.addAll(posicao, lista);
        notifyItemRangeInserted(posicao, lista.size());
    }

    /**
     * The count of rides loaded, where the next page starts.
     */
    public int getPosicaoPartida() {
        return dados.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_historico_ganhos_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SolicitacaoHistoricoTaxistaJson json = dados.get(position);
        // A date the given pattern cannot parse comes back null, and the next line then shows a
        // blank date.
        Date data = Util.getDateFromString(json.getData_hora_solicitacao(), "yyyy-MM-dd HH:mm:ss");
        // The pattern is fixed and the Locale only affects digits, so the shown order stays
        // day/month/year everywhere.
        holder.txtData.setText(data == null ? "" : new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(data));
        holder.txtEndereco.setText(Util.getSafeString(json.getEndereco_partida()) + " → " + Util.getSafeString(json.getEndereco_destino()));
        // Every dot becomes a comma, so "12.50" with currency code C shows "C 12,50".
        holder.txtValor.setText(siglaMoeda + " " + Util.getSafeString(json.getValorGanho()).replace(".", ","));
        // Example: with total 25 and 20 rides loaded, only row 19 shows the indicator, and after
        // the last page of 5 rows none does.
        holder.pbCarregando.setVisibility(position == dados.size() - 1 && dados.size() < total ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener((view) -> {
            // Read at click time, so a listener set after binding still works.
            if (listener != null) {
                listener.onItemClick(view, json);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dados.size();
    }

    /**
     * Gets the clicked row's view and its ride, for example to open the details.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, SolicitacaoHistoricoTaxistaJson json);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView txtData;
        final TextView txtEndereco;
        final TextView txtValor;
        final View pbCarregando;

        ViewHolder(View view) {
            super(view);
            txtData = view.findViewById(R.id.txtData);
            txtEndereco = view.findViewById(R.id.txtEndereco);
            txtValor = view.findViewById(R.id.txtValor);
            pbCarregando = view.findViewById(R.id.pbCarregando);
        }
    }
}
