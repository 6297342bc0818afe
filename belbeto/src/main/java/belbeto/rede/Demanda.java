/*
 * Move message sent between players through the Jogada interface, holding sender number, quantity
 * and fine.
 */
package belbeto.rede;

import br.ufsc.inf.leobr.cliente.Jogada;

public class Demanda implements Jogada {
    int jogador;
    int demanda;
    int multa;

    /*
    0 -> Fabrica

    1, 2 -> Time 1

    3, 4 -> Time 2
    */

    public Demanda(int demanda) {
        // The one-argument form leaves jogador and multa at 0, so it reads as coming from the
        // factory.
        this.demanda = demanda;
    }

    public Demanda(int demanda, int multa, int jogador) {
        this.jogador = jogador;
        this.demanda = demanda;
        this.multa = multa;
    }

    public int getJogador() {
        return jogador;
    }

    public int getDemanda() {
        return demanda;
    }

    public int getMulta() {
        return multa;
    }
}
