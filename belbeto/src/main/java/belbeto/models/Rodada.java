/*
 * Records one week for the local player: stock, demand received, order placed, fine and
 * decisaoPassada. The three-argument constructor starts the round on the player and computes the
 * fine; the five-argument one builds fixed history rows and leaves the fine at 0.
 */
package belbeto.models;

public class Rodada {
    private final int semana;
    private int estoque;
    private int demandaRecebida;
    /**
     * -1 marks a round with no order yet.
     */
    private int demandaSolicitada = -1;
    private int multa;
    private int decisaoPassada;

    public Rodada(int semana, int demanda, Jogador jogador) {
        this.semana = semana;
        this.demandaRecebida = demanda;
        // Read before jogador.iniciarRodada(), which for a Distribuidor replaces demandaReceber
        // with the stored next order.
        this.decisaoPassada = jogador.getDemandaReceber();
        jogador.iniciarRodada();

        atualizaDados(jogador);
    }

    public Rodada(int semana, int estoque, int recebido, int solicitado, int decisaoPassada) {
        this.semana = semana;
        this.estoque = estoque;
        this.demandaRecebida = recebido;
        this.demandaSolicitada = solicitado;
        this.decisaoPassada = decisaoPassada;
    }

    /**
     * Surplus costs 2 per unit and shortage 1 per unit: stock 14 against demand 10 gives 8, while
     * stock 7 against demand 10 gives 3.
     */
    public void atualizaDados(Jogador jogador) {
        this.estoque = jogador.getEstoque();

        int saldo = estoque - getDemandaRecebida();

        if(saldo > 0) { // Cenário desperdício
            setMulta(saldo * 2);
        } else if(saldo < 0) { // Cenário de falta
            setMulta(Math.abs(saldo));
        } else { // Ótimo
            setMulta(0);
        }
    }

    public int getDecisaoPassada() {
        return decisaoPassada;
    }

    public int getSemana() {
        return semana;
    }

    public int getDemandaRecebida() {
        return demandaRecebida;
    }

    public void setDemandaRecebida(int demandaRecebida) {
        this.demandaRecebida = demandaRecebida;
    }

    public int getDemandaSolicitada() {
        return demandaSolicitada;
    }

    public int getSaldo() {
        return estoque - demandaRecebida;
    }

    public void setDemandaSolicitada(int demandaSolicitada) {
        this.demandaSolicitada = demandaSolicitada;
    }

    public int getEstoque() {
        return estoque;
    }

    public void setEstoque(int estoque) {
        this.estoque = estoque;
    }

    public int getMulta() {
        return multa;
    }

    public void setMulta(int multa) {
        this.multa = multa;
    }
}
