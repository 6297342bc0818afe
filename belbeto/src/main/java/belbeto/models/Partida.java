/*
 * Drives one match from the local player's side, keeping a list of Rodada rows, a Mercado for
 * demand and both teams. A round starts either from market demand, which only player 1 does, or
 * from a Demanda from player 0 carrying the demand. The local order goes through
 * demandaSolicitada, and other players' moves go through jogadaRecebida, which charges fines and
 * closes the round after player 4. A round must be started before the other calls, since
 * rodadaAtual is null until then.
 */
package belbeto.models;

import belbeto.Controlador;
import belbeto.rede.Demanda;

import java.util.ArrayList;
import java.util.List;

public class Partida {
    private final Controlador controlador;
    private final Mercado mercado;
    private final Time time1;
    private final Time time2;
    private final List<Rodada> rodadas;
    private Rodada rodadaAtual; // Ultima rodada
    private final Jogador local;
    private boolean ativo = true;
    /**
     * Counts the two seeded rows, so the match ends after 13 played rounds, when the list holds
     * 15.
     */
    private final int semanas_final = 15;

    public Partida(Controlador controlador, Jogador local, Time time1, Time time2) {
        this.controlador = controlador;
        this.time1 = time1;
        this.time2 = time2;
        this.local = local;
        this.mercado = new Mercado();
        this.rodadas = new ArrayList<>();

        // Fixed rows for weeks 1 and 2; because they are in the list, the first played round gets
        // week 3.
        rodadas.add(new Rodada(1, 0, 0, 10, 0));
        rodadas.add(new Rodada(2, 0, 0, 10, 10));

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
        // Building the Rodada also starts the round on the local player, moving its pending
        // delivery into stock, and prices the fine against this demand.
        rodadaAtual = new Rodada(rodadas.size() + 1, demanda, local);
        rodadas.add(rodadaAtual);
        if (local.getNumero() == 1) {
            controlador.iniciaRodada(demanda, getRodadas());
        }
    }

    public void demandaRecebida(int demanda) {
        rodadaAtual.setDemandaRecebida(demanda);
        rodadaAtual.atualizaDados(local);
    }

    private void mudaVez(int ultimoJogador) {
        switch(ultimoJogador) {
            case 0: time1.getComerciante().setDaVez(true);
                    break;
            case 1: time1.getComerciante().setDaVez(false);
                    time1.getDistribuidor().setDaVez(true);
                    break;
            case 2: time1.getDistribuidor().setDaVez(false);
                    time2.getComerciante().setDaVez(true);
                    break;
            case 3: time2.getComerciante().setDaVez(false);
                    time2.getDistribuidor().setDaVez(true);
                    break;
            case 4: time2.getDistribuidor().setDaVez(false);
                    break;
        }
    }

    public boolean jogadaRecebida(Demanda demanda) {

        if(demanda.getJogador() == 0) { // Fabrica pede
            iniciarRodada(demanda.getDemanda());
        } else {
            // Players 1 and 2 charge team 1; any other nonzero sender charges team 2.
            if(demanda.getJogador() < 3) {
                time1.incrementaMulta(demanda.getMulta());
            } else {
                time2.incrementaMulta(demanda.getMulta());
            }

            // A local Distribuidor takes the previous player's order as its received demand; a
            // local Comerciante ignores it.
            if(demanda.getJogador() + 1 == local.getNumero()) { // Caso o próximo seja o Jogador local
                if(local instanceof Distribuidor) {
                    demandaRecebida(demanda.getDemanda());
                }
            } else if(demanda.getJogador() == 4) {
                finalizarRodada();
                if(local.getNumero() == 1 && ativo) {
                    iniciarRodada();
                }
            }
        }

        // True when the local player acts next: sender 4 wraps to player 1 because 4 % 4 + 1 = 1,
        // and sender 0 also maps to 1.
        return local.getNumero() == (demanda.getJogador() % 4) + 1;
    }

    /**
     * The parse fails before any state changes, so a bad value leaves the round untouched.
     */
    public int demandaSolicitada(String valor) throws NumberFormatException {
        int demanda = Integer.parseInt(valor);

        rodadaAtual.setDemandaSolicitada(demanda);

        // Charges the team the fine computed when the round was started or last refreshed by
        // demandaRecebida.
        local.getTime().incrementaMulta(rodadaAtual.getMulta());
        local.demandaSolicitada(demanda);
        mudaVez(local.getNumero());

        if (local.getNumero() == 4) { // Quando o jogador for o último da rodada
            finalizarRodada();
        }

        return demanda;
    }

    public void finalizarRodada() {
        local.finalizarRodada(rodadaAtual.getDemandaRecebida());

        // Lower accumulated fine wins; for example 30 against 20 calls finalizarPartida(time2,
        // 30), and equal totals use the single-argument call.
        if (rodadas.size() == semanas_final) {
            ativo = false;
            if(time1.getMultaAcumulada() > time2.getMultaAcumulada()) {
                controlador.finalizarPartida(time2,time1.getMultaAcumulada());
            } else if(time1.getMultaAcumulada() < time2.getMultaAcumulada()) {
                controlador.finalizarPartida(time1,time2.getMultaAcumulada());
            } else {
                controlador.finalizarPartida(time1.getMultaAcumulada());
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
