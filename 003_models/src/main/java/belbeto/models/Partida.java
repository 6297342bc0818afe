/*
 * Runs a match between two teams of two players over weekly rounds kept in a list of Rodada.
 * Player 1 draws each round's demand from the Mercado and announces it through the Controlador.
 * Other players' moves arrive as Demanda messages in jogadaRecebida, and the local player's order
 * goes through demandaSolicitada. Turns run from player 1 to player 4, and the round ends after
 * player 4 moves. When the list reaches semanas_final rounds, the Controlador is told the result.
 */
package belbeto.models;

import belbeto.Controlador;
import belbeto.rede.Demanda;

import java.util.ArrayList;
import java.util.List;

public class Partida {
    
    private boolean ativo;
    private final Controlador controlador;
    /**
     * Total round count at which the match ends, counting the two preset rounds.
     */
    private final int semanas_final;
    
    private final Mercado mercado;

    private final Time time1;
    private final Time time2;
    
    private final List<Rodada> rodadas;    
    private Rodada rodadaAtual;
    
    private final Jogador local;
    

    public Partida(Controlador controlador, Jogador local, Time time1, Time time2) {
        this.ativo = true;
        this.controlador = controlador;
        this.semanas_final = 15;
        
        this.time1 = time1;
        this.time2 = time2;
        this.local = local;
        this.mercado = new Mercado();
        
        rodadas = new ArrayList<>();
        // Two preset rounds seed the history, so the first played round is number 3.
        rodadas.add(new Rodada(1, 0, 0, 10, 0));
        rodadas.add(new Rodada(2, 0, 0, 10, 10));
        
        if(local.getNumero() == 1) {
            iniciarRodada();
        }
    }
    
    public int iniciarRodada() { //jogador servidor
        int demanda = mercado.gerarDemanda();
        iniciarRodada(demanda);
        return demanda;
    }
    
    public void iniciarRodada(int demanda) {
        // The round number is one past the list size, so size 2 gives round 3.
        rodadaAtual = new Rodada(rodadas.size() + 1, demanda, local);
        rodadas.add(rodadaAtual);
        if(local.getNumero() == 1) {
            controlador.iniciaRodada(demanda, this.getRodadas());
        }
    }
        
    public void demandaRecebida(int demanda) {
        rodadaAtual.setDemandaRecebida(demanda);
        rodadaAtual.atualizaDados(local);
    }
    
    // passa a vez do ultimo jogador para o proximo
    private void mudaVez(int ultimoJogador) {
        // Players 1 to 4 take turns in order; case 4 leaves no one on turn.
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
        }
    }
    
    public boolean jogadaRecebida(Demanda demanda) {
        if(demanda.getJogador() == 0) {
            iniciarRodada(demanda.getDemanda());
        } else {
            // Players 1 and 2 belong to time1 and players 3 and 4 to time2, so the sender's fine
            // goes to its own team.
            if(demanda.getJogador() < 3) time1.incrementaMulta(demanda.getMulta());
            else time2.incrementaMulta(demanda.getMulta());
            
            // Only a Distribuidor directly after the sender takes the sender's demand as its
            // incoming demand.
            if(demanda.getJogador() + 1 == local.getNumero()) { 
                if(local instanceof Distribuidor) {
                    demandaRecebida(demanda.getDemanda());
                }
            } else if(demanda.getJogador() == 4) {
                finalizarRodada();
                if(local.getNumero() == 1 && ativo) { //servidor inicia nova rodada
                    iniciarRodada();
                }
            }
        }
        // The next player is the sender's number mod 4 plus 1, so after player 4, or after start
        // message 0, it is player 1's turn.
        if(local.getNumero() == (demanda.getJogador() % 4) + 1) //vez do jogador local
            return true;
        else return false;
    }
    
    public int demandaSolicitada(String valor) throws NumberFormatException {
        // Parsing comes first, so a non-numeric value throws before any state changes.
        int demanda = Integer.parseInt(valor);
        rodadaAtual.setDemandaSolicitada(demanda);
        local.getTime().incrementaMulta(rodadaAtual.getMulta());
        local.demandaSolicitada(demanda);
        mudaVez(local.getNumero());
        
        // Player 4 closes its own round here, and the other peers close it when its move reaches
        // jogadaRecebida.
        if(local.getNumero() == 4)
            finalizarRodada();
        return demanda;
    }
    
    public void finalizarRodada() {
        local.finalizarRodada(rodadaAtual.getDemandaRecebida());
        
        // With 15, this check fires after the thirteenth played round.
        if(rodadas.size() == semanas_final) {
            ativo = false;
            // The team with the smaller fine is passed along with the other team's fine, and a tie
            // passes only the shared total.
            if(time1.getMultaAcumulada() > time2.getMultaAcumulada()) {
                controlador.finalizarPartida(time2, time1.getMultaAcumulada());
            } else if(time1.getMultaAcumulada() < time2.getMultaAcumulada()) {
                controlador.finalizarPartida(time1, time2.getMultaAcumulada());
            } else controlador.finalizarPartida(time1.getMultaAcumulada());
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
