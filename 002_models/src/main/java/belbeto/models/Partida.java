/*
 * Runs one match of a four-player, two-team turn game, keeping its rounds and each team's
 * accumulated penalty. Player 1 drives the rounds: it draws a demand from the market, records a
 * new round and tells the controller. Other instances learn of each move through jogadaRecebida.
 * Each move adds its penalty to a team (players 1–2 to time1, 3–4 to time2) and passes the turn
 * on. Player 4's move closes the round. When the round list reaches semanas_final, the match ends
 * and the lower penalty wins.
 */
package belbeto.models;

import belbeto.Controlador;
import belbeto.rede.Demanda;

import java.util.ArrayList;
import java.util.List;

public class Partida {

    private boolean ativo = true;

    private final Controlador controlador;

    private final int semanas_final = 15;
    private final Mercado mercado;

    private final Time time1;
    private final Time time2;
    private final List<Rodada> rodadas;
    private Rodada rodadaAtual;
    private final Jogador local;

    public Partida(Controlador controlador, Jogador local, Time time1, Time time2) {
        this.controlador = controlador;
        this.time1 = time1;
        this.time2 = time2;
        this.local = local;
        mercado = new Mercado();
        rodadas = new ArrayList<>();

        // These two seeded rounds count toward semanas_final, so rounds 3 through 15 are the ones
        // actually played.
        rodadas.add(new Rodada(1, 0, 0, 10, 0));
        rodadas.add(new Rodada(2, 0, 0, 10, 10));

        // Only player 1 opens rounds. The others wait for a move with jogador 0 that carries the
        // demand.
        if (local.getNumero() == 1) {
            iniciarRodada();
        }
    }

    public int iniciarRodada() {
        int demanda = mercado.gerarDemanda();
        iniciarRodada(demanda);
        return demanda;
    }

    public void iniciarRodada(int demanda) {
        // The round number is the list size plus one, so the first played round is number 3.
        rodadaAtual = new Rodada(rodadas.size() + 1,
                demanda,
                local);
        rodadas.add(rodadaAtual);
        if (local.getNumero() == 1) {
            controlador.iniciaRodada(demanda, this.getRodadas());
        }
    }

    public void demandaRecebida(int demanda) {
        rodadaAtual.setDemandaRecebida(demanda);
        rodadaAtual.atualizaDados(local);
    }

    /**
     * The argument is the player who just moved. That player's turn flag is cleared and the next
     * player's is set, in the order time1 comerciante, time1 distribuidor, time2 comerciante,
     * time2 distribuidor.
     */
    private void mudaVez(int ultimoJogador) {
        switch (ultimoJogador) {
            case 0:
                time1.getComerciante().setDaVez(true);
                break;
            case 1:
                time1.getComerciante().setDaVez(false);
                time1.getDistribuidor().setDaVez(true);
                break;
            case 2:
                time1.getDistribuidor().setDaVez(false);
                time2.getComerciante().setDaVez(true);
                break;
            case 3:
                time2.getComerciante().setDaVez(false);
                time2.getDistribuidor().setDaVez(true);
                break;
            case 4:
                time2.getDistribuidor().setDaVez(false);
                break;
            default:
                break;
        }
    }

    /**
     * Jogador 0 announces a new round. The result says whether local plays next, for example
     * jogador 4 gives 4 % 4 + 1 = 1.
     */
    public boolean jogadaRecebida(Demanda demanda) {
        if (demanda.getJogador() == 0) {
            iniciarRodada(demanda.getDemanda());
        } else {
            if (demanda.getJogador() < 3) {
                time1.incrementaMulta(demanda.getMulta());
            } else {
                time2.incrementaMulta(demanda.getMulta());
            }
            // A move by the player just before local is stored as local's received demand, but
            // only when local is a Distribuidor.
            if (demanda.getJogador() + 1 == local.getNumero()) {
                if (local instanceof Distribuidor) {
                    demandaRecebida(demanda.getDemanda());
                }
            } else if (demanda.getJogador() == 4) {
                finalizarRodada();
                if (local.getNumero() == 1 && ativo) {
                    iniciarRodada();
                }
            }
        }
        return (local.getNumero() == (demanda.getJogador() % 4) + 1);
    }

    public int demandaSolicitada(String demanda) throws NumberFormatException {
        // A non-numeric input throws here, before the round or any penalty is touched.
        int dem = Integer.parseInt(demanda);
        rodadaAtual.setDemandaSolicitada(dem);
        local.getTime().incrementaMulta(rodadaAtual.getMulta());
        local.demandaSolicitada(dem);

        mudaVez(local.getNumero());

        if (local.getNumero() == 4) {
            finalizarRodada();
        }
        return dem;
    }

    public void finalizarRodada() {

        local.finalizarRodada(rodadaAtual.getDemandaRecebida());

        // Ao atingir a ultima semana, o time com menor multa vence
        if (rodadas.size() == semanas_final) {
            ativo = false;
            if (time1.getMultaAcumulada() > time2.getMultaAcumulada()) {
                this.controlador.finalizarPartida(time2, time1.getMultaAcumulada());
            } else if (time1.getMultaAcumulada() < time2.getMultaAcumulada()) {
                this.controlador.finalizarPartida(time1, time2.getMultaAcumulada());
            } else {
                // On a tie, no team is passed, only the shared penalty.
                this.controlador.finalizarPartida(time1.getMultaAcumulada());
            }
        }
    }

    public List<Rodada> getRodadas() {
        return rodadas;
    }

    public Rodada getRodadaAtual() {
        return rodadaAtual;
    }

    public Jogador getLocal() {
        return local;
    }

    public boolean isAtivo() {
        return ativo;
    }
}
