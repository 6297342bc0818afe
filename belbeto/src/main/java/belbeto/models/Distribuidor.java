package belbeto.models;

// Distribuidor,
// A cada rodada, iniciaRodada método é chamado, no qual a demanda a receber é colocada em estoque e a próxima demanda salva passa a ser a demanda a receber.
// finalizarRodada atualiza estoque, subtraindo a demanda recebida, ou 0 caso acabe.
public class Distribuidor extends Jogador {
    private int proxDemandaReceber = 0;

    public Distribuidor(int numero, String nome) {
        super(numero, nome);
    }

    @Override
    public void iniciarRodada() {
        int estoque = getEstoque();
        estoque += demandaReceber; //Adiciona a demanda ao estoque.
        // An order placed in round n is stocked at the start of round n+2, one round later than
        // for Comerciante.
        demandaReceber = proxDemandaReceber; //Muda a demandaReceber para a demanda guardada via demandaSolicitada()
        setEstoque(estoque);
    }

    @Override
    public void finalizarRodada(int demandaRecebida) {
        int estoque = getEstoque();
        estoque = Math.max(estoque - demandaRecebida, 0);
        setEstoque(estoque);
    }

    @Override
    public void demandaSolicitada(int demanda) {
        // A later call in the same round replaces the pending order.
        proxDemandaReceber = demanda;
    }
}
