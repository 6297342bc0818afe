package belbeto.models;

// Comerciante,
// A cada rodada, iniciaRodada método é chamado, no qual a demanda a receber é colocada em estoque.
// Quando a demandaSolicitada é enviada, ela é guardada como demanda a receber.
// finalizarRodada atualiza estoque, subtraindo a demanda recebida, ou 0 caso acabe.
public class Comerciante extends Jogador {
    public Comerciante(int numero, String nome) {
        super(numero, nome);
    }

    @Override
    public void finalizarRodada(int demandaRecebida) {
        int estoque = getEstoque();
        estoque = Math.max(estoque - demandaRecebida, 0); //Atualiza estoque, no mínimo 0
        setEstoque(estoque);
    }

    @Override
    public void iniciarRodada() {
        int estoque = getEstoque();
        estoque += demandaReceber; //Adiciona a demanda ao estoque.
        setEstoque(estoque);
    }

    @Override
    public void demandaSolicitada(int demanda) {
        // Overwrites any earlier order; it reaches stock at the next iniciarRodada.
        demandaReceber = demanda;
    }
}
